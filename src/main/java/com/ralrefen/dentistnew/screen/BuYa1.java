/*
 * A tooth-filling round in which the player drags a filling tool so its tip passes, in order,
 * through eight target points on a randomly chosen decay picture. LoadRes picks one of four
 * layouts and loads the bitmaps. InitAll then scales that layout's points to the screen, builds
 * their hit rectangles and creates one paint and path per point, so it relies on LoadRes having
 * run first. Each frame, Logic unlocks touch after a delay and starts a new stroke when the tip
 * enters the current target. It scores the round once every point is reached, or once the finger
 * is lifted after at least two. OnTouchEvent moves the tool and extends the live stroke, and Draw
 * layers the pictures, baked strokes, live stroke, marker and tool.
 */
package com.ralrefen.dentistnew.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

// 游戏补牙(游戏模式 “划线” )
public class BuYa1 extends StandardScreen {
	/**
	 * Codes returned by cPublicScreen.TouchEvent while the back menu is open; OnTouchEvent
	 * switches on these four values.
	 */
	public final int SOUND_SEL = 2;

	public final int PAUSE_SEL = 1;

	public final int BACK_LEVEL = 3;

	public final int BACK_HELP = 4;

	// 原图中的坐标
	private int[][] CARIES_ORIG_POINT;

	// 笛卡尔当前计算出的实际位置
	private int[][] CARIES_NOW_POINT;

	/**
	 * Shared screen manager; it supplies the level index, the pause and time-over flags, and the
	 * background, focus, watermark and hand bitmaps.
	 */
	private ScreenManager father = null;

	private Bitmap bmpToothMode;

	private Bitmap bmpFillTools;

	private Bitmap[] bmpDentalCaries;

	private final int DATA_NULL = -100;

	private Canvas canvas;

	/**
	 * Index of the next target point the tip must hit, from 0 to 7; it is reset to 0 after the
	 * eighth hit so it stays a valid index.
	 */
	private int iCurrFocusLocal = 0;

	/**
	 * Index of the stroke being drawn; it stays -1 until the first point is hit, and every stroke
	 * index below it is finished.
	 */
	private int iCurrPathIdx = -1;

	/**
	 * Finger position of the latest touch event.
	 */
	private float fTouchX0 = 0;

	private float fTouchY0 = 0;

	/**
	 * Finger position of the previous touch event; MOVE adds the distance from it to the current
	 * position onto the stroke length.
	 */
	private float fPreTouchX0 = 0;

	private float fPreTouchY0 = 0;

	/**
	 * Finger position at ACTION_DOWN; the tool moves by the drag offset from this point, not by
	 * the absolute finger position.
	 */
	private float fFirstTouchX = 0;

	private float fFirstTouchY = 0;

	/**
	 * Drag offset added to the tool's rest position; ACTION_UP zeroes it, so the tool snaps back
	 * to rest.
	 */
	private int iSubTouchX = 0;

	private int iSubTouchY = 0;
	
	//手机上的手指以及移动的圆
	private boolean bHand;
	
	/**
	 * The hint hand is scaled from screen width only, including its y; at WIDTH 1280 it sits at
	 * (1013, 360) with size 200x144.
	 */
	private int iHandX = DeviceConfig.WIDTH * 760/960;

	private int iHandY = DeviceConfig.WIDTH * 270/960;

	private int iHandW = DeviceConfig.WIDTH * 200/1280;

	private int iHandG = DeviceConfig.WIDTH * 144/1280;
	
	//水印移动的圆
	private int iWaterW = DeviceConfig.WIDTH * 150/1280;

	private int iWaterH = DeviceConfig.WIDTH * 150/1280;

	/**
	 * The pulsing circle is centred on the hand's top-left corner; at WIDTH 1280 that gives (938,
	 * 285) with size 150x150.
	 */
	private int iWaterX = iHandX - iWaterW/2;

	private int iWaterY = iHandY - iWaterH/2;

	/**
	 * Watermark frame index; it cycles 0 to 4 every 200 ms, so father.bmpWatermark needs at least
	 * five frames.
	 */
	private int iWaterCnt = 0;
	
	private long lWatermarkNewTime = 0;

	private long lWatermarkOldTime = 0;

	private final int WATERMARK_FRAME_TIME = 200;

	/**
	 * Alpha of the hint hand; it rises by 20 every 50 ms, clamps at 255, then drops back to 0.
	 */
	private int iAlphaVal = 0;

	private Paint pLinePaint = new Paint();

	private int ALPHA_TIME = 50;

	private long lNowAlphaTime = 0;

	private long lOldAlphaTime = 0;

	// 工具笔尖部的坐标(取值点)
	private final int FILL_TOOLS_POINT_TIP_X = 0;

	/**
	 * The tool tip lies at (0, 81) in the 1000x267 tool picture; the hit test and the strokes use
	 * the tip, not the tool's corner.
	 */
	private final int FILL_TOOLS_POINT_TIP_Y = 81;

	// 工具笔图片的width,height(原图)
	private final int FILL_TOOLS_WIDTH = 1000;

	private final int FILL_TOOLS_HEIGHT = 267;

	// 小牙齿背景图的width,height(原图)
	private final int TOOTH_MODE_W = 478;

	private final int TOOTH_MODE_H = 467;

	// 大背景图中的牙齿的左上角坐标以及width,height(原图)
	private final int TOOTH_ORIG_X = 155;

