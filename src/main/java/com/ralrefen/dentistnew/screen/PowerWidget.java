/*
 * Drives two power gauges drawn onto a Canvas: a cursor bitmap spinning inside a container image,
 * and a vertical bar that rises and falls from a baseline. Each Draw method both paints its gauge
 * and advances it by one step, so calling them once per frame animates them. InitPowerCircularity
 * and InitPowerRectVertical must run before the matching Draw method, because they create the
 * matrix and the paints. The Lock methods freeze a gauge and turn its current state into a
 * percentage.
 */
package com.ralrefen.dentistnew.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 力量控制部件组
 * 包括容器图案和里面的转动电钻图案，进度矩形条
 */
public class PowerWidget {

	private static int NULL_DATA = -100;
	
	/**
	 * Shifted right once where it is used, which gives a corner radius of 12.
	 */
	private static int RECT_ROTATE = 25;  	// 矩形的圆角角
	private static int FULL_ROTATE = 360;  	// 一整圈的角度
	
	private Matrix pmMatrix;     // 矩阵  
	
	private Bitmap pbmpCircularity = null;  // 充电器容器图案
	private Bitmap pbmpCursor = null; 		// 电钻图案
	
	/**
	 * Degrees added to the cursor's rotation on each draw while it is unlocked.
	 */
	private int piRotate = 0; 				// 电钻的旋转度数
	private int piCirX = 0; 				// 充电器容器的x
	private int piCirY = 0; 				// 充电器容器的y
	private int piCirWidth = 0;    			// 充电器容器的宽
	private int piCirHeight = 0; 			// 充电器容器的高
	
	private int piRectVerX;
	private int piRectCirY;  				
	private int piRectVerWidth;  		 	
	private int piRectVerHeight;  			// 矩形的高
	private float pfRectVerInc;  			// 充能矩形单击往上拉的值
	private float pfRectVerLength = 0;  	// 充能矩形离地平线的长度
	
	private float pScaleWidth = 0;         // 电钻宽缩放程度  
	private float pScaleHeight = 0;        // 电钻高缩放程度  
	private float piOffsetTmpX = 0; 		// 电钻的偏移量X  
	private float piOffsetTmpY = 0;        	// 电钻的偏移量Y  
	
	private Shader pLinearGradient = null;
	public  Paint pRectVerPaint = null;       	// 矩形框画笔
	private Paint pRectVerLinePaint = null;   	// 矩形冲能画笔
	
	private boolean bRectVerticalLock = false;  	// 充能矩形控制单元
	private boolean bCircularityLock = false; 	// 充电器电钻控制单元

	/**
	 * Accumulated rotation angle, reset to 0 once it reaches 360. With a step of 30 it goes 0, 30,
	 * …, 360, and then back to 0.
	 */
	private int piCirPowerValue = 0;

	/**
	 * Only the rising branch in DrawPowerRectVertiCtrl checks bAutoMode. A falling bar drops
	 * whatever the mode.
	 */
	private boolean bOrientFlg = true;		// 矩形速率控制,true:降速; false:升速
   	private boolean bAutoMode = false;		// 是否智能充能
   	
	public void InitPowerCircularity(Bitmap bmpCir, Bitmap bmpCup, int iRotate,
			int piX, int piY, int piWidth, int piHeight) {
		pbmpCircularity =bmpCir;
		pbmpCursor = bmpCup;
		piCirX = piX;
		piCirY = piY;
		piRotate = iRotate;
		
		piCirWidth = piWidth;
		piCirHeight = piHeight;
		
		// **************电钻宽高尺寸的缩放控制 *******************
		// CREATE A MATRIX FOR THE MANIPULATION  
		pmMatrix = new Matrix();  
		// RESIZE THE BIT MAP  
		pScaleWidth = ((float) piCirWidth) / pbmpCursor.getWidth();  
		// Fits the cursor to the container size. A 100-pixel cursor in a 200-pixel container gets
		// a scale of 2.0.
		pScaleHeight = ((float) piCirHeight) / pbmpCursor.getHeight();  
		pmMatrix.setScale(pScaleWidth, pScaleHeight); // resize  
	}

