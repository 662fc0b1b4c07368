/*
 * Runs one tooth-extraction round as a game screen, in which the player drags down and then up on
 * the screen to rock a pair of forceps and press a vertical power bar. Touch events add the drag
 * distance to a pressure value and a rotation, while Logic is called each frame: it records each
 * stroke's final pressure in fPowerValue, scores each pair of strokes, and drives the blood,
 * hand-hint and fade timers. When the game ends, input is blocked, the forceps lift and slide
 * away, and then the score is shown. LoadRes must run before InitAll, because InitToothPic sizes
 * the forceps from the loaded bitmap.
 */
package com.ralrefen.dentistnew.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

public class BaYan extends StandardScreen {
	
	/**
	 * Creates the seven sound players and prepares each non-null one inside one try block, so a
	 * failing prepare ends the loop of prepares without stopping screen setup. Only the extraction
	 * sound loops, so it can play for the whole length of a drag and be paused on release.
	 */
	private void InitSound() {
		mpExtractTooth = MediaPlayer.create(context, R.raw.extracttooth);
		mpManWow = MediaPlayer.create(context, R.raw.manshortwow);
		mpWomanWow = MediaPlayer.create(context, R.raw.womanshortwow);
		mpManFailureWow = MediaPlayer.create(context, R.raw.manlongwow);
		mpWomanFailureWow = MediaPlayer.create(context, R.raw.womanlongwow);
		
		mpManCryWow = MediaPlayer.create(context, R.raw.mancry);
		mpWomanCryWow = MediaPlayer.create(context, R.raw.womancry);
		
		if (mpExtractTooth!=null) {
			mpExtractTooth.setLooping(true);
		}
		try {
			if (mpManWow!=null) {
				mpManWow.prepare();
			}
			if (mpWomanWow!=null) {
				mpWomanWow.prepare();
			}
			if (mpManFailureWow!=null) {
				mpManFailureWow.prepare();
			}
			if (mpWomanFailureWow!=null) {
				mpWomanFailureWow.prepare();
			}
			if (mpExtractTooth!=null) {
				mpExtractTooth.prepare(); 
			}
			if (mpManCryWow!=null) {
				mpManCryWow.prepare();
			}
			if (mpWomanCryWow!=null) {
				mpWomanCryWow.prepare();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Starts the second player when the current level index is not 1, 3, 4, 7, 10, 12, 13, 16 or
	 * 18, and starts the first player when it is one of them. Nothing plays when the music flag is
	 * off or the chosen player is null.
	 */
	private void ManWomanSound(MediaPlayer mpManSound, MediaPlayer mpWomenSound) {
		boolean bManFlag = (father.iCurrLevelIdx != 1) 
							&& (father.iCurrLevelIdx != 3)
							&& (father.iCurrLevelIdx != 4)
							&& (father.iCurrLevelIdx != 7)
							&& (father.iCurrLevelIdx != 10)
							&& (father.iCurrLevelIdx != 12)
							&& (father.iCurrLevelIdx != 13)
							&& (father.iCurrLevelIdx != 16)
							&& (father.iCurrLevelIdx != 18);
		if (bManFlag) {
			if (LevelTools.bMusicFlag && mpWomenSound != null) {
				mpWomenSound.start();
			}
		} else {
			if (LevelTools.bMusicFlag && mpManSound != null) {
				mpManSound.start();
			}
		}
	}
	
	/**
	 * Frees every player that was created; it is called from ReleaseRes, so the players must not
	 * be used after the screen releases its resources.
	 */
	private void ReleaseSound() {
		if (mpManWow!=null) {
			mpManWow.release();
		}
		if (mpWomanWow!=null) {
			mpWomanWow.release();
		}
		if (mpManFailureWow!=null) {
			mpManFailureWow.release();
		}
		if (mpWomanFailureWow!=null) {
			mpWomanFailureWow.release();
		}
		if (mpExtractTooth!=null) {
			mpExtractTooth.release();
		}
		if (mpManCryWow!=null) {
			mpManCryWow.release();
		}
		if (mpWomanCryWow!=null) {
			mpWomanCryWow.release();
		}
	}
	
	/**
	 * These values match the codes returned by cPublicScreen.TouchEvent; OnTouchEvent acts on
	 * PAUSE_SEL, BACK_LEVEL and BACK_HELP.
	 */
	public final int SOUND_SEL = 2;
	public final int PAUSE_SEL = 1;
	public final int BACK_LEVEL = 3;
	public final int BACK_HELP = 4;
	/**
	 * Passed to DrawPicSomePointCale in place of the second point's coordinates.
	 */
	private final int NULL_DATA = -100;
	
	private Context context = null;
	private boolean bVibratorFlag;
	private Bitmap bmpToothMode;
	private Bitmap bmpForceps;
	private Bitmap bmpForcepsYaGen;
	Bitmap NewForcepsBitmap;
	Bitmap NewYanGenBitmap;
	private Bitmap bmpExtractToothX;
	private Bitmap bmpArrowDown;
	private Bitmap bmpArrowUp;
	private Bitmap[] bmpBlood;
	private Bitmap[] bmpPowerArrow;
	private Bitmap bmpDuanYaGen;
	private Matrix pmMatrix;
	private DrawPicStr cToothModeData;
	
	/**
	 * Rotation per pixel of drag is 10 divided by half the screen height, computed with integer
	 * halving. At HEIGHT 720 that is 10/360, about 0.028 degrees per pixel, so a 360 px drag turns
	 * the forceps 10 degrees.
	 */
	private final float FIRST_MAX_ROTATE_VALUE = 10.0f;//全屏rect最大旋转数度角度（后把旋转角度折算为压力）
	private final float MAX_ROTATE_PIX = DeviceConfig.HEIGHT/2;//屏幕高度的一半为最大取值
	private final float MIX_ROTATE = (FIRST_MAX_ROTATE_VALUE/MAX_ROTATE_PIX);			
	
	/**
	 * The bar is laid out from its bottom edge at RECTVER_Y and is three fifths of the screen
	 * tall. At 1280x720 it has x 42, bottom 576, width 64 and height 432.
	 */
	private final int RECTVER_X = DeviceConfig.WIDTH/30;//压力条绘制坐标
	private final int RECTVER_Y = (DeviceConfig.HEIGHT*4/5);
	private final float RECTVER_WIDTH = (DeviceConfig.WIDTH/20);
	private final float RECTVER_HEIGHT = (DeviceConfig.HEIGHT*3/5);
	private final int ORIG_ARROW_W = 100;
	private final int ORIG_ARROW_H = 50;
	private int iLeftArrowX = 5;
	/**
	 * The left target arrow fills the gap between x 5 and the bar and keeps the 100:50 image
	 * ratio. At width 1280 it is 37x18, and the right arrow starts at 5+37+64 = 106, just past the
	 * bar.
	 */
	private int iLeftArrowW = (RECTVER_X - iLeftArrowX);
	private int iLeftArrowH = (iLeftArrowW * ORIG_ARROW_H / ORIG_ARROW_W);
	private int iRightArrowX = (iLeftArrowX + iLeftArrowW + (int)(RECTVER_WIDTH));
	private int iRightArrowW = iLeftArrowW;
	private int iRightArrowH = iLeftArrowH;
	/**
	 * Converts drag pixels into bar pixels. At HEIGHT 720 it is 432/360 = 1.2, so a 360 px drag
	 * fills the bar.
	 */
	private final float POWER_SCALE = (RECTVER_HEIGHT/MAX_ROTATE_PIX);//全屏rect高度和最大旋转角度的比例关系
	
	/**
	 * Size of the mouth image and the forceps anchor point, in the image's own pixels; the NOW
	 * fields hold the same values after scaling to the screen.
	 */
	private final int TOOTH_MODE_ORIG_W = 451;
	private final int TOOTH_MODE_ORIG_H = 680;
	private final int TOOTH_ORIG_MODE_POINT0_X = 176;
	private final int TOOTH_ORIG_MODE_POINT0_Y = 77;
	private float TOOTH_MODE_NOW_W = 0;
	private float TOOTH_MODE_NOW_H = 0;
	private float TOOTH_ORIG_NOW_POINT0_X = 0;
	private float TOOTH_ORIG_NOW_POINT0_Y = 0;
	
	private final int FORCEPS_ORIG_W = 489;//钳子的原始宽度（缩放前）
	private final int FORCEPS_ORIG_H = 481;//钳子的原始高度（缩放前）
	private int FORCEPS_NOW_W = 0;//钳子缩放后的宽度
	private int FORCEPS_NOW_H = 0;//钳子缩放后的高度
	private float pScaleWidth=0;//钳子缩放宽度值
    private float pScaleHeight=0;//钳子缩放高度值
    private float piOffsetTmpX = 0;
    private float piOffsetTmpY = 0;
    
    private ScreenManager father = null;
    
    private int iOrigArrowHeight = 487;//原始箭头的高
	private int iOrigArrowWidth = 128;//原始箭头的宽
	private int iNowArrowHeight = (DeviceConfig.HEIGHT*3/5);//当前屏幕的箭头高
	private int iNowArrowWidth = (iOrigArrowWidth*iNowArrowHeight/iOrigArrowHeight);//当前屏幕的箭头宽
	
	private final int HAND_MOVE_STEP_Y = 10;//手掌箭头帧移动的距离
	private final int iOrigHandHeight = 144;
	private final int iOrigHandWidth = 200;
	/**
	 * At HEIGHT 720 the hand hint is 144x200 and moves between y 144 and y 576-144 = 432.
	 */
	private int iNowHandHeight = (DeviceConfig.HEIGHT/5);
	private int iNowHandWidth = (iNowHandHeight*iOrigHandWidth/iOrigHandHeight);
	private int HAND_MIN_POINT_Y = (DeviceConfig.HEIGHT/5);//当前屏幕手掌移动最小点Y坐标
	private int HAND_MAX_POINT_Y = (DeviceConfig.HEIGHT*4/5-iNowHandHeight);//当前屏幕手掌移动最大点Y坐标
	private int iCurrHandYValue = HAND_MIN_POINT_Y;//当前手掌箭头位于的屏幕Y坐标
	private final int HAND_MOVE_TIME = 100;//手掌箭头移动的时间
	private long lNowHandMoveTime = 0;
	private long lOldHandMoveTime = 0;
	
	private float fTouchY = 0;//当前触笔的Y坐标
	private float fPreTouchY = 0;//上次触笔的Y坐标
	private float fDownTouchY = 0;//触笔落下的Y坐标
	
	private float fPowerAddVal = 0;//累加的压力物理值（基准值为压力条的实际高度）
	private float fRotateAddVal = 0;//累加的旋转角度值（基准值为画布的实际高度）
	private int iExtraToothCont = 0;//拔牙次数计数
	private float fSecTransYVal = 0;//在第二次拔牙实现镊子平移，记录平移后镊子的Y坐标点
	private boolean bTouchOrienError = false;//触笔移动方向错误
	private PowerWidget cPowerWidget = new PowerWidget();
	private boolean bTouchUpFlg = false;//触笔离开
	private int iExtractionToothStep = 1;//拔牙步骤(值代表第几次拔牙)
	
	/**
	 * One row per scored round and one column per stroke: column 0 holds the downward stroke and
	 * column 1 the upward one. Both are in bar pixels.
	 */
	private float fPowerValue[][];//二维数组元素0为第一次拔牙压力，元素1为第二次拔牙压力
	/**
	 * Indexed by the round count, which reaches at most 5 because Logic ends the game after five
	 * rounds.
	 */
	private float fPowerGoodValue[];//最佳压力值（压力条的比例值，如满压力为1）
	private int iAlphaVal = 0;//用于控制推荐压力值的淡入淡出
	private Paint pGoodPointPaint;
	private Paint pBloodPaint = new Paint();
	private final int ALPHA_TIME = 50;//画笔的透明度变化时间
	private long lNowAlphaTime = 0;
	private long lOldAlphaTime = 0;
	private int BLOOD_FRAME_NUM = 0;//血滴的帧数
	private int iCurrBloodFrame = -1;//当前血滴的帧号
	private final int BLOOD_TIME = 100;//血滴的动画时间
	private long lNowBloodTime = 0;
	private long lOldBloodTime = 0;
	private final int BLOOD_FRAME_NUM_BMP = 7;//血滴的总帧数
	private boolean bBloodFlag = false;//血滴动画标志(true为出现血滴)
	
	/**
	 * At HEIGHT 720 these are 80 px of upward forceps travel to end the game, a 256 px lift in the
	 * end animation, and 0.12 px of lift per pixel of upward drag. That takes about 667 px of
	 * upward dragging in total before the lift alone ends the game.
	 */
	private int iExtractToothOverVal = (DeviceConfig.HEIGHT*80/720);//记录拔牙镊子Y的高度（它决定两次拔牙的长度）
	private int iForcepsMoveAnimaOverVal = (DeviceConfig.HEIGHT*256/720);
	private float fForcepsStep = (DeviceConfig.HEIGHT*0.12f/720);
	
	/**
	 * The end animation slides the forceps right until their left edge reaches the middle of the
	 * screen.
	 */
	public int iForcepsMoveEndX = (DeviceConfig.WIDTH/2);
	public int iForcepsMoveEndY = (DeviceConfig.HEIGHT/3);
	private long lCurrForcepsMoveTime = 0;
	private long lOldForcepsMoveTime = 0;
	private int iForcepsMoveStepX = 10;
	private int iForcepsMoveStepY = 10;
	private final int FORCEPS_TIME = 10;//镊子移动动画的帧数间隔
	private boolean bForcepsMoveAnimaOverFlag = false;//镊子移动动画结束标志
	private int iForcepsMoveAnimaValX = 0;//镊子移动动画X坐标累积值
	
	private boolean bDuanyaFlag = false;//断牙标志
	
	private PublicScreen cPublicScreen = new PublicScreen();
    private boolean bBackMainFlag = false;
    
    private int iScore = 100;//游戏得分
    private boolean bGameNoTouchFlag = false;//游戏结束不允许用户再触摸屏幕
    
    MediaPlayer mpExtractTooth = null;
    MediaPlayer mpManWow = null;
    MediaPlayer mpWomanWow = null;
    MediaPlayer mpManFailureWow = null;
    MediaPlayer mpWomanFailureWow = null;
    MediaPlayer mpManCryWow = null;
    MediaPlayer mpWomanCryWow = null;
    private boolean bGameOverSoundFlag = true;//true为可以发出失败声音(防止重复调用声音)
    
	/**
	 * Only keeps the context and manager; bitmaps, sizes and sounds are set up later by LoadRes
	 * and InitAll.
	 */
	public BaYan(Context context, ScreenManager father) {
		super();
		this.context = context;
		this.father = father;
	}
	
	public void InitAll() {
		super.InitAll();
		
		InitToothPic();
		// The bar is built here with the same geometry that the target arrows in Draw use, so the
		// two stay aligned.
		cPowerWidget.InitPowerRectVertical(RECTVER_X, RECTVER_Y, (int)RECTVER_WIDTH, (int)RECTVER_HEIGHT, 15);
		
		cPublicScreen.InitBmpDate();
		InitSound();
	}
	
	/**
	 * Sets the target pressure per round as a fraction of the bar and clears the eight pressure
	 * rows. It then scales the mouth image and its anchor point to the screen, and sizes the
	 * forceps by the same factors. Each forceps size is computed as the original size times the
	 * scaled mouth size, divided by the original mouth size.
	 */
	public void InitToothPic() {
		fPowerGoodValue = new float[6];
        fPowerGoodValue[0] = 0.8f;
        fPowerGoodValue[1] = 0.6f;
        fPowerGoodValue[2] = 0.5f;
        fPowerGoodValue[3] = 0.4f;
        fPowerGoodValue[4] = 0.4f;
        fPowerGoodValue[5] = 0.3f;
        fPowerValue = new float[8][2];
        for (int i=0; i<8; i++) {
        	fPowerValue[i][0] = 0;
        	fPowerValue[i][1] = 0;
        }
        
        pGoodPointPaint = new Paint();
        pGoodPointPaint.setColor(Color.RED);
        pGoodPointPaint.setAntiAlias(true);
        pGoodPointPaint.setStyle(Style.STROKE);
        
        cToothModeData = new DrawPicStr();
        // DrawPicStr computes the scaled size and the anchor point; only its result fields are
        // read back here.
        cToothModeData.DrawPicCaleH(1280, 720, TOOTH_MODE_ORIG_W, TOOTH_MODE_ORIG_H, 720);
        cToothModeData.DrawPicSomePointCale(TOOTH_ORIG_MODE_POINT0_X, TOOTH_ORIG_MODE_POINT0_Y, NULL_DATA, NULL_DATA, TOOTH_MODE_ORIG_W, TOOTH_MODE_ORIG_W);
        TOOTH_MODE_NOW_W = cToothModeData.iNowDrawPicW;
        TOOTH_MODE_NOW_H = cToothModeData.iNowDrawPicH;
        TOOTH_ORIG_NOW_POINT0_X = cToothModeData.iNowDrawSomePointX;
        TOOTH_ORIG_NOW_POINT0_Y = cToothModeData.iNowDrawSomePointY;
        FORCEPS_NOW_W = (int)(FORCEPS_ORIG_W*TOOTH_MODE_NOW_W)/TOOTH_MODE_ORIG_W;
        FORCEPS_NOW_H = (int)(FORCEPS_ORIG_H*TOOTH_MODE_NOW_H)/TOOTH_MODE_ORIG_H;
        pmMatrix = new Matrix();
        // The scale takes the bitmap's real pixel size to the target forceps size, so it is
        // independent of the density at which the resource was decoded.
        pScaleWidth = (float) FORCEPS_NOW_W/bmpForceps.getWidth();
        pScaleHeight = (float) FORCEPS_NOW_H/bmpForceps.getHeight();
        pmMatrix.setScale(pScaleWidth, pScaleHeight);
        // Builds the first unrotated forceps and root bitmaps, which Draw and ReleaseRes both
        // expect to exist.
        ForcepsRoatPicCalc(0);
	}
	
	/**
	 * Adds fRoateNum degrees to the shared matrix and rebuilds the forceps and root bitmaps from
	 * it. Because postRotate keeps the earlier rotations, the angle shown is the sum of all drag
	 * rotations so far.
	 */
	private void ForcepsRoatPicCalc(float fRoateNum) {
		pmMatrix.postRotate(fRoateNum);
        NewForcepsBitmap = Bitmap.createBitmap(bmpForceps, 0, 0, 
        					bmpForceps.getWidth(), bmpForceps.getHeight(), pmMatrix, true);
        // After the tooth breaks, the root overlay is no longer rebuilt; Draw shows the
        // broken-root image instead.
        if (!bDuanyaFlag) {
        	// The root image is cropped with the forceps bitmap's width and height, so both
        	// outputs come from the same rectangle and transform and line up when drawn at one
        	// point.
        	NewYanGenBitmap = Bitmap.createBitmap(bmpForcepsYaGen, 0, 0, 
        			bmpForceps.getWidth(), bmpForceps.getHeight(), pmMatrix, true);
        }
        
        // Rotation enlarges the bounding box, so half of the growth is subtracted. This keeps the
        // rotated image centred where the unrotated one sat: a box 20 px wider gives an offset of
        // -10.
        piOffsetTmpX = (FORCEPS_NOW_W - NewForcepsBitmap.getWidth())/2f;
        piOffsetTmpY = (FORCEPS_NOW_H - NewForcepsBitmap.getHeight())/2f;
	}
	
	/**
	 * Decodes every bitmap this screen draws, including seven blood frames and the left and right
	 * target arrows; it must run before InitAll.
	 */
	@Override
	public void LoadRes() {
		bmpBlood = new Bitmap[BLOOD_FRAME_NUM_BMP];
		bmpPowerArrow = new Bitmap[2];
		cPublicScreen.LoadBmp(context, father);
		
		bmpToothMode = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.by_kouqiang));
        bmpForceps = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.qianzi));
        bmpForcepsYaGen = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.qianzi1));
        bmpExtractToothX = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.by_kouqiang1));
        bmpBlood[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue0));
        bmpBlood[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue1));
        bmpBlood[2] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue2));
        bmpBlood[3] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue3));
        bmpBlood[4] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue4));
        bmpBlood[5] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue5));
        bmpBlood[6] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xue6));
        bmpArrowDown = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.jiantou_down));
        bmpArrowUp = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.jiantou_up));
        bmpPowerArrow[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.arrow_zuo));
        bmpPowerArrow[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.arrow_you));
        bmpDuanYaGen = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.yagen));
	}

	/**
	 * Recycles every decoded and generated bitmap, then releases the shared screen and the sound
	 * players.
	 */
	@Override
	public void ReleaseRes() {
		for (int i=0; i<bmpBlood.length; i++) {
			bmpBlood[i].recycle();
		}
		for (int i=0; i<bmpPowerArrow.length; i++) {
			bmpPowerArrow[i].recycle();
		}
		bmpToothMode.recycle();
		bmpForceps.recycle();
		bmpExtractToothX.recycle();
		bmpForcepsYaGen.recycle();
		bmpArrowDown.recycle();
		bmpArrowUp.recycle();
		bmpDuanYaGen.recycle();
		
		NewForcepsBitmap.recycle();
		NewYanGenBitmap.recycle();
		
		cPublicScreen.Release();
		ReleaseSound();
	}

	/**
	 * While the back menu is open, touches only go to the menu. Otherwise they drive the drag
	 * mechanics until time runs out or the game-over lock is set.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void OnTouchEvent(MotionEvent event) {
		if (cPublicScreen.bBackMenuFlag) {//判断是否要回退
			switch (cPublicScreen.TouchEvent(event)) {
			case PAUSE_SEL:
				cPublicScreen.bBackMenuFlag = false;
				// Resuming clears the menu and un-pauses the manager's timer.
				father.bTimePauseFlag = false;
				break;
			case BACK_LEVEL:
				ScreenManager.bBackHomeFlag = true;
				father.setCurrentScreen(new GuanKa(context, father));
				father.OldLevelReset();
				break;
			case BACK_HELP:
				father.setCurrentScreen(new BangZhu(context, father, 1));
				break;
			}
		} else if (!father.bTimeOverFlag && !bGameNoTouchFlag) {
			// The previous Y is updated on every event. A DOWN does not use the delta, so the
			// first MOVE measures from the down point.
			fPreTouchY = fTouchY;
			fTouchY = event.getY();
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				bVibratorFlag = true;
				bTouchUpFlg = false;
				fDownTouchY = event.getY();
			} else if (event.getAction()==MotionEvent.ACTION_MOVE) {
				bTouchUpFlg = false;
				// Stroke 1 counts only while the finger stays at or below where it went down. The
				// delta is signed, so moving back up while still below that point lowers the
				// pressure and turns the forceps back.
				if (iExtractionToothStep==1) {
					if (fTouchY-fDownTouchY>=0){
						fPowerAddVal += ((fTouchY-fPreTouchY) * POWER_SCALE);
						fRotateAddVal += ((fTouchY-fPreTouchY) * MIX_ROTATE);	
						cPowerWidget.CtrlRectVertiRaise((fTouchY-fPreTouchY)*POWER_SCALE);
						ForcepsRoatPicCalc((fTouchY-fPreTouchY) * MIX_ROTATE);
						bTouchOrienError = false;
						if (LevelTools.bMusicFlag && mpExtractTooth!=null) {
							mpExtractTooth.start();
						}
					} else {
						// Moving above the down point marks a wrong direction; a later move in the
						// right direction clears it.
						bTouchOrienError = true;
					}
				} else if (iExtractionToothStep==2) {
					// Stroke 2 mirrors stroke 1 for upward drags. Pressure uses the absolute
					// distance so it still grows, while the signed rotation turns the forceps back
					// the other way and the forceps are lifted by fForcepsStep per pixel.
					if (fTouchY-fDownTouchY<=0) {
						fPowerAddVal += (Math.abs((fTouchY-fPreTouchY) * POWER_SCALE));
						fRotateAddVal += ((fTouchY-fPreTouchY) * MIX_ROTATE);
						
						cPowerWidget.CtrlRectVertiRaise((Math.abs(fTouchY-fPreTouchY))*POWER_SCALE);
						ForcepsRoatPicCalc((fTouchY-fPreTouchY) * MIX_ROTATE);
						
						fSecTransYVal += (fForcepsStep * (Math.abs(fTouchY-fPreTouchY)));
						bTouchOrienError = false;
						if (LevelTools.bMusicFlag && mpExtractTooth!=null) {
							mpExtractTooth.start();
						}
					} else {
						bTouchOrienError = true;
					}
				}
			} else if (event.getAction()==MotionEvent.ACTION_UP) {
				// Releasing drops the bar. The stroke counts as finished only if the last move was
				// in the right direction and the pressure reached a tenth of the bar, which is
				// 43.2 at HEIGHT 720.
				bVibratorFlag = false;
				cPowerWidget.CtrlRectVertiFall();
				
				if (!bTouchOrienError && fPowerAddVal>=(RECTVER_HEIGHT/10)) {
					bTouchUpFlg = true;
				}
				if (LevelTools.bMusicFlag && mpExtractTooth!=null) {
					mpExtractTooth.pause();
				}
			}
		}
	}


	/**
	 * A key press toggles the back menu through the shared screen, which returns the new menu
	 * state.
	 */
	@Override
	public void OnKey(KeyEvent event) {
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}
	
	/**
	 * Scores the two strokes of the current round by their size and by how far apart they are,
	 * sets the blood length, and may break the tooth. Branches are tried from the worst case down,
	 * so only the first match counts. Round 0 uses fixed fractions of the bar. Later rounds scale
	 * the limits by that round's target, where 1.2 or 1.1 times the target means too hard, and a
	 * gap of 0.4, 0.2 or 0.1 times the target means uneven.
	 */
	public void ExtractionPowerProcess() {
		// Example at bar height 432: strokes of 300 and 350 are below 85% (367.2), and their gap
		// of 50 is at least 10% (43.2) but less than 20%. That gives 5 blood frames and iScore
		// 100-40 = 60.
		if (iExtraToothCont==0) {
			if (fPowerValue[iExtraToothCont][0] > RECTVER_HEIGHT*0.9f 
					&& fPowerValue[iExtraToothCont][1] > RECTVER_HEIGHT*0.9f) {
				bDuanyaFlag = true;
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (fPowerValue[iExtraToothCont][0] > RECTVER_HEIGHT*0.85
					&& fPowerValue[iExtraToothCont][1] > RECTVER_HEIGHT*0.85) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore -= 50;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*0.4) {
				bDuanyaFlag = true;
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*0.2) {
				bDuanyaFlag = true;
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 5;
				iScore = 0;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*0.1) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 5;
				iScore -= 40;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*0.05) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 4;
				iScore -= 30;
			}
		} else if (iExtraToothCont==1) {
			if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[1]*1.2f 
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[1]*1.2f) {
				bDuanyaFlag = true;
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[1]*1.1f
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[1]*1.1f) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore -= 50;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[1]*0.4) {
				bDuanyaFlag = true;
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[1]*0.2) {
				// From this round on, some branches only raise the blood frame count and never
				// lower it below what an earlier round set.
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<5) {
					BLOOD_FRAME_NUM = 5;
				}
				iScore -= 40;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[1]*0.1) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<4) {
					BLOOD_FRAME_NUM = 4;
				}
				iScore -= 30;
			} 
		} else if (iExtraToothCont==2) {
			if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[2]*1.2f 
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[2]*1.2f) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore -= 40;
			} else if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[2]*1.1f
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[2]*1.1f) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<6) {
					BLOOD_FRAME_NUM = 6;
				}
				iScore -= 30;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[2]*0.4) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[2]*0.2) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<5) {
					BLOOD_FRAME_NUM = 5;
				}
				iScore -= 20;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[2]*0.1) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<4) {
					BLOOD_FRAME_NUM = 4;
				}
				iScore -= 10;
			} 
		} else {
			// Rounds 3 and 4 follow the round-2 rules but read their own target from
			// fPowerGoodValue.
			if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*1.2f 
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*1.2f) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore -= 40;
			} else if (fPowerValue[iExtraToothCont][0]>RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*1.1f
					&& fPowerValue[iExtraToothCont][1]>RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*1.1f) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<6) {
					BLOOD_FRAME_NUM = 6;
				}
				iScore -= 30;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*0.4) {
				bBloodFlag = true;
				BLOOD_FRAME_NUM = 7;
				iScore = 0;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*0.2) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<5) {
					BLOOD_FRAME_NUM = 5;
				}
				iScore -= 20;
			} else if (Math.abs(fPowerValue[iExtraToothCont][1] - fPowerValue[iExtraToothCont][0]) >= RECTVER_HEIGHT*fPowerGoodValue[iExtraToothCont]*0.1) {
				bBloodFlag = true;
				if (BLOOD_FRAME_NUM<4) {
					BLOOD_FRAME_NUM = 4;
				}
				iScore -= 10;
			}
		}
		// Penalties can take the score below zero, so it is clamped. Logic then sees exactly 0 and
		// ends the game.
		if (iScore<=0) {
			iScore = 0;
		}
	}
	
	/**
	 * Called every frame. A stroke ends when the bar is full or a valid release was flagged;
	 * stroke 1 then stores its pressure and switches to stroke 2. Stroke 2 stores its pressure,
	 * scores the pair, returns to stroke 1 and advances the round, so fPowerValue rows fill in
	 * order.
	 */
	public void ExtractionToothProcess() {
		if (iExtractionToothStep==1) {
			if (fPowerAddVal>=RECTVER_HEIGHT || bTouchUpFlg) {
				//第一次拔牙的最终压力
				fPowerValue[iExtraToothCont][0] = fPowerAddVal;
				fPowerAddVal = 0;
				fRotateAddVal = 0;
				iExtractionToothStep = 2;
				bTouchUpFlg = false;
			}
		} else if (iExtractionToothStep==2) {
			if (fPowerAddVal>=RECTVER_HEIGHT || bTouchUpFlg) {
				//第二次拔牙的最终压力
				fPowerValue[iExtraToothCont][1] = fPowerAddVal;
				ExtractionPowerProcess();
				fPowerAddVal = 0;
				fRotateAddVal = 0;
				iExtractionToothStep = 1;
				bTouchUpFlg = false;
				iExtraToothCont++;
			}
		}
	}
	
	/**
	 * Plays a single reaction when the game ends; the flag stops it repeating on later frames. A
	 * broken tooth gets the cry, four or fewer blood frames get the short sound, and more get the
	 * long one.
	 */
	private void GameOverWowSound() {
		if (bGameOverSoundFlag) {
			bGameOverSoundFlag = false;
			if (bDuanyaFlag) {
				ManWomanSound(mpManCryWow, mpWomanCryWow);
			} else {
				if (BLOOD_FRAME_NUM<=4) {
					ManWomanSound(mpManWow, mpWomanWow);
				} else {
					ManWomanSound(mpManFailureWow, mpWomanFailureWow);
				}
			}
		}
	}
	
	/**
	 * Every 100 ms the frame advances from -1 towards BLOOD_FRAME_NUM-1 and then stops. With 5
	 * frames, frames 0 to 4 show over about half a second, and frame 4 stays on screen.
	 */
	public void CalcBloodFrame() {
		lNowBloodTime = System.currentTimeMillis();
		if ((lNowBloodTime-lOldBloodTime)>=BLOOD_TIME) {
			lOldBloodTime = lNowBloodTime;
			if (bBloodFlag) {
				if (iCurrBloodFrame>=(BLOOD_FRAME_NUM-1)) {
					iCurrBloodFrame = (BLOOD_FRAME_NUM-1);//在判断血滴的数量恒为BLOOD_FRAME_NUM
					bBloodFlag = false;
				} else {
					iCurrBloodFrame++;
				}
			}
		}
	}
	
	/**
	 * Every 50 ms the current alpha is applied to both paints, then alpha steps by 20 up to 255
	 * and wraps to 0. Fourteen steps (0, 20, ..., 240, 255) give about a 700 ms fade-in cycle for
	 * the target arrows.
	 */
	public void CalcAlphaTime() {
		lNowAlphaTime = System.currentTimeMillis();
		if ((lNowAlphaTime-lOldAlphaTime)>=ALPHA_TIME) {
			lOldAlphaTime = lNowAlphaTime;
			pBloodPaint.setAlpha(iAlphaVal);
			pGoodPointPaint.setAlpha(iAlphaVal);
			if (iAlphaVal>=255) {
				iAlphaVal = 0;
			} else {
				iAlphaVal = Math.min(iAlphaVal + 20, 255);
			}
		}
	}
	
	/**
	 * The argument is the stroke number: 1 moves the hand down and 2 moves it up, by 10 px every
	 * 100 ms, wrapping to the other end. At HEIGHT 720 the hand goes from 144 past 432 in 29
	 * steps, about 2.9 s.
	 */
	public void CalcHandMoveFrame(int iArrowOrien) {
		lNowHandMoveTime = System.currentTimeMillis();
		if ((lNowHandMoveTime-lOldHandMoveTime)>=HAND_MOVE_TIME) {
			lOldHandMoveTime = lNowHandMoveTime;
			if (iArrowOrien==1) {//向下
				if (iCurrHandYValue>=HAND_MAX_POINT_Y) {
					iCurrHandYValue = HAND_MIN_POINT_Y;
				} else {
					iCurrHandYValue += HAND_MOVE_STEP_Y;
				}
			} else if (iArrowOrien==2) {//向上
				if (iCurrHandYValue<=HAND_MIN_POINT_Y) {
					iCurrHandYValue = HAND_MAX_POINT_Y;
				} else {
					iCurrHandYValue -= HAND_MOVE_STEP_Y;
				}
			}
			
		}
	}
	
	/**
	 * Every 10 ms the forceps rise by 10 px until the lift is clamped to exactly
	 * iForcepsMoveAnimaOverVal. They then slide right by 10 px until their left edge passes
	 * iForcepsMoveEndX, and the done flag is set.
	 */
	public void ForcepsMoveAnima() {
		lCurrForcepsMoveTime = System.currentTimeMillis();
		if (lCurrForcepsMoveTime-lOldForcepsMoveTime >= FORCEPS_TIME) {
			lOldForcepsMoveTime = lCurrForcepsMoveTime;
			if (fSecTransYVal < iForcepsMoveAnimaOverVal) {
				fSecTransYVal += iForcepsMoveStepY;
			}
			else {
				fSecTransYVal = iForcepsMoveAnimaOverVal;
				if (TOOTH_ORIG_NOW_POINT0_X+piOffsetTmpX+iForcepsMoveAnimaValX < iForcepsMoveEndX) {
					iForcepsMoveAnimaValX += iForcepsMoveStepX;
				}
				else {
					bForcepsMoveAnimaOverFlag = true;
				}
			}
		}
	}
	
	/**
	 * Runs only while the menu is closed and time remains, so pausing freezes every timer and the
	 * scoring.
	 */
	public void Logic() {
		if (!cPublicScreen.bBackMenuFlag && !father.bTimeOverFlag) {
			ExtractionToothProcess();
			CalcAlphaTime();
			CalcHandMoveFrame(iExtractionToothStep);
			
			// Blood and the reaction sound wait until the lift animation has clamped the lift to
			// exactly the end value, so they start once the forceps are out.
			if (bBloodFlag && fSecTransYVal == iForcepsMoveAnimaOverVal) {
				CalcBloodFrame();
				GameOverWowSound();
			}
			
			// The game ends when the forceps have been lifted past the limit, the tooth is broken,
			// five rounds are scored, or the score is zero. Touch is then locked, and the end
			// animation advances each frame.
			if (fSecTransYVal>iExtractToothOverVal || bDuanyaFlag || iExtraToothCont>=5 || iScore==0) {
				if (LevelTools.bMusicFlag && mpExtractTooth!=null && mpExtractTooth.isPlaying()) {
					mpExtractTooth.pause();
				}
				bGameNoTouchFlag = true;
				ForcepsMoveAnima();
			}
			
			// The shared screen shows the score and returns true when it is time to go back to the
			// main screen.
			if (bForcepsMoveAnimaOverFlag) {
				bBackMainFlag = cPublicScreen.DisplayScoreResult(iScore);
			}
		}
	}
	
	/**
	 * When the score display has finished, reports the result to the manager and moves to the main
	 * screen.
	 */
	public void NextScreenProc() {
		if (bBackMainFlag) {
			father.ToothProceResult();
			father.setCurrentScreen(new ZhuJieMian(context,father));
		}
		cPublicScreen.GameOverProc();
	}

	/**
	 * Layers are drawn from back to front: background, mouth, broken root, forceps and root, the
	 * lower mouth part over them, blood, the hint arrow and hand, the power bar, the target
	 * arrows, and the shared overlay.
	 */
	@Override
	public void Draw(Graphics g) {
		g.m_oCanvas.drawBitmap(father.bmpBackground, null, new Rect(0,0,DeviceConfig.WIDTH,DeviceConfig.HEIGHT), null);
		g.m_oCanvas.drawBitmap(bmpToothMode, null, new Rect(0, 0, (int)TOOTH_MODE_NOW_W, (int)TOOTH_MODE_NOW_H), null);
		if (bDuanyaFlag) {
			// The broken root and the blood share one rectangle, taken from the mouth image's own
			// pixels: it starts 206/451 of the width across and 418/680 of the height down, and
			// ends 123 and 135 of those units before the right and bottom edges.
			g.m_oCanvas.drawBitmap(bmpDuanYaGen, null, new Rect(
					(int)TOOTH_MODE_NOW_W*206/TOOTH_MODE_ORIG_W, 
					(int)TOOTH_MODE_NOW_H*418/TOOTH_MODE_ORIG_H, 
					(int)TOOTH_MODE_NOW_W-((int)TOOTH_MODE_NOW_W*123/TOOTH_MODE_ORIG_W),
					(int)TOOTH_MODE_NOW_H-((int)TOOTH_MODE_NOW_H*135/TOOTH_MODE_ORIG_H)), null);
		}
		// The forceps sit at the scaled anchor plus the centring offset. The end animation moves
		// them right, and the lift moves them up by subtracting fSecTransYVal.
		g.m_oCanvas.drawBitmap(NewForcepsBitmap, TOOTH_ORIG_NOW_POINT0_X+piOffsetTmpX+iForcepsMoveAnimaValX, 
												TOOTH_ORIG_NOW_POINT0_Y+piOffsetTmpY-fSecTransYVal, null);
		if (!bDuanyaFlag) {
			g.m_oCanvas.drawBitmap(NewYanGenBitmap, TOOTH_ORIG_NOW_POINT0_X+piOffsetTmpX+iForcepsMoveAnimaValX, 
					TOOTH_ORIG_NOW_POINT0_Y+piOffsetTmpY-fSecTransYVal, null);
		}
		// Drawn after the forceps so this part of the mouth covers them, in a band from 293/480 to
		// 480/480 of the screen height.
		g.m_oCanvas.drawBitmap(bmpExtractToothX, null, new Rect(0, (DeviceConfig.HEIGHT*293/480), (int)TOOTH_MODE_NOW_W, 
					(DeviceConfig.HEIGHT*293/480)+(DeviceConfig.HEIGHT*187/480)), null);
				
		//显示出血状态
		if (iCurrBloodFrame>=0) {
			// Drawing starts only once the blood timer has moved past -1, and the index stays
			// within the seven frames because BLOOD_FRAME_NUM never exceeds 7.
			g.m_oCanvas.drawBitmap(bmpBlood[iCurrBloodFrame], null, new Rect(
					(int)TOOTH_MODE_NOW_W*206/TOOTH_MODE_ORIG_W, 
					(int)TOOTH_MODE_NOW_H*418/TOOTH_MODE_ORIG_H, 
					(int)TOOTH_MODE_NOW_W-((int)TOOTH_MODE_NOW_W*123/TOOTH_MODE_ORIG_W),
					(int)TOOTH_MODE_NOW_H-((int)TOOTH_MODE_NOW_H*135/TOOTH_MODE_ORIG_H)), null);
		}
		
		//显示箭头
		if (iExtractionToothStep==1) {
			// A down arrow is shown during stroke 1 and an up arrow during stroke 2. The hand is
			// drawn to their right at its animated Y.
			g.m_oCanvas.drawBitmap(bmpArrowDown, null, new Rect((DeviceConfig.WIDTH*3/5), HAND_MIN_POINT_Y, 
					(DeviceConfig.WIDTH*3/5)+iNowArrowWidth, HAND_MIN_POINT_Y+iNowArrowHeight), null);
		} else if (iExtractionToothStep==2) {
			g.m_oCanvas.drawBitmap(bmpArrowUp, null, new Rect((DeviceConfig.WIDTH*3/5), HAND_MIN_POINT_Y, 
					(DeviceConfig.WIDTH*3/5)+iNowArrowWidth, HAND_MIN_POINT_Y+iNowArrowHeight), null);
		}
		g.m_oCanvas.drawBitmap(father.bmpHand, null, new Rect((DeviceConfig.WIDTH*3/5)+iNowArrowWidth, iCurrHandYValue, 
				(DeviceConfig.WIDTH*3/5)+iNowArrowWidth+iNowHandWidth, iCurrHandYValue+iNowHandHeight), null);
		
		cPowerWidget.DrawPowerRectVertiCtrl(g.m_oCanvas);
		// The target arrows sit at the current round's target height above the bar's bottom: in
		// round 0 at HEIGHT 720 that is 576 - (int)(0.8*432) = 231. Their paint carries the fading
		// alpha.
		g.m_oCanvas.drawBitmap(bmpPowerArrow[0], null, new Rect(iLeftArrowX, (RECTVER_Y-(int)(fPowerGoodValue[iExtraToothCont]*RECTVER_HEIGHT)),
				iLeftArrowX+iLeftArrowW, (RECTVER_Y-(int)(fPowerGoodValue[iExtraToothCont]*RECTVER_HEIGHT))+iLeftArrowH), pGoodPointPaint);
		g.m_oCanvas.drawBitmap(bmpPowerArrow[1], null, new Rect(iRightArrowX, (RECTVER_Y-(int)(fPowerGoodValue[iExtraToothCont]*RECTVER_HEIGHT)),
				iRightArrowX+iRightArrowW, (RECTVER_Y-(int)(fPowerGoodValue[iExtraToothCont]*RECTVER_HEIGHT))+iRightArrowH), pGoodPointPaint);
		
		cPublicScreen.DrawBmp(g);
	}

}