	private final int TOOTH_ORIG_Y = 100;

	private final int TOOTH_ORIG_WIDTH = 227;

	private final int TOOTH_ORIG_HEIGHT = 227;

	// 当前背景图中的牙齿的左上角坐标以及width,height(以手机屏幕来计算)
	private int TOOTH_NOW_X = 0;

	private int TOOTH_NOW_Y = 0;

	private int TOOTH_NOW_POINT_WIDTH = 0;

	private int TOOTH_NOW_POINT_HEIGHT = 0;

	// dentalcaries指针(原图)
	private DrawPicStr cDentalCariesData;

	// 画笔工具的参数(原图)
	private DrawPicStr cFillToolsData;

	// 画牙齿的参数(原图)
	private DrawPicStr cToothModeData;

	private final int ORIG_FOUCE_AREA_WH = 40;

	/**
	 * Target box size scaled by screen height; for example, at HEIGHT 1080 it is 40*1080/720 = 60
	 * pixels.
	 */
	private final int NOW_FOUCE_AREA_WH = ORIG_FOUCE_AREA_WH * DeviceConfig.HEIGHT / 720;

	/**
	 * One hit box per target point, with the point at its top-left corner rather than its centre;
	 * Draw puts the focus marker in the same box.
	 */
	private Rect[] recFouceDetect;

	/**
	 * True once the tip has hit a target; only then does ACTION_MOVE extend the current path.
	 */
	private boolean bPaintEn = false;

	private boolean bFirstPaintEn = true;

	/**
	 * Stays true until all eight targets are hit; while true, the focus marker is drawn and hit
	 * testing runs.
	 */
	private boolean bPaintFouceAllEn = true;

	/**
	 * Set when the finger lifts after two or more targets are hit; it stops touch input and makes
	 * Logic score the round.
	 */
	private boolean bTouchUpOverFlag = false;

	// 四种龋齿类型
	private final int CARIES_TYPE = 4;

	// 龋齿线上的点数
	private final int CARIES_POINT_NUM = 8;

	// 每个点的坐标分量数
	private final int CARIES_XY = 2;

	// 牙齿图片的原始大小
	private int CARIES_ORIG_WIDTH = 400;

	private int CARIES_ORIG_HEIGHT = 400;

	// 龋齿图片只有4张，为0~3
	private int iCariesTypeRamdom = 0;

	private long lFocusAnaCurTime = 0;

	private long lFocusAnaOldTime = 0;

	/**
	 * Focus marker frame; it cycles 0 to 2 every 200 ms, so father.bmpFocus needs three frames.
	 */
	private int iFocusFramIdx = 0;

	private final int FOCUS_ANIMA_TIME = 200;

	// 画笔，画笔集
	private Paint testPaint;

	/**
	 * Stroke i starts at target point i; sPaint and mPath are filled by InitPaint.
	 */
	private Paint[] sPaint = new Paint[CARIES_POINT_NUM];

	// 路径集
	private Path[] mPath = new Path[CARIES_POINT_NUM];

	/**
	 * The tool's rest position is a third of the way across and down the screen.
	 */
	private final int iFillToolsInitX = DeviceConfig.WIDTH / 3;

	private final int iFillToolsInitY = DeviceConfig.HEIGHT / 3;

	// bmpFillPic为填充图片，最终会在Canvas上面合并
	private Bitmap bmpFillPic;

	/**
	 * Control point for the next quadTo; it is moved to the current tip only after the finger
	 * travels at least 5 pixels.
	 */
	private int iPathFirstX = 0;

	private int iPathFirstY = 0;

	/**
	 * Finger position before this event, used only for the 5-pixel control-point test.
	 */
	private float iPreTouchX0 = 0;

	private float iPreTouchY0 = 0;

	private PublicScreen cPublicScreen = new PublicScreen();

	// 最原始的画笔宽度 15(pixel)
	private int ORIG_PAINT_WIDTH = 15;

	// 根据高度调整后的画笔宽度
	private int NEW_PAINT_WIDTH = ORIG_PAINT_WIDTH * DeviceConfig.HEIGHT / 720;

	/**
	 * Set from the score display; once true, NextScreenProc leaves for the main screen.
	 */
	private boolean bBackMainFlag = false;

	/**
	 * Screen-space length of each of the seven segments between consecutive target points.
	 */
	private float[] fCariesLineLength = new float[CARIES_POINT_NUM - 1];

	/**
	 * Finger travel while drawing strokes 0 to 6; stroke 7 never grows because painting stops at
	 * the eighth hit, which keeps the index inside these seven slots.
	 */
	private float[] fFillToothLength = new float[CARIES_POINT_NUM - 1];

	private float fAllFillToothLength = 0;

	private float fAllCariesLineLength = 0;

	// 难度系数
	private final int DIFFICULTY_FACTOR = 2;

	/**
	 * Result from 0 to 100 when all points are traced, or 5 per finished stroke after an early
	 * release.
	 */
	private int iScore = 0;

	/**
	 * Lets Logic compute the score and play the end voice only once.
	 */
	private boolean bScoreFlag = true;

	// Touch的时候的得分
	private int TOUCH_UP_SCORE = 5;

	MediaPlayer mpFillToothSound = null;

	MediaPlayer mpManAngrySound = null;

	MediaPlayer mpWomanAngrySound = null;

	MediaPlayer mpManOkSound = null;

	MediaPlayer mpWomanOkSound = null;