	public void DrawPowerCircularity(Canvas canvas) {
		// 先绘充电器容器图案
		canvas.drawBitmap(pbmpCircularity, null, new Rect(piCirX, piCirY, 
				piCirX + piCirWidth, piCirY + piCirHeight), null);
		
		if(bCircularityLock == false)//锁定以后就不动
		{
			// Rotations stack on the same matrix after the scale, so the angle grows by piRotate
			// on every draw. Locking stops the growth but keeps the last angle.
			pmMatrix.postRotate(piRotate);  
			if(piCirPowerValue < FULL_ROTATE){
				piCirPowerValue = piCirPowerValue+ piRotate;
			}else{
				piCirPowerValue = 0;
			}
		}
		
		// A new rotated copy is built from the unrotated cursor every frame. At 45 degrees a
		// 200-pixel square's bounding box grows to about 283, giving an offset of about -41 that
		// keeps it centred.
		Bitmap NewBitmap = Bitmap.createBitmap(pbmpCursor, 0, 0,
				pbmpCursor.getWidth(), pbmpCursor.getHeight(), pmMatrix, true); 
		piOffsetTmpX = (piCirWidth - NewBitmap.getWidth()) / 2.0f;  
		piOffsetTmpY = (piCirHeight - NewBitmap.getHeight()) / 2.0f;
		
		// drawing the matrix-transformed bitmap on the canvas  
		canvas.drawBitmap(NewBitmap, piCirX + piOffsetTmpX, piCirY + piOffsetTmpY, null);
	}

	public void InitPowerRectVertical(int iCirX, int iCirY, int iCirWidth,
			int iCirHeight, int iIncremental) {
		piRectVerX = iCirX;			// 矩形的x
		piRectCirY = iCirY;  		// 矩形底边的y
		piRectVerWidth = iCirWidth; // 矩形的长
		piRectVerHeight = iCirHeight; // 矩形的高
		
		pfRectVerInc = iIncremental;	// 充能矩形单击往上拉的值
		
		// 框画笔
		pRectVerPaint = new Paint();
		pRectVerPaint.setStyle(Paint.Style.STROKE); // 画笔类型:空心 STROKE 实心FILL
		pRectVerPaint.setColor(Color.WHITE); // 画笔颜色
		pRectVerPaint.setAntiAlias(true);

		// 渐变色：传入Shader实例并通过setShader设置给画笔对象
		pLinearGradient = new LinearGradient(iCirX, iCirY, iCirX, iCirY - iCirHeight,
				new int[] { Color.WHITE, Color.BLUE }, null,
				Shader.TileMode.REPEAT); // 第一个和第二个参数为渐变起点，第三个和第四个参数为渐变终点。
		pRectVerLinePaint = new Paint();
		pRectVerLinePaint.setStyle(Paint.Style.FILL); // 画笔类型:空心 STROKE 实心FILL
		pRectVerLinePaint.setShader(pLinearGradient);
		pRectVerLinePaint.setAntiAlias(true);
	}

