package com.ralrefen.dentistnew.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 绘图工具类
 * 
 */
public class Graphics {
	/** 左 */
	public final static int LEFT = 0x0001;
	/** 右 */
	public final static int RIGHT = 0x0100;
	/** 上 */
	public final static int TOP = 0x1000;
	/** 下 */
	public final static int BOTTOM = 0x100000;
	/** 水平中间 */
	public final static int HCENTER = 0x0010;
	/** 垂直中间 */
	public final static int VCENTER = 0x010000;

	public Canvas m_oCanvas;
	private Paint m_oPaint;
	private int m_nFontHeight;
	private int m_nFontHeightHalf;
	private Rect m_oClipRect;
	private Matrix m_oMatrix;
	private Paint.FontMetrics m_oFontMetrics;

	public Graphics() {
	}

	/**
	 * 设置画布
	 * 
	 * @param canvas
	 *            画布
	 */
	public void setCanvas(Canvas canvas) {
		this.m_oCanvas = canvas;
		// This save leaves a level above the base one, which setClip later discards with
		// restoreToCount(1). Call this before setClip.
		this.m_oCanvas.save();

		// The clip bounds are cached here. The getClip* methods read this copy, not the canvas.
		this.m_oClipRect = this.m_oCanvas.getClipBounds();
	}

	/**
	 * 设置画笔
	 * 
	 * @param paint
	 *            画笔
	 */
	public void setPaint(Paint paint) {
		this.m_oPaint = paint;

		this.m_oFontMetrics = this.m_oPaint.getFontMetrics();
		// Ascent is negative, so descent minus ascent gives the full line height, rounded up. For
		// example, ascent -18.5 and descent 4.9 give 23.4, stored as 24 with a half of 12.
		this.m_nFontHeight = (int) Math.ceil(m_oFontMetrics.descent - m_oFontMetrics.ascent);
		this.m_nFontHeightHalf = m_nFontHeight >> 1;
	}

	/**
	 * 获得画布
	 * 
	 * @return 画布
	 */
	public Canvas getCanvas() {
		return m_oCanvas;
	}

	/**
	 * 获得画笔
	 * 
	 * @return 画笔
	 */
	public Paint getPaint() {
		return m_oPaint;
	}

	/**
	 * 设置Matrix
	 * 
	 * @param m
	 *            Matrix
	 */
	public void setMatrix(Matrix m) {
		this.m_oMatrix = m;
	}

	/**
	 * 设置剪切矩形区域
	 * 
	 * @param x
	 *            矩形左上角的x坐标
	 * @param y
	 *            矩形左上角的y坐标
	 * @param width
	 *            矩形的宽度
	 * @param height
	 *            矩形的高度
	 */
	public void setClip(float x, float y, float width, float height) {
		float right = x + width;
		float bottom = y + height;

		// Going back to save count 1 drops any earlier clip, so the new rectangle replaces it
		// instead of intersecting it. The save that follows lets the next call do the same.
		this.m_oCanvas.restoreToCount(1);
		this.m_oCanvas.save();
		this.m_oCanvas.clipRect(x, y, right, bottom);
		this.m_oClipRect = this.m_oCanvas.getClipBounds();
	}

	/**
	 * 设置颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setColor(int color) {
		this.m_oPaint.setColor(color);
	}

	/**
	 * 按Matrix绘制图像
	 * 
	 * @param bitmap
	 *            图像
	 * @param matrix
	 *            图像的位置等信息
	 */
	public void drawImage(Bitmap bitmap, Matrix matrix) {
		this.m_oCanvas.drawBitmap(bitmap, matrix, this.m_oPaint);
	}