	private long lNewTouchDelayTime = 0;

	private long lOldTouchDelayTime = 0;

	/**
	 * Touch is ignored until father.TOUCH_DELAY_TIME has passed since the first Logic frame;
	 * bFirstInFlag marks that first frame.
	 */
	private boolean bTouchEnFlag = false;

	private boolean bFirstInFlag = true;

	// 上下文
	private Context context;

	/**
	 * Only stores references; bitmaps, sounds and geometry are built later by LoadRes and InitAll.
	 */
	public BuYa1(Context context, ScreenManager father) {
		this.context = context;
		this.father = father;
	}

	private void InitSound() {
		// MediaPlayer.create returns null when it fails, so every later use checks for null.
		mpFillToothSound = MediaPlayer.create(context, R.raw.filltooth);
		mpManAngrySound = MediaPlayer.create(context, R.raw.manangry);
		mpWomanAngrySound = MediaPlayer.create(context, R.raw.womanangry);
		mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);
		mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);

		if (mpFillToothSound != null) {
			// The filling sound loops while a stroke is drawn, and ACTION_UP pauses it.
			mpFillToothSound.setLooping(true);
		}
		
		// Any exception from a prepare call is swallowed, and the prepare calls after it are
		// skipped.
		try {

			if (mpFillToothSound != null) {
				mpFillToothSound.prepare();
			}

			if (mpManAngrySound != null) {
				mpManAngrySound.prepare();
			}

			if (mpWomanAngrySound != null) {
				mpWomanAngrySound.prepare();
			}

			if (mpManOkSound != null) {
				mpManOkSound.prepare();
			}

			if (mpWomanOkSound != null) {
				mpWomanOkSound.prepare();
			}

		} catch (Exception e) {

		}
	}

	private void ManWomanSound(MediaPlayer mpManSound, MediaPlayer mpWomenSound) {
		// These level indices use the male voice and all others the female voice; nothing plays
		// when music is off.
		if (father.iCurrLevelIdx == 1 || father.iCurrLevelIdx == 3
				|| father.iCurrLevelIdx == 4 || father.iCurrLevelIdx == 7
				|| father.iCurrLevelIdx == 10 || father.iCurrLevelIdx == 12
				|| father.iCurrLevelIdx == 13 || father.iCurrLevelIdx == 16
				|| father.iCurrLevelIdx == 18) {
			if (LevelTools.bMusicFlag && mpManSound != null) {
				mpManSound.start();
			}
		} else {
			if (LevelTools.bMusicFlag && mpWomenSound != null) {
				mpWomenSound.start();
			}
		}
	}

	private void ReleaseSound() {
		// Releases each player that was created, so players made by InitSound end when ReleaseRes
		// runs.
		if (mpFillToothSound != null) {
			mpFillToothSound.release();
		}

		if (mpManAngrySound != null) {
			mpManAngrySound.release();
		}

		if (mpWomanAngrySound != null) {
			mpWomanAngrySound.release();
		}

		if (mpManOkSound != null) {
			mpManOkSound.release();
		}

		if (mpWomanOkSound != null) {
			mpWomanOkSound.release();
		}
	}

	public void InitPaint() {
		for (int i = 0; i < CARIES_POINT_NUM; i++) {
			// Recreated on each pass, so only the last one is kept; it is the red 5-pixel outline
			// drawn around the tooth area.
			testPaint = new Paint();
			testPaint.setColor(Color.RED);
			testPaint.setAntiAlias(true);
			testPaint.setStrokeWidth(5);
			testPaint.setStyle(Style.STROKE);

			// Stroke paint: a white, round-capped stroke whose width scales with screen height,
			// for example 22 pixels at HEIGHT 1080.
			sPaint[i] = new Paint();
			sPaint[i].setColor(Color.WHITE);
			// 必须要设置抗锯齿
			sPaint[i].setAntiAlias(true);
			// 设置画笔的样式为描边
			sPaint[i].setStyle(Style.STROKE);
			// 设置线冒样式为圆形样式
			sPaint[i].setStrokeCap(Cap.ROUND);
			// 定义画笔宽度
			sPaint[i].setStrokeWidth(NEW_PAINT_WIDTH);
			// 防抖动
			sPaint[i].setDither(true);

			// Light comes from direction (1,1,1) with ambient 0.4, specular 6 and blur 5.5;
			// CalcFouceLocal later softens finished strokes.
			float a[] = { 1, 1, 1 };

			// float ambient 0-1 环境光亮
			// float specular >0 镜像反射
			// float blurRadius>0 blur半径
			EmbossMaskFilter e = new EmbossMaskFilter(a, 0.4f, 6, 5.5f);
			sPaint[i].setMaskFilter(e);
		}

		for (int i = 0; i < CARIES_POINT_NUM; i++) {
			mPath[i] = new Path();
		}

		// Wraps bmpFillPic, which LoadRes creates, so finished strokes drawn here stay in that
		// full-screen layer.
		canvas = new Canvas(bmpFillPic);
	}

	@Override
	public void InitAll() {
		// InitFillTooth reads iCariesTypeRamdom and InitPaint reads bmpFillPic, and LoadRes sets
		// both.
		super.InitAll();
		cPublicScreen.InitBmpDate();
		InitFillTooth();
		InitPaint();
		InitSound();
	}

	public void InitFillTooth() {
		CARIES_ORIG_POINT = new int[CARIES_POINT_NUM][CARIES_XY];
		CARIES_NOW_POINT = new int[CARIES_POINT_NUM][CARIES_XY];

		// Target points for the chosen picture, in the 400x400 coordinates of that picture and in
		// tracing order.
		switch (iCariesTypeRamdom) {
		case 0:
			CARIES_ORIG_POINT[0][0] = 210;
			CARIES_ORIG_POINT[0][1] = 6;
			CARIES_ORIG_POINT[1][0] = 56;
			CARIES_ORIG_POINT[1][1] = 31;
			CARIES_ORIG_POINT[2][0] = 13;
			CARIES_ORIG_POINT[2][1] = 200;
			CARIES_ORIG_POINT[3][0] = 108;
			CARIES_ORIG_POINT[3][1] = 348;
			CARIES_ORIG_POINT[4][0] = 313;
			CARIES_ORIG_POINT[4][1] = 305;
			CARIES_ORIG_POINT[5][0] = 341;
			CARIES_ORIG_POINT[5][1] = 118;
			CARIES_ORIG_POINT[6][0] = 162;
			CARIES_ORIG_POINT[6][1] = 111;
			CARIES_ORIG_POINT[7][0] = 180;
			CARIES_ORIG_POINT[7][1] = 200;
			break;
		case 1:
			CARIES_ORIG_POINT[0][0] = 77;
			CARIES_ORIG_POINT[0][1] = 18;
			CARIES_ORIG_POINT[1][0] = 8;
			CARIES_ORIG_POINT[1][1] = 243;
			CARIES_ORIG_POINT[2][0] = 278;
			CARIES_ORIG_POINT[2][1] = 351;
			CARIES_ORIG_POINT[3][0] = 349;
			CARIES_ORIG_POINT[3][1] = 77;
			CARIES_ORIG_POINT[4][0] = 148;
			CARIES_ORIG_POINT[4][1] = 31;
			CARIES_ORIG_POINT[5][0] = 108;
			CARIES_ORIG_POINT[5][1] = 208;
			CARIES_ORIG_POINT[6][0] = 246;
			CARIES_ORIG_POINT[6][1] = 269;
			CARIES_ORIG_POINT[7][0] = 279;
			CARIES_ORIG_POINT[7][1] = 140;
			break;
		case 2:
			CARIES_ORIG_POINT[0][0] = 14;
			CARIES_ORIG_POINT[0][1] = 89;
			CARIES_ORIG_POINT[1][0] = 126;
			CARIES_ORIG_POINT[1][1] = 0;
			CARIES_ORIG_POINT[2][0] = 349;
			CARIES_ORIG_POINT[2][1] = 57;
			CARIES_ORIG_POINT[3][0] = 333;
			CARIES_ORIG_POINT[3][1] = 154;
			CARIES_ORIG_POINT[4][0] = 14;
			CARIES_ORIG_POINT[4][1] = 243;
			CARIES_ORIG_POINT[5][0] = 13;
			CARIES_ORIG_POINT[5][1] = 332;
			CARIES_ORIG_POINT[6][0] = 248;
			CARIES_ORIG_POINT[6][1] = 360;
			CARIES_ORIG_POINT[7][0] = 361;
			CARIES_ORIG_POINT[7][1] = 274;
			break;
		case 3:
			CARIES_ORIG_POINT[0][0] = 0;
			CARIES_ORIG_POINT[0][1] = 73;
			CARIES_ORIG_POINT[1][0] = 163;
			CARIES_ORIG_POINT[1][1] = 0;
			CARIES_ORIG_POINT[2][0] = 357;
			CARIES_ORIG_POINT[2][1] = 144;
			CARIES_ORIG_POINT[3][0] = 299;
			CARIES_ORIG_POINT[3][1] = 363;
			CARIES_ORIG_POINT[4][0] = 29;
			CARIES_ORIG_POINT[4][1] = 280;
			CARIES_ORIG_POINT[5][0] = 63;
			CARIES_ORIG_POINT[5][1] = 151;
			CARIES_ORIG_POINT[6][0] = 269;
			CARIES_ORIG_POINT[6][1] = 152;
			CARIES_ORIG_POINT[7][0] = 182;
			CARIES_ORIG_POINT[7][1] = 246;
			break;
		}

		/** 画手绘制板子牙齿的参数 **/
		cToothModeData = new DrawPicStr();
		// Maps the tooth region of the 478x467 picture to the screen against a 1280x720 design
		// size; its screen rectangle is read back from the fields below.
		cToothModeData.DrawPicCaleH(1280, 720, TOOTH_MODE_W, TOOTH_MODE_H, 720);
		cToothModeData.DrawPicSomePointCale(TOOTH_ORIG_X, TOOTH_ORIG_Y,
				TOOTH_ORIG_WIDTH, TOOTH_ORIG_HEIGHT, TOOTH_MODE_W,
				TOOTH_MODE_H);
		// 当前手机尺寸上面所画的有效牙齿的左上坐标以及画牙齿的宽和高
		TOOTH_NOW_X = cToothModeData.iNowDrawSomePointX;
		TOOTH_NOW_Y = cToothModeData.iNowDrawSomePointY;
		TOOTH_NOW_POINT_WIDTH = cToothModeData.iNowDrawSomePointW;
		TOOTH_NOW_POINT_HEIGHT = cToothModeData.iNowDrawSomePointH;

		cDentalCariesData = new DrawPicStr();
		cDentalCariesData.DrawPicCale(1280, 720, CARIES_ORIG_WIDTH,
				CARIES_ORIG_HEIGHT, TOOTH_NOW_POINT_WIDTH);

		// Scales each point to the tooth region on screen with truncating integer division; for a
		// 300-pixel region, (210, 6) becomes (157, 4). Both axes divide by CARIES_ORIG_WIDTH,
		// which equals the height of 400.
		CARIES_NOW_POINT[0][0] = CARIES_ORIG_POINT[0][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[0][1] = CARIES_ORIG_POINT[0][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[1][0] = CARIES_ORIG_POINT[1][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[1][1] = CARIES_ORIG_POINT[1][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[2][0] = CARIES_ORIG_POINT[2][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[2][1] = CARIES_ORIG_POINT[2][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[3][0] = CARIES_ORIG_POINT[3][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[3][1] = CARIES_ORIG_POINT[3][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[4][0] = CARIES_ORIG_POINT[4][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[4][1] = CARIES_ORIG_POINT[4][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[5][0] = CARIES_ORIG_POINT[5][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[5][1] = CARIES_ORIG_POINT[5][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[6][0] = CARIES_ORIG_POINT[6][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[6][1] = CARIES_ORIG_POINT[6][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		CARIES_NOW_POINT[7][0] = CARIES_ORIG_POINT[7][0] * TOOTH_NOW_POINT_WIDTH
				/ CARIES_ORIG_WIDTH;
		CARIES_NOW_POINT[7][1] = CARIES_ORIG_POINT[7][1]
				* TOOTH_NOW_POINT_HEIGHT / CARIES_ORIG_WIDTH;

		recFouceDetect = new Rect[CARIES_POINT_NUM];
		// Box for each target: it starts at the point's screen position and extends
		// NOW_FOUCE_AREA_WH right and down.
		recFouceDetect[0] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[0][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[0][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[0][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[0][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[1] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[1][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[1][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[1][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[1][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[2] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[2][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[2][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[2][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[2][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[3] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[3][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[3][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[3][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[3][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[4] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[4][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[4][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[4][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[4][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[5] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[5][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[5][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[5][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[5][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[6] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[6][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[6][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[6][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[6][1] + NOW_FOUCE_AREA_WH);
		recFouceDetect[7] = new Rect(TOOTH_NOW_X + CARIES_NOW_POINT[7][0],
				TOOTH_NOW_Y + CARIES_NOW_POINT[7][1], TOOTH_NOW_X
						+ CARIES_NOW_POINT[7][0] + NOW_FOUCE_AREA_WH,
				TOOTH_NOW_Y + CARIES_NOW_POINT[7][1] + NOW_FOUCE_AREA_WH);

		/** 画笔工具的参数 **/
		cFillToolsData = new DrawPicStr();
		// Only the tip offset is needed here, so width and height are passed as DATA_NULL; the tip
		// offset is added to the tool position wherever the tip is used.
		cFillToolsData.DrawPicCale(1280, 720, FILL_TOOLS_WIDTH,
				FILL_TOOLS_HEIGHT, FILL_TOOLS_WIDTH);
		cFillToolsData
				.DrawPicSomePointCale(FILL_TOOLS_POINT_TIP_X,
						FILL_TOOLS_POINT_TIP_Y, DATA_NULL, DATA_NULL,
						FILL_TOOLS_WIDTH, FILL_TOOLS_HEIGHT);

		// Straight-line length of each segment; for example, from (0,0) to (30,40) gives 50.
		for (int i = 0; i < CARIES_POINT_NUM - 1; i++) {
			fCariesLineLength[i] = (float) Math
					.sqrt(Math.abs(CARIES_NOW_POINT[i + 1][0] - CARIES_NOW_POINT[i][0])
							* Math.abs(CARIES_NOW_POINT[i + 1][0]
									- CARIES_NOW_POINT[i][0])
							+ Math.abs(CARIES_NOW_POINT[i + 1][1]
									- CARIES_NOW_POINT[i][1])
							* Math.abs(CARIES_NOW_POINT[i + 1][1]
									- CARIES_NOW_POINT[i][1]));
		}
	}

	@Override
	public void LoadRes() {
		// The shared menu and score bitmaps are loaded before this screen's own pictures.
		cPublicScreen.LoadBmp(context, father);

		bmpDentalCaries = new Bitmap[2];
		// Picks a layout from 0 to 3; InitFillTooth must read this same value.
		iCariesTypeRamdom = (int) (Math.random() * CARIES_TYPE);

		bmpToothMode = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.filltooth));
		bmpFillTools = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.filltools));

		switch (iCariesTypeRamdom) {
		case 0:
			// Index 0 is the decayed tooth drawn under the strokes, and index 1 is the numbered
			// overlay drawn over them.
			bmpDentalCaries[0] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigou0));
			bmpDentalCaries[1] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigounum0));
			break;
		case 1:
			bmpDentalCaries[0] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigou1));
			bmpDentalCaries[1] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigounum1));
			break;
		case 2:
			bmpDentalCaries[0] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigou2));
			bmpDentalCaries[1] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigounum2));
			break;
		case 3:
			bmpDentalCaries[0] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigou3));
			bmpDentalCaries[1] = GraphicsTools.decodeStream(context
					.getResources().openRawResource(R.drawable.quchigounum3));
			break;
		}

		// Full-screen ARGB layer that holds finished strokes; InitPaint wraps it in a Canvas.
		bmpFillPic = Bitmap.createBitmap(DeviceConfig.WIDTH,
				DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
	}

	@Override
	public void ReleaseRes() {
		// Recycles the two decay pictures, the tool and tooth bitmaps, the stroke layer and the
		// sounds.
		for (int i = 0; i < bmpDentalCaries.length; i++) {
			bmpDentalCaries[i].recycle();
		}

		bmpToothMode.recycle();
		bmpFillTools.recycle();

		cPublicScreen.Release();

		if (bmpFillPic != null) {
			bmpFillPic.recycle();
		}

		ReleaseSound();
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void OnTouchEvent(MotionEvent event) {
		// While the back menu is open, touches go only to the menu; picking pause closes it and
		// restarts the timer.
		if (cPublicScreen.bBackMenuFlag) {
			switch (cPublicScreen.TouchEvent(event)) {
			case PAUSE_SEL:
				cPublicScreen.bBackMenuFlag = false;
				father.bTimePauseFlag = false;
				break;
			case SOUND_SEL:
				break;
			// Going back to the level list raises the shared home flag and resets the manager's
			// level state.
			case BACK_LEVEL:
				ScreenManager.bBackHomeFlag = true;
				father.setCurrentScreen(new GuanKa(context, father));
				father.OldLevelReset();
				break;
			case BACK_HELP:
				father.setCurrentScreen(new BangZhu(context, father, 1));
				break;
			}
		} else if (!father.bTimeOverFlag && !bTouchUpOverFlag && bTouchEnFlag) {
			// Keeps the previous finger position before reading the new one; the 5-pixel test
			// below compares the two.
			iPreTouchX0 = fTouchX0;
			iPreTouchY0 = fTouchY0;

			fTouchX0 = event.getX();
			fTouchY0 = event.getY();

			// On ACTION_DOWN the drag offset stays 0 and the hint is hidden for good, since bHand
			// is never cleared here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fFirstTouchX = fTouchX0;
				fFirstTouchY = fTouchY0;
				bHand = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The tool follows the finger 1:1, so finger travel equals tool-tip travel.
				iSubTouchX = (int) (fTouchX0 - fFirstTouchX);
				iSubTouchY = (int) (fTouchY0 - fFirstTouchY);

				if (bPaintEn) {
					// Curves from the last control point to the current tip, so the stroke follows
					// the tool tip rather than the finger.
					mPath[iCurrPathIdx].quadTo(
							iPathFirstX,
							iPathFirstY,
							iFillToolsInitX + iSubTouchX
									+ cFillToolsData.iNowDrawSomePointX,
							iFillToolsInitY + iSubTouchY
									+ cFillToolsData.iNowDrawSomePointY);
					// Adds the distance since the previous event; Logic compares the total with
					// the traced outline.
					fFillToothLength[iCurrPathIdx] += (float) Math
							.sqrt((fPreTouchX0 - fTouchX0)
									* (fPreTouchX0 - fTouchX0)
									+ (fPreTouchY0 - fTouchY0)
									* (fPreTouchY0 - fTouchY0));
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The tool returns to its rest position when the finger lifts.
				iSubTouchX = 0;
				iSubTouchY = 0;

				fFirstTouchX = 0;
				fFirstTouchY = 0;

				// Lifting after two or more targets (stroke index 1 or more) ends the round;
				// lifting earlier lets the player go on.
				if (iCurrPathIdx >= 1) {
					bTouchUpOverFlag = true;
				}

				// Only pauses the loop, so the next hit resumes it with start.
				if (LevelTools.bMusicFlag && mpFillToothSound != null) {
					mpFillToothSound.pause();
				}
			}

			// The control point moves only after the finger goes 5 pixels, which keeps small
			// jitter from shaping the curve.
			if (bPaintEn
					&& ((Math.abs(iPreTouchX0 - fTouchX0) >= 5) || (Math
							.abs(iPreTouchY0 - fTouchY0) >= 5))) {
				iPathFirstX = iFillToolsInitX + iSubTouchX
						+ cFillToolsData.iNowDrawSomePointX;
				iPathFirstY = iFillToolsInitY + iSubTouchY
						+ cFillToolsData.iNowDrawSomePointY;
			}

			// Saved after the path update so the next MOVE measures from this event.
			fPreTouchX0 = fTouchX0;
			fPreTouchY0 = fTouchY0;
		}
	}

	@Override
	public void OnKey(KeyEvent event) {
		// The key result replaces the menu flag, so the back key can open or close the menu.
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}

	public void DisplayFocusCale() {
		lFocusAnaCurTime = System.currentTimeMillis();
		// Moves to the next of three marker frames after more than 200 ms have passed.
		if (lFocusAnaCurTime - lFocusAnaOldTime > FOCUS_ANIMA_TIME) {
			lFocusAnaOldTime = lFocusAnaCurTime;
			iFocusFramIdx++;
			if (iFocusFramIdx >= 3) {
				iFocusFramIdx = 0;
			}
		}
	}

	private void GameOverSound() {
		// A score of 80 or more plays the happy voice; lower scores play the angry one.
		if (iScore >= 80) {
			ManWomanSound(mpManOkSound, mpWomanOkSound);
		} else {
			ManWomanSound(mpManAngrySound, mpWomanAngrySound);
		}
	}

	public void CalcFouceLocal() {
		// Runs every frame and tests only the current target, so targets must be reached in order;
		// passing over other points does nothing.
		if (bPaintFouceAllEn
				&& recFouceDetect[iCurrFocusLocal].contains(iFillToolsInitX
						+ iSubTouchX + cFillToolsData.iNowDrawSomePointX,
						iFillToolsInitY + iSubTouchY
								+ cFillToolsData.iNowDrawSomePointY)) {

			// The looping fill sound starts on each hit.
			if (LevelTools.bMusicFlag && mpFillToothSound != null) {
				mpFillToothSound.start();
			}

			bPaintEn = true;

			// Gives the stroke that just ended a softer emboss (ambient 0.2, specular 12, blur 10)
			// before a new one starts.
			if (iCurrPathIdx >= 0) {
				float a[] = { 1, 1, 1 };
				EmbossMaskFilter e = new EmbossMaskFilter(a, 0.2f, 12, 10);
				sPaint[iCurrPathIdx].setMaskFilter(e);
			}

			// Each new stroke starts at the tip, inside the box of the target just hit.
			iCurrPathIdx++;
			mPath[iCurrPathIdx].moveTo(iFillToolsInitX + iSubTouchX
					+ cFillToolsData.iNowDrawSomePointX, iFillToolsInitY
					+ iSubTouchY + cFillToolsData.iNowDrawSomePointY);

			// 第一个点坐标
			iPathFirstX = iFillToolsInitX + iSubTouchX
					+ cFillToolsData.iNowDrawSomePointX;
			iPathFirstY = iFillToolsInitY + iSubTouchY
					+ cFillToolsData.iNowDrawSomePointY;

			// After the eighth hit, painting and hit testing stop, and the index returns to 0 to
			// stay within the eight-entry arrays.
			iCurrFocusLocal++;
			if (iCurrFocusLocal >= CARIES_POINT_NUM) {
				bPaintEn = false;

				// 所有焦点都已划过，不再显示焦点
				bPaintFouceAllEn = false;

				iCurrFocusLocal = 0;
			}

			// 需要把OLD的画好
			for (int i = 0; i < iCurrPathIdx; i++) {
				// Draws every stroke before the new one onto the stroke layer; Draw paints only
				// the current stroke live.
				canvas.drawPath(mPath[i], sPaint[i]);
			}

		}
	}

	private void TouchDelayProc() {
		// Once touch is enabled, this check is skipped.
		if (!bTouchEnFlag) {
			lNewTouchDelayTime = System.currentTimeMillis();

			if (bFirstInFlag) {
				lOldTouchDelayTime = System.currentTimeMillis();
				bFirstInFlag = false;
			}

			// From here on, OnTouchEvent accepts input.
			if (lNewTouchDelayTime - lOldTouchDelayTime >= father.TOUCH_DELAY_TIME) {
				bTouchEnFlag = true;
			}
		}
	}

	@Override
	public void Logic() {
		// Runs even while paused, so the touch delay keeps counting.
		TouchDelayProc();

		if (!cPublicScreen.bBackMenuFlag && !father.bTimeOverFlag) {
			// The round ends when all targets are hit or when the finger lifts early.
			if (!bPaintFouceAllEn || bTouchUpOverFlag) {

				// Scoring runs once, and the end voice plays once.
				if (bScoreFlag) {
					bScoreFlag = false;
					// When all targets are hit, the full trace is scored even if the finger was
					// also lifted.
					if (!bPaintFouceAllEn) {
						for (int i = 0; i < CARIES_POINT_NUM - 1; i++) {
							fAllFillToothLength += fFillToothLength[i];
							fAllCariesLineLength += fCariesLineLength[i];
						}

						// The score is 0 when twice the length error reaches the outline length;
						// for example, with a 400-pixel outline, an error of 200 or more scores 0.
						if (Math
								.abs((int) fAllFillToothLength
										- (int) fAllCariesLineLength)
								* DIFFICULTY_FACTOR >= fAllCariesLineLength) {
							iScore = 0;
						} else {
							// Otherwise the error is taken off 100 in proportion; drawing 450
							// pixels over a 400-pixel outline gives 100 - 50*2*100/400 = 75.
							iScore = 100
									- Math
											.abs((int) fAllFillToothLength
													- (int) fAllCariesLineLength)
									* DIFFICULTY_FACTOR * 100
									/ (int) fAllCariesLineLength;
						}
					} else if (bTouchUpOverFlag) {
						// Releasing after reaching four targets (index 3) scores 15.
						if (iCurrPathIdx < 0) {
							iCurrPathIdx = 0;
						}
						iScore = iCurrPathIdx * TOUCH_UP_SCORE;
					}

					GameOverSound();
				}

				// Called every frame after the round ends; it returns true when the score display
				// is done.
				bBackMainFlag = cPublicScreen.DisplayScoreResult(iScore);
			}
			// Marker animation and hit testing keep running, but the hit test does nothing once
			// all targets are done.
			DisplayFocusCale();
			CalcFouceLocal();
		}

		CaleAlphaTime();
		DisplayWaterAnima();
	}
	
	private void DisplayWaterAnima() {
		lWatermarkNewTime = System.currentTimeMillis();
		// Moves to the next watermark frame after more than 200 ms.
		if (lWatermarkNewTime - lWatermarkOldTime > WATERMARK_FRAME_TIME) {
			lWatermarkOldTime = lWatermarkNewTime;

			// Five frames, 0 to 4, then back to 0.
			if (iWaterCnt >= 4) {
				iWaterCnt = 0;
			} else {
				iWaterCnt++;
			}
		}
	}

	private void CaleAlphaTime() {
		lNowAlphaTime = System.currentTimeMillis();
		// Updates the hint alpha every 50 ms.
		if (lNowAlphaTime - lOldAlphaTime >= ALPHA_TIME) {
			lOldAlphaTime = lNowAlphaTime;

			// The current value is applied before it changes, so the hand shows 0, 20, ... 240,
			// 255 and then 0 again.
			pLinePaint.setAlpha(iAlphaVal);

			if (iAlphaVal >= 255) {
				iAlphaVal = 0;
			} else {
				// Clamping makes the last step land exactly on 255, which then resets the ramp.
				iAlphaVal = Math.min(iAlphaVal + 20, 255);
			}
		}
	}

	@Override
	public void NextScreenProc() {
		// The result is handed to the manager before it switches to the main screen.
		if (bBackMainFlag) {
			father.ToothProceResult();
			father.setCurrentScreen(new ZhuJieMian(context, father));
		}

		// Runs every frame, whether or not the round has ended.
		cPublicScreen.GameOverProc();
	}

	/**
	 * Layers, bottom to top: background, small tooth picture, decayed tooth, strokes, numbered
	 * overlay, focus marker, tool, red frame, hint, and the shared menu.
	 */
	@Override
	public void Draw(Graphics g) {

		// 背景图
		g.m_oCanvas
				.drawBitmap(father.bmpBackground, null, new Rect(0, 0,
						DeviceConfig.WIDTH, DeviceConfig.HEIGHT), null);

		// 左上角的小牙齿
		g.m_oCanvas.drawBitmap(bmpToothMode, null, new Rect(0, 0,
				cToothModeData.iNowDrawPicW, cToothModeData.iNowDrawPicH),
				null);

		// 实际画牙齿的坐标位置
		g.m_oCanvas.drawBitmap(bmpDentalCaries[0], null, new Rect(
				TOOTH_NOW_X, TOOTH_NOW_Y, TOOTH_NOW_X + TOOTH_NOW_POINT_WIDTH,
				TOOTH_NOW_Y + TOOTH_NOW_POINT_HEIGHT), null);

		// 新画的划线（填写的图片）
		if (iCurrPathIdx >= 0) {
			// The stroke layer holds the finished strokes at full screen size.
			g.m_oCanvas.drawBitmap(bmpFillPic, null, new Rect(0, 0,
					DeviceConfig.WIDTH, DeviceConfig.HEIGHT), null);
			// Covers only the current stroke, which is still growing.
			for (int i = iCurrPathIdx; i < iCurrPathIdx + 1; i++) {
				g.m_oCanvas.drawPath(mPath[i], sPaint[i]);
			}
		}

		// The overlay goes over the strokes, so its marks stay visible.
		g.m_oCanvas.drawBitmap(bmpDentalCaries[1], null, new Rect(
				TOOTH_NOW_X, TOOTH_NOW_Y, TOOTH_NOW_X + TOOTH_NOW_POINT_WIDTH,
				TOOTH_NOW_Y + TOOTH_NOW_POINT_HEIGHT), null);

		// The marker uses the same box as the current target's hit area.
		if (bPaintFouceAllEn) {
			// 焦点的变化
			g.m_oCanvas
					.drawBitmap(father.bmpFocus[iFocusFramIdx], null,
							new Rect(TOOTH_NOW_X
									+ CARIES_NOW_POINT[iCurrFocusLocal][0],
									TOOTH_NOW_Y
											+ CARIES_NOW_POINT[iCurrFocusLocal][1],
									TOOTH_NOW_X
											+ CARIES_NOW_POINT[iCurrFocusLocal][0]
											+ NOW_FOUCE_AREA_WH, TOOTH_NOW_Y
											+ CARIES_NOW_POINT[iCurrFocusLocal][1]
											+ NOW_FOUCE_AREA_WH), null);
		}

		// 工具笔
		g.m_oCanvas.drawBitmap(bmpFillTools, null, new Rect(iFillToolsInitX
				+ iSubTouchX, iFillToolsInitY + iSubTouchY, iFillToolsInitX
				+ iSubTouchX + cFillToolsData.iNowDrawPicW, iFillToolsInitY
				+ iSubTouchY + cFillToolsData.iNowDrawPicH), null);

		// 牙的框
		g.m_oCanvas.drawRoundRect(new RectF(TOOTH_NOW_X, TOOTH_NOW_Y,
				TOOTH_NOW_X + TOOTH_NOW_POINT_WIDTH, TOOTH_NOW_Y
						+ TOOTH_NOW_POINT_HEIGHT), 12, 12, testPaint);
		
		//水印
		if (!bHand) {
			//圆的跳动
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterCnt], null,
					new Rect(iWaterX, iWaterY, iWaterX + iWaterW,
							iWaterY + iWaterH), null);		
			
			//大拇指的跳动
			g.m_oCanvas.drawBitmap(father.bmpHand, null,
					new Rect(iHandX, iHandY,
							iHandX + iHandW, iHandY + iHandG), pLinePaint);
		}

		// The shared layer is drawn last so the menu and score cover the game.
		cPublicScreen.DrawBmp(g);
	}

}