	public void DrawPowerRectVertiCtrl(Canvas canvas) {
		
		// 矩形充能控制：先绘制进度矩形，再按升降标志更新其高度，最后绘制空心矩形框

		if(bOrientFlg == false){ // 矩形升起
			// While rising, the bar is drawn only when its length is within the full height. While
			// falling, it also needs a length that is not negative.
			if(pfRectVerLength <= piRectVerHeight){
				canvas.drawRoundRect(new RectF(piRectVerX, piRectCirY - pfRectVerLength, 
						piRectVerX + piRectVerWidth, piRectCirY),
						(RECT_ROTATE >> 1), (RECT_ROTATE >> 1), pRectVerLinePaint);	
			}
		} else { // 矩形下落
			if(pfRectVerLength <= piRectVerHeight && pfRectVerLength >= 0){
				canvas.drawRoundRect(new RectF(piRectVerX, piRectCirY - pfRectVerLength, 
						piRectVerX + piRectVerWidth, piRectCirY),
						(RECT_ROTATE >> 1), (RECT_ROTATE >> 1), pRectVerLinePaint);
			}
		}
		
		// A locked bar is still drawn but its length does not change.
		if(bRectVerticalLock == true){ // 锁定以后就不动
		} else if(bAutoMode == true && bOrientFlg == false){ // 智能充能加电达到最高
			if(pfRectVerLength <= piRectVerHeight){
				if(pfRectVerLength < piRectVerHeight){
					// Climbs one increment per frame and clamps at the top. With a height of 300
					// and an increment of 40, 280 becomes 320 and is cut to 300.
					pfRectVerLength = pfRectVerLength + pfRectVerInc;
					if(pfRectVerLength > piRectVerHeight){ // 自动达到充能顶点为止
						pfRectVerLength = piRectVerHeight;
					}
				}
			} else {
				pfRectVerLength = piRectVerHeight;
			}
		} else if(bOrientFlg == true){	// 充能矩形的下落
			if(pfRectVerLength <= piRectVerHeight && pfRectVerLength>= 0){
				// Drops one increment per frame and clamps at 0.
				pfRectVerLength = pfRectVerLength - pfRectVerInc;
				if(pfRectVerLength < 0){ // 降到底为止
					pfRectVerLength = 0;
				}
			} else {
				pfRectVerLength = 0;
			}
		}
		
		// The outline is drawn last so that it sits over the filled bar.
		canvas.drawRoundRect(new RectF(piRectVerX, piRectCirY - piRectVerHeight, 
				piRectVerX + piRectVerWidth, piRectCirY),
				(RECT_ROTATE >> 1), (RECT_ROTATE >> 1), pRectVerPaint); 	// 最后绘制一个空心矩形框在容器上
		
	}
	
	// 充能状态升
	public void CtrlRectVertiRaise(){
		// Starts automatic rising. The bar keeps climbing on each draw until CtrlRectVertiFall is
		// called.
		bAutoMode = true; 	// 智能控制速率值的启动
		bOrientFlg = false;	// 智能控制速率值标志的启动
	}
	
	// 充能状态降
	public void CtrlRectVertiFall(){
		// Only flips the direction. The fall branch then runs on each draw, whether or not auto
		// mode is set.
		bOrientFlg = true;	// 智能控制速率值标志的启动，则在伪中断里面就会自动降速
	}
	
	//充能矩形升
	public void CtrlRectVertiRaise(float pfIncsVal){
		// Clearing both flags means that later draws neither raise nor lower the bar, so it holds
		// this length until another control call.
		bOrientFlg = false;
		bAutoMode = false; 
		if(pfRectVerLength <= piRectVerHeight){
			if(pfRectVerLength < piRectVerHeight){
				pfRectVerLength = pfRectVerLength + pfIncsVal;
				if(pfRectVerLength > piRectVerHeight){ // 自动达到充能顶点为止
					pfRectVerLength = piRectVerHeight;
				}
			}
		} else {
			pfRectVerLength = piRectVerHeight;
		}
	}
	
	public int GetAutoModeRectVertiPower(){
		// The length is truncated before scaling. With 150.7 of 300, this gives 150 * 100 / 300 =
		// 50.
		return ((int)pfRectVerLength * 100 / piRectVerHeight);
	}
	
	public int LockRectVerticalValue(){
		bRectVerticalLock = true; 
		int iGetValue = 0;
		
		// Inverted reading: an emptier bar gives a higher value. A length of 75 out of 300 gives
		// 225 * 100 / 300 = 75.
		iGetValue = (piRectVerHeight -  ((int)pfRectVerLength)) * 100 / piRectVerHeight;
		
		if (iGetValue < 0){
			iGetValue = 0;
		}
		
		return iGetValue;	 // 启动控制速率值的锁定
	}
	
	public void UnLockRectVerticalValue(){
		bRectVerticalLock = false; // 解除控制速率值的锁定
	}
	
	public int LockCircularityValue(){
		bCircularityLock = true; 
		// Converts the angle to a percentage. An angle of 180 gives 50.
		return piCirPowerValue * 100 /FULL_ROTATE;	 // 启动电钻的旋转速率值的锁定
	}
	
	public void UnLockCircularityValue(){
		// Rotation resumes from the locked angle and value.
		bCircularityLock = false; // 解除电钻的旋转速率值的锁定
	}
}