	/**
	 * 绘制图像
	 * 
	 * @param bitmap
	 *            图像
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 * @param anchor
	 *            对齐
	 */
	public void drawImage(Bitmap bitmap, int x, int y, int anchor) {
		// 处理anchor
		int tmp_nX = x;
		int tmp_nY = y;
		int tmp_nW = bitmap.getWidth();
		int tmp_nH = bitmap.getHeight();
		// Each bit is tested separately. HCENTER wins over RIGHT, and LEFT or no horizontal bit
		// keeps x as the left edge. For example, width 40 with HCENTER turns x 100 into 80.
		if ((anchor & HCENTER) != 0) {
			tmp_nX -= tmp_nW >> 1;
		} else if ((anchor & RIGHT) != 0) {
			tmp_nX -= tmp_nW;
		}

		// VCENTER wins over BOTTOM. TOP or no vertical bit keeps y as the top edge.
		if ((anchor & VCENTER) != 0) {
			tmp_nY -= tmp_nH >> 1;
		} else if ((anchor & BOTTOM) != 0) {
			tmp_nY -= tmp_nH;
		}

		this.m_oCanvas.drawBitmap(bitmap, tmp_nX, tmp_nY, this.m_oPaint);
	}

	/**
	 * 绘制矩形图像
	 * 
	 * @param bitmap
	 *            图像
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 * @param w
	 *            矩形宽
	 * @param h
	 *            矩形高
	 * @param anchor
	 *            anchor 对齐
	 */
	public void drawRectImage(Bitmap bitmap, int x, int y, int w, int h,
			int anchor) {
		// 处理anchor
		int tmp_nX = x;
		int tmp_nY = y;
		int tmp_nW = bitmap.getWidth();
		int tmp_nH = bitmap.getHeight();
		// Same anchor rules as drawImage, with offsets taken from the bitmap's own size, not from
		// w and h.
		if ((anchor & HCENTER) != 0) {
			tmp_nX -= tmp_nW >> 1;
		} else if ((anchor & RIGHT) != 0) {
			tmp_nX -= tmp_nW;
		}

		if ((anchor & VCENTER) != 0) {
			tmp_nY -= tmp_nH >> 1;
		} else if ((anchor & BOTTOM) != 0) {
			tmp_nY -= tmp_nH;
		}
		this.m_oCanvas
				.drawBitmap(bitmap, null, new Rect(tmp_nX, tmp_nY, w, h), m_oPaint);
	}

	/**
	 * 绘制字符串
	 * 
	 * @param text
	 *            要绘制的字符串
	 * @param x
	 *            字符串的X坐标
	 * @param y
	 *            字符串的Y坐标
	 * @param anchor
	 *            对齐方式（HCENTER，VCENTER，RIGHT，LEFT）
	 */
	public void drawString(String text, int x, int y, int anchor) {
		// 处理文本的显示方式：居中，居左，居右
		if ((anchor & HCENTER) != 0) {
			// The alignment stays set on the shared paint after this call.
			this.m_oPaint.setTextAlign(Paint.Align.CENTER);
		} else if ((anchor & RIGHT) != 0) {
			this.m_oPaint.setTextAlign(Paint.Align.RIGHT);
		} else {
			this.m_oPaint.setTextAlign(Paint.Align.LEFT);
		}

		// 处理anchor
		int tmp_nY = y;
		// With neither VCENTER nor TOP, y is the text baseline. For example, font height 24 gives
		// a half of 12, so VCENTER moves the baseline down 6 and TOP moves it down 24.
		if ((anchor & VCENTER) != 0) {
			tmp_nY += this.m_nFontHeightHalf >> 1;// 修改文字绘制位置
		} else if ((anchor & TOP) != 0) {
			tmp_nY += this.m_nFontHeight;
		}

		this.m_oCanvas.drawText(text, x, tmp_nY, this.m_oPaint);
	}

	/**
	 * 画线
	 * 
	 * @param x1
	 *            线段起始点X坐标
	 * @param y1
	 *            线段起始点Y坐标
	 * @param x2
	 *            线段终点X坐标
	 * @param y2
	 *            线段终点Y坐标
	 */
	public void drawLine(float x1, float y1, float x2, float y2) {
		this.m_oCanvas.drawLine(x1, y1, x2, y2, this.m_oPaint);
	}

	/**
	 * 画圆角矩形（空心）
	 * 
	 * @param x
	 *            矩形左上角的X坐标
	 * @param y
	 *            矩形左上角的Y坐标
	 * @param w
	 *            矩形的宽
	 * @param h
	 *            矩形的高
	 * @param arcWidth
	 *            圆角弧的水平直径
	 * @param arcHeight
	 *            圆角弧的垂直直径
	 */
	public void drawRoundRect(int x, int y, int w, int h, int arcWidth,
			int arcHeight) {
		// The style stays on the shared paint. The arc diameters are halved to corner radii, so
		// arcWidth 20 gives a radius of 10.
		this.m_oPaint.setStyle(Paint.Style.STROKE);
		RectF rectF = new RectF(x, y, x + w, y + h); // 矩形
		this.m_oCanvas.drawRoundRect(rectF, arcWidth >> 1, arcHeight >> 1,
				this.m_oPaint);
	}

	/**
	 * 画圆角矩形（实心）
	 * 
	 * @param x
	 *            矩形左上角的X坐标
	 * @param y
	 *            矩形左上角的Y坐标
	 * @param w
	 *            矩形的宽
	 * @param h
	 *            矩形的高
	 * @param arcWidth
	 *            圆角弧的水平直径
	 * @param arcHeight
	 *            圆角弧的垂直直径
	 */
	public void fillRoundRect(int x, int y, int w, int h, int arcWidth,
			int arcHeight) {
		this.m_oPaint.setStyle(Paint.Style.FILL);
		RectF rectF = new RectF(x, y, x + w, y + h);
		this.m_oCanvas.drawRoundRect(rectF, arcWidth >> 1, arcHeight >> 1,
				this.m_oPaint);
	}

	/**
	 * 画矩形（空心）
	 * 
	 * @param x
	 *            矩形左上角的X坐标
	 * @param y
	 *            矩形左上角的Y坐标
	 * @param w
	 *            矩形的宽
	 * @param h
	 *            矩形的高
	 */
	public void drawRect(int x, int y, int w, int h) {
		this.m_oPaint.setStyle(Paint.Style.STROKE);
		this.m_oCanvas.drawRect(x, y, x + w, y + h, this.m_oPaint);
	}

	/**
	 * 画矩形（实心）
	 * 
	 * @param x
	 *            矩形左上角的X坐标
	 * @param y
	 *            矩形左上角的Y坐标
	 * @param w
	 *            矩形的宽
	 * @param h
	 *            矩形的高
	 */
	public void fillRect(int x, int y, int w, int h) {
		this.m_oPaint.setStyle(Paint.Style.FILL);
		this.m_oCanvas.drawRect(x, y, x + w, y + h, this.m_oPaint);
	}

	/**
	 * 画多边形（空心的扇形）
	 * 
	 * @param x
	 *            多边形矩形的左上角X坐标
	 * @param y
	 *            多边形矩形的左上角Y坐标
	 * @param w
	 *            多边形矩形的宽
	 * @param h
	 *            多边形矩形的高
	 * @param startAngle
	 *            扇形起始角度
	 * @param endAngle
	 *            扇形结束角度
	 */
	public void drawPolygon(int x, int y, int w, int h, int startAngle,
			int endAngle) {
		this.m_oPaint.setStyle(Paint.Style.STROKE);
		RectF rectF = new RectF(x, y, x + w, y + h); // 矩形
		// The sweep is end minus start, in degrees, and useCenter closes the arc to the centre as
		// a wedge. For example, start 30 and end 90 sweep 60.
		this.m_oCanvas.drawArc(rectF, startAngle, endAngle - startAngle, true,
				this.m_oPaint);
	}

	/**
	 * 画多边形（实心的扇形）
	 * 
	 * @param x
	 *            多边形矩形的左上角X坐标
	 * @param y
	 *            多边形矩形的左上角Y坐标
	 * @param w
	 *            多边形矩形的宽
	 * @param h
	 *            多边形矩形的高
	 * @param startAngle
	 *            扇形起始角度
	 * @param endAngle
	 *            扇形结束角度
	 */
	public void fillPolygon(int x, int y, int w, int h, int startAngle,
			int endAngle) {
		this.m_oPaint.setStyle(Paint.Style.FILL);
		RectF rectF = new RectF(x, y, x + w, y + h);
		this.m_oCanvas.drawArc(rectF, startAngle, endAngle - startAngle, true,
				this.m_oPaint);
	}

	/**
	 * 画三角形（空心）
	 * 
	 * @param x1
	 *            第一个点的X坐标
	 * @param y1
	 *            第一个点的Y坐标
	 * @param x2
	 *            第二个点的X坐标
	 * @param y2
	 *            第二个点的Y坐标
	 * @param x3
	 *            第三个点的X坐标
	 * @param y3
	 *            第三个点的Y坐标
	 */
	public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		// The outline is drawn as three separate segments, not as one closed path.
		this.m_oPaint.setStyle(Paint.Style.STROKE);
		this.m_oCanvas.drawLine(x1, y1, x2, y2, this.m_oPaint);
		this.m_oCanvas.drawLine(x2, y2, x3, y3, this.m_oPaint);
		this.m_oCanvas.drawLine(x3, y3, x1, y1, this.m_oPaint);
	}

	/**
	 * 画三角形（实心）
	 * 
	 * @param x1
	 *            第一个点的X坐标
	 * @param y1
	 *            第一个点的Y坐标
	 * @param x2
	 *            第二个点的X坐标
	 * @param y2
	 *            第二个点的Y坐标
	 * @param x3
	 *            第三个点的X坐标
	 * @param y3
	 *            第三个点的Y坐标
	 */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		this.m_oPaint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		this.m_oCanvas.drawPath(path, this.m_oPaint);
	}

	/**
	 * The widths array needs room for one entry per character of str.
	 */
	public int getTextWidths(String str, float[] widths) {
		return this.m_oPaint.getTextWidths(str, widths);
	}

	/**
	 * 获得默认字体的高
	 * 
	 * @return 字体高
	 */
	public int getFontHeight() {
		return m_nFontHeight;
	}

	/**
	 * 获得默认字体高的一半
	 * 
	 * @return 字体高的一半
	 */
	public int getFontHeightHalf() {
		return m_nFontHeightHalf;
	}

	/**
	 * 获得剪切区域的X坐标
	 * 
	 * @return 剪切区域X坐标
	 */
	public int getClipX() {
		return this.m_oClipRect.left;
	}

	/**
	 * 获得剪切区域的Y坐标
	 * 
	 * @return 剪切区域Y坐标
	 */
	public int getClipY() {
		return this.m_oClipRect.top;
	}

	/**
	 * 获得剪切区域的宽度
	 * 
	 * @return 剪切区域宽度
	 */
	public int getClipWidth() {
		// Math.abs keeps the width non-negative whatever order the edges are in.
		return Math.abs(this.m_oClipRect.left - this.m_oClipRect.right);
	}

	/**
	 * 获得剪切区域的高度
	 * 
	 * @return 剪切区域高度
	 */
	public int getClipHeight() {
		return Math.abs(this.m_oClipRect.top - this.m_oClipRect.bottom);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param nFontSize
	 *            字体大小
	 * @return 字体高
	 */
	public int setFontSize(int nFontSize) {
		// This repeats the metrics step from setPaint so that drawString and the font height
		// getters follow the new size.
		this.m_oPaint.setTextSize(nFontSize);
		this.m_oFontMetrics = this.m_oPaint.getFontMetrics();
		this.m_nFontHeight = (int) Math.ceil(m_oFontMetrics.descent - m_oFontMetrics.ascent);
		this.m_nFontHeightHalf = m_nFontHeight >> 1;
		return m_nFontHeight;
	}
}
