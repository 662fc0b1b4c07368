/*
 * Runs one hammer mini-game screen in which the insert-tooth bitmap is knocked down into the
 * oral-mode bitmap. Downward drags charge a vertical power bar. Releasing with enough charge while
 * the hammer centre lies over the tooth counts a hit: the tooth and hammer move down by a depth
 * that grows with the charge, and the tooth and its red line tilt by the horizontal miss. Logic
 * runs each frame and advances the hammer swing, an optional help demo, scoring and end sounds in
 * that order. Draw places every bitmap from the shared offsets these steps update. LoadRes must
 * run before InitAll, which reads the decoded bitmap sizes.
 */
package com.ralrefen.dentistnew.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.DentistNewActivity;
import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.ralrefen.dentistnew.tools.VibratorTools;

public class XiangYa extends StandardScreen{

	/**
	 * Codes compared with the value returned by cPublicScreen.TouchEvent while the back menu is
	 * open; SOUND_SEL is matched but does nothing here.
	 */
	public final int SOUND_SEL = 2;
	public final int PAUSE_SEL = 1;
	public final int BACK_LEVEL = 3;
	public final int BACK_HELP = 4;
	private Bitmap bmpOralMode, bmpHamer ,bmpInsertTooth;
	private Bitmap bmpToothRedLine ,bmpToothGreenLine;
	// 旋转后的位图
	private Bitmap NewHammerBmp, NewToothBmp, NewToothLineBmp;
	private Paint pHandPaint;
	private PublicScreen cPublicScreen = new PublicScreen();	
	/**
	 * HEIGHT/2 is divided as an int before widening, so a height of 720 gives 360; it is the drag
	 * distance that maps onto a full power bar.
	 */
	private final float MAX_ROTATE_PIX = DeviceConfig.HEIGHT/2;
	
	// 力量条的值
	private final int RECTVER_X = DeviceConfig.WIDTH / 30;
	/**
	 * Bottom-left anchor and size of the power bar passed to InitPowerRectVertical; with a
	 * 1280x720 screen the bar is 42 px from the left, 64 px wide and 432 px tall.
	 */
	private final int RECTVER_Y = DeviceConfig.HEIGHT*4 / 5;
	private final int RECTVER_WIDTH = DeviceConfig.WIDTH / 20;
	private final int RECTVER_HEIGHT = DeviceConfig.HEIGHT*3 / 5;
	
	// 口腔模式的坐标等信息
	private final int ORAL_MODE_ORIG_W = 960;
	private final int ORAL_MODE_ORIG_H = 283;
	private final int ORAL_ORIG_INSERT_POINT0_X = 383;
	private final int ORAL_ORIG_INSERT_POINT0_Y = 0;	
	/**
	 * The oral-mode bitmap keeps its source aspect ratio across the width left between two
	 * bar-width margins: at 1280x720 this gives X 116, width 1048, height 1048*283/960 = 308 and
	 * insert point X 1048*383/960 = 418.
	 */
	private final int ORAL_MODE_X = RECTVER_X + RECTVER_WIDTH + 10;
	private final int ORAL_MODE_NOW_W = DeviceConfig.WIDTH - ORAL_MODE_X*2;
	private final int ORAL_MODE_NOW_H = ORAL_MODE_NOW_W * ORAL_MODE_ORIG_H / ORAL_MODE_ORIG_W;
	private final int ORAL_NOW_INSERT_POINT0_X = ORAL_MODE_NOW_W * ORAL_ORIG_INSERT_POINT0_X / ORAL_MODE_ORIG_W;
	private final int ORAL_NOW_INSERT_POINT0_Y = ORAL_MODE_NOW_H * ORAL_ORIG_INSERT_POINT0_Y / ORAL_MODE_ORIG_H;
		
	// 口腔模式牙齿平面的坐标等信息
	private final int ORIG_ORAL_FLAT_Y = 27;
	/**
	 * Scales the source flat-line row to the drawn height, giving 308*27/283 = 29 in the 1280x720
	 * example.
	 */
	private final int NOW_ORAL_FLAT_Y = ORAL_MODE_NOW_H * ORIG_ORAL_FLAT_Y / ORAL_MODE_ORIG_H;
	
	// 待插入牙齿的坐标信息
	private final int INSERT_TOOTH_ORIG_Y = 320;
	private final int INSERT_TOOTH_NOW_Y = DeviceConfig.HEIGHT * INSERT_TOOTH_ORIG_Y / 720;
	private final int INSERT_TOOTH_ORIG_W = 224;
	private final int INSERT_TOOTH_ORIG_H = 482;
	private final int INSERT_TOOTH_NOW_W = ORAL_MODE_NOW_W * INSERT_TOOTH_ORIG_W / ORAL_MODE_ORIG_W;
	private final int INSERT_TOOTH_NOW_H = ORAL_MODE_NOW_H * INSERT_TOOTH_ORIG_H / ORAL_MODE_ORIG_H;
	private final int NOW_INSERT_TOOTH_CENTER_X = INSERT_TOOTH_NOW_W / 2;
	
	// 牙齿红线的坐标等信息
	private final int ORIG_TOOTH_LINE_Y = 250;
	private final int NOW_TOOTH_LINE_Y = DeviceConfig.HEIGHT * ORIG_TOOTH_LINE_Y / 720 ;
	private final int ORIG_TOOTH_LINE_W = 2;
	private final int NOW_TOOTH_LINE_W = ORIG_TOOTH_LINE_W;
	/**
	 * The line extends past the tooth by the same gap above and below, so its centre matches the
	 * tooth centre and both stay aligned when each is rotated about its own centre; at 720 high
	 * this is (320-250)*2 + 524 = 664 px.
	 */
	private final int NOW_TOOTH_LINE_H = (INSERT_TOOTH_NOW_Y - NOW_TOOTH_LINE_Y)*2 + INSERT_TOOTH_NOW_H;
	
	// 小锤子的坐标等信息
	private final int HAMER_ORIG_W = 480;
	private final int HAMER_ORIG_H = 259;
	private final int HAMER_NOW_H = DeviceConfig.HEIGHT * HAMER_ORIG_H / 720;
	private final int HAMER_NOW_W = HAMER_NOW_H * HAMER_ORIG_W / HAMER_ORIG_H;
	/**
	 * Places the hammer bitmap so its bottom ends 10 px below the top of the tooth.
	 */
	private final int HAMER_NOW_Y = INSERT_TOOTH_NOW_Y - HAMER_NOW_H + 10;
	private final int ORIG_HAMMER_CENTER_X = 43;
	private final int NOW_HAMMER_CENTER_X = HAMER_NOW_W * ORIG_HAMMER_CENTER_X / HAMER_ORIG_W;
	/**
	 * Starting gap between the tooth top and the flat line (ORAL_FLAY_Y - INSERT_TOOTH_NOW_Y), for
	 * example 441 - 320 = 121 px; one full-bar hit moves the tooth by a 3.1th of it, about 39 px.
	 */
	private final int KNOCK_HEIGHT = DeviceConfig.HEIGHT - ORAL_MODE_NOW_H + NOW_ORAL_FLAT_Y - INSERT_TOOTH_NOW_Y;
	private final float MAX_POWER_HEIGHT = KNOCK_HEIGHT / 3.1f;
	
	/**
	 * fPowerValOffsetY is the total depth driven so far and is added to the y of the tooth, its
	 * lines and the hammer; fPowerValOffsetYTmp holds the depth of the latest hit.
	 */
	private float fPowerValOffsetYTmp = 0;
	private float fPowerValOffsetY = 0;
	private float fPowerValErrorX = 0;
	
	private ScreenManager father = null;
	private PowerWidget cPowerWidget = new PowerWidget();
	/**
	 * Each rotated bitmap grows its bounding box, so these offsets shift it back by half the
	 * growth to keep it centred in its unrotated box.
	 */
	private float fHammerOffsetX = 0.0f;
	private float fHammerOffsetY = 0.0f;
	private float pHammerScaleW = 0.0f;
	private float pHammerScaleH = 0.0f;

	private float fToothOffsetX = 0.0f;
	private float fToothOffsetY = 0.0f;
	private float pToothScaleW = 0.0f;
	private float pToothScaleH = 0.0f;
	
	private float fToothLineOffsetX = 0.0f;
	private float fToothLineOffsetY = 0.0f;
	private float pToothLineScaleW = 0.0f;
	private float pToothLineScaleH = 0.0f;

	// Matrix
	private Matrix pmHammerMatrix, pmToothMatrix, pmToothLineMatrix;
	/**
	 * Touch anchor and drag offset; iSubTouchX moves the hammer sideways and decides hit position,
	 * and it is cleared after each hit animation or each failed release.
	 */
	private int iTouchX = 0;
	private int iTouchY = 0;
	private int iFirstTouchX = 0;
	private int iFirstTouchY = 0;
	private int iSubTouchX = 0;
	private int iSubTouchY = 0;
	
	private VibratorTools vibratorTools;
	
	/**
	 * Swing animation state: a hit first rotates the hammer by -HAMMER_ROAT_SIZE, then
	 * HammerRoatFrameCalc turns it back in HAMMER_ROAT_NUM steps, tracked by fHammerRoatCnt.
	 */
	private long lHammerRoatNewTime = 0;
	private long lHammerRoatOldTime = 0;
	private float fHammerRoatCnt = 0.0f;
	private final int HAMMER_ROAT_TIME = 1;
	private final float HAMMER_ROAT_NUM = 2.0f;
	private final float HAMMER_ROAT_SIZE = 20.0f;
	private boolean bHammerHitFlg = false;
	
	private float fTouchY = 0.0f;
	private float fPreTouchY = 0.0f;
	private float fDownTouchY = 0.0f;
	private float fPowerAddVal = 0.0f;
	/**
	 * Converts drag pixels into bar units: 432/360 = 1.2 at a height of 720, so a 100 px downward
	 * drag adds 120.
	 */
	private final float POWER_SCALE = RECTVER_HEIGHT / MAX_ROTATE_PIX;
	private final int ORIG_ROATE_SCALE = 10;
	/**
	 * Pixels of horizontal miss per degree of tilt, 10 at a height of 720, so a 21 px miss tilts
	 * the tooth 2.1 degrees.
	 */
	private final float NOW_ROATE_SCALE = DeviceConfig.HEIGHT * ORIG_ROATE_SCALE / 720 ;
	private final float TOOTH_MAX_ROATE = 10.0f;
	private final float TOOTH_ONCE_MAX_ROATE = 6.0f;	
	/**
	 * Sum of every hit's tilt in degrees; tilts to the left and right cancel out, and it sets both
	 * the pain sound and the angle deduction.
	 */
	private float fErrorRoateAdd = 0.0f;
	
	/**
	 * The game ends once the remaining gap is no more than a tenth of a full hit's depth, about
	 * 3.9 px in the example.
	 */
	private final float GAME_OVER_Y_VAL = MAX_POWER_HEIGHT/10;
	private final float ORAL_FLAY_Y = DeviceConfig.HEIGHT - ORAL_MODE_NOW_H + NOW_ORAL_FLAT_Y;
	private float fToothFlatY = 0.0f;
	private boolean bGameOverFlg = false;
	private boolean bScoreCaleOverFlg = false;
	/**
	 * Starts at 100 and is reduced once by depth and angle bands in GameScoreCale, then clamped at
	 * 0.
	 */
	private int iScore = 100;
	private final int DEEP_SCORE_STEP = 10;
	private final int ROATE_SCORE_STEP = 5;
	
	// User help animation
	private boolean bHelpAnimaFlag = true;
	private int iWaterFrameCnt = 0;
	/**
	 * Field initialisers run in textual order, so iSubTouchX and fPowerValOffsetY are still 0 here
	 * and the water mark starts at the hammer's resting X plus half its width.
	 */
	private final int WATER_INIT_X = ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X + iSubTouchX + HAMER_NOW_W/2;
	private final int WATER_INIT_Y = HAMER_NOW_Y + (int)fPowerValOffsetY;
	private final int ORIG_WATER_W = 200;
	private final int ORIG_WATER_H = 200;
	private final int NOW_WATER_W = DeviceConfig.WIDTH*ORIG_WATER_W/1280;
	private final int NOW_WATER_H = NOW_WATER_W;
	private long lWatermarkNewTime = 0;
	private long lWatermarkOldTime = 0;
	private final int WATERMARK_FRAME_TIME = 200;
	private final int WATERMARK_FRAME = 5;
	private final int HAND_INIT_X = WATER_INIT_X + NOW_WATER_W/2;
	private final int HAND_INIT_Y = WATER_INIT_Y + NOW_WATER_H/2;
	private final int ORIG_HAND_W = 200;
	private final int ORIG_HAND_H = 127;
	private final int NOW_HAND_W = DeviceConfig.WIDTH*ORIG_HAND_W/1280;
	private final int NOW_HAND_H = ORIG_HAND_H;
	private long lHelpMoveNewTime = 0;
	private long lHelpMoveOldTime = 0;
	private final int HELP_MOVE_TIME = 10;
	private final int HELP_MOVE_STEP_X = 2;
	private final int HELP_MOVE_STEP_Y = 4;
	/**
	 * Horizontal distance that puts the hammer centre over the tooth centre, 122 - 43 = 79 px in
	 * the example, so the demo hit is centred.
	 */
	private final int HELP_MOVE_W = NOW_INSERT_TOOTH_CENTER_X - NOW_HAMMER_CENTER_X;
	private final int HELP_MOVE_H = DeviceConfig.HEIGHT/4;
	private int iHandAlphaVal = 255;
	private final int HAND_ALPHA_STEP = 10;
	private boolean bDrawHelpPic = true;
	private int iSubHelpAnimaX = 0;
	private int iSubHelpAnimaY = 0;
	
	private boolean bBackMainFlag = false;
	
	// 声音处理
	MediaPlayer mpInsertToothSound = null;
	MediaPlayer mpManAcheSound = null;
	MediaPlayer mpWomanAcheSound = null;
	MediaPlayer mpManOkSound = null;
	MediaPlayer mpWomanOkSound = null;
	MediaPlayer mpManShortSound = null;
	MediaPlayer mpWomanShortSound = null;
	MediaPlayer mpManLongSound = null;
	MediaPlayer mpWomanLongSound = null;
	private boolean bGameOverSoundFlag = false;
	private final float WOW_ROATE = 2.0f;

	private Context context;

	/**
	 * Only stores references; bitmaps, matrices and sounds come later from LoadRes and InitAll.
	 */
	public XiangYa(Context context,ScreenManager father){
		super();
		this.context = context;
		this.father = father;
	}

	/**
	 * An exception from any prepare call ends the block and is dropped, so the remaining players
	 * are left as create returned them.
	 */
	private void InitSound(){
		mpInsertToothSound = MediaPlayer.create(context, R.raw.inserttooth);
		mpManAcheSound = MediaPlayer.create(context, R.raw.manachewow);
		mpWomanAcheSound = MediaPlayer.create(context, R.raw.womanachewow);
		mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);
		mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);
		mpManLongSound  = MediaPlayer.create(context, R.raw.manlongwow);
		mpWomanLongSound = MediaPlayer.create(context, R.raw.womanlongwow);
		mpManShortSound = MediaPlayer.create(context, R.raw.manshortwow);
		mpWomanShortSound = MediaPlayer.create(context, R.raw.womanshortwow);	
		try {
			if( mpInsertToothSound != null)
				mpInsertToothSound.prepare();
			if( mpManAcheSound != null)
				mpManAcheSound.prepare();
			if( mpWomanAcheSound != null)
				mpWomanAcheSound.prepare();
			if( mpManOkSound != null)
				mpManOkSound.prepare();
			if( mpWomanOkSound != null)
				mpWomanOkSound.prepare();
			if( mpManLongSound != null)
				mpManLongSound.prepare();
			if( mpWomanLongSound != null)
				mpWomanLongSound.prepare();
			if( mpManShortSound != null)
				mpManShortSound.prepare();
			if( mpWomanShortSound != null)
				mpWomanShortSound.prepare();	
		} catch (Exception e) {
		}
	}
	
	/**
	 * Plays the male clip when the current level index is in the fixed list, otherwise the female
	 * clip, and only while LevelTools.bMusicFlag is set.
	 */
	private void ManWomanSound(MediaPlayer mpManSound,MediaPlayer mpWomenSound){
		if( father.iCurrLevelIdx == 1 || father.iCurrLevelIdx == 3
				|| father.iCurrLevelIdx == 4 || father.iCurrLevelIdx == 7
				|| father.iCurrLevelIdx == 10 || father.iCurrLevelIdx == 12 
				|| father.iCurrLevelIdx == 13 || father.iCurrLevelIdx == 16
				|| father.iCurrLevelIdx == 18 ){
			if( LevelTools.bMusicFlag ){
				if( mpManSound != null )
					mpManSound.start();
			}
		}
		else {
			if( LevelTools.bMusicFlag ){
				if( mpWomenSound != null )
					mpWomenSound.start();
			}
		}	
	}
	
	private void ReleaseSound(){
		if( mpInsertToothSound != null )
			mpInsertToothSound.release();
		if( mpManAcheSound != null )
			mpManAcheSound.release();
		if( mpWomanAcheSound != null )
			mpWomanAcheSound.release();
		if( mpManOkSound != null )
			mpManOkSound.release();
		if( mpWomanOkSound != null )
			mpWomanOkSound.release();
		if( mpManLongSound != null )
			mpManLongSound.release();
		if( mpWomanLongSound != null)
			mpWomanLongSound.release();
		if( mpManShortSound != null )
			mpManShortSound.release();
		if( mpWomanShortSound !=  null)
			mpWomanShortSound.release();
			
	}
	
	/**
	 * The matrix keeps every earlier rotation on top of the scale set in InitAll, so fRoateNum is
	 * relative to the current angle; requires InitAll to have created the matrix.
	 */
	private void HammerRoatPicCalc(float fRoateNum){
		pmHammerMatrix.postRotate(fRoateNum);
		NewHammerBmp = Bitmap.createBitmap(bmpHamer, 0, 0, bmpHamer.getWidth(), bmpHamer.getHeight(), pmHammerMatrix, true);
		fHammerOffsetX = (HAMER_NOW_W - NewHammerBmp.getWidth())/2.0f;
		fHammerOffsetY = (HAMER_NOW_H - NewHammerBmp.getHeight())/2.0f;		
	}
	
	/**
	 * Same cumulative rotation as the hammer, so each hit's miss angle adds to the previous tilt,
	 * matching fErrorRoateAdd.
	 */
	private void InsertToothRoatPicCalc(float fRoateNum){
		pmToothMatrix.postRotate(fRoateNum);
		NewToothBmp = Bitmap.createBitmap(bmpInsertTooth, 0, 0, bmpInsertTooth.getWidth(), bmpInsertTooth.getHeight(), pmToothMatrix, true);
		fToothOffsetX = (INSERT_TOOTH_NOW_W - NewToothBmp.getWidth())/2.0f;
		fToothOffsetY = (INSERT_TOOTH_NOW_H - NewToothBmp.getHeight())/2.0f;	
	}
	
	/**
	 * Rotated by the same angles as the tooth so the red line stays on the tooth's axis.
	 */
	private void ToothLineRoatPicCalc(float fRoateNum){
		pmToothLineMatrix.postRotate(fRoateNum);
		NewToothLineBmp = Bitmap.createBitmap(bmpToothRedLine, 0, 0, bmpToothRedLine.getWidth(), bmpToothRedLine.getHeight(), pmToothLineMatrix, true);
		fToothLineOffsetX = (NOW_TOOTH_LINE_W - NewToothLineBmp.getWidth())/2.0f;
		fToothLineOffsetY = (NOW_TOOTH_LINE_H - NewToothLineBmp.getHeight())/2.0f;
	}	
	
	@Override
	public void InitAll(){
		super.InitAll();
		vibratorTools = new VibratorTools();
		
		cPowerWidget.InitPowerRectVertical(RECTVER_X, RECTVER_Y, RECTVER_WIDTH, RECTVER_HEIGHT, 15);
		pmHammerMatrix = new Matrix();
		pHammerScaleW = (float)HAMER_NOW_W/bmpHamer.getWidth();
		pHammerScaleH = (float)HAMER_NOW_H/bmpHamer.getHeight();
		pmHammerMatrix.setScale(pHammerScaleW, pHammerScaleH);
		// The resting hammer is tilted by HAMMER_ROAT_SIZE; a hit rotates it back to 0 and the
		// frame steps return it to this pose.
		HammerRoatPicCalc(HAMMER_ROAT_SIZE);
		
		pmToothMatrix = new Matrix();
		pToothScaleW = (float)INSERT_TOOTH_NOW_W/bmpInsertTooth.getWidth();
		pToothScaleH = (float)INSERT_TOOTH_NOW_H/bmpInsertTooth.getHeight();
		pmToothMatrix.setScale(pToothScaleW, pToothScaleH);
		InsertToothRoatPicCalc(0);
		
		pmToothLineMatrix = new Matrix();
		pToothLineScaleW = (float)NOW_TOOTH_LINE_W/bmpToothRedLine.getWidth();
		pToothLineScaleH = (float)NOW_TOOTH_LINE_H/bmpToothRedLine.getHeight();
		pmToothLineMatrix.setScale(pToothLineScaleW, pToothLineScaleH);
		ToothLineRoatPicCalc(0);
			
		pHandPaint = new Paint();
		pHandPaint.setColor(0xFFFF0000);				//设定paint颜色
		pHandPaint.setAntiAlias(true);			//设定paint是否抗锯齿
		pHandPaint.setStyle(Paint.Style.STROKE);
			
		cPublicScreen.InitBmpDate();
		InitSound();		
	}
	
	@Override
	public void LoadRes(){
		// Must precede InitAll, which divides target sizes by these bitmaps' widths and heights.
		bmpOralMode = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xiangya_kouqiang));
		bmpHamer = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.hammer));
		bmpInsertTooth = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.xiangya_yachi));
		bmpToothRedLine = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.toothredline));
		bmpToothGreenLine = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.toothgreenline));
		cPublicScreen.LoadBmp(context, father);
	}

	@Override
	public void ReleaseRes(){
		// Also recycles the rotated bitmaps, which exist only after InitAll has run.
		bmpOralMode.recycle();
		bmpHamer.recycle();
		bmpInsertTooth.recycle();
		bmpToothRedLine.recycle();
		bmpToothGreenLine.recycle();
		NewHammerBmp.recycle();
		NewToothBmp.recycle();
		NewToothLineBmp.recycle();
		cPublicScreen.Release();
		ReleaseSound();
	}
	
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.ECLAIR) 
	@Override
	public void OnTouchEvent(MotionEvent event){
		// While the back menu is open, touches go only to the menu and never move the hammer.
		if( cPublicScreen.bBackMenuFlag ){
			switch(cPublicScreen.TouchEvent(event)){
			case SOUND_SEL:
				break;
			case PAUSE_SEL:
				cPublicScreen.bBackMenuFlag = false;
				father.bTimePauseFlag = false;
				break;
			case BACK_LEVEL:
				ScreenManager.bBackHomeFlag = true;
				father.setCurrentScreen(new GuanKa(context, father));
				father.OldLevelReset();
				break;
			case BACK_HELP:
				father.setCurrentScreen(new BangZhu(context, father,1));
				break;
			default:
				break;
			}
		}
		else if (father.bTimeOverFlag || bHelpAnimaFlag || bGameOverFlg);
		else {
			// Reached only when the time is not over, the help demo is finished and the game is
			// not over; those cases ignore the touch.
			iTouchX = (int) event.getX();
			iTouchY = (int) event.getY();
			fPreTouchY = fTouchY;
			fTouchY = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fDownTouchY = event.getY();
				iFirstTouchX = iTouchX;
				iFirstTouchY = iTouchY;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				iSubTouchX = iTouchX - iFirstTouchX;
				iSubTouchY = iTouchY - iFirstTouchY;
				// Power accrues only while the finger is below its down point; moving back up
				// while still below it adds a negative delta and lowers the charge.
				if ((fTouchY - fDownTouchY) >= 0) {
					fPowerAddVal += (fTouchY - fPreTouchY) * POWER_SCALE;
					if (fPowerAddVal >= (RECTVER_HEIGHT)) {
						fPowerAddVal = (RECTVER_HEIGHT);
					}
					cPowerWidget.CtrlRectVertiRaise((fTouchY - fPreTouchY) * POWER_SCALE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				cPowerWidget.CtrlRectVertiFall();
				// A hit needs at least a tenth of the bar (43 in the example, integer division)
				// and the hammer centre within the tooth's drawn width.
				if (fPowerAddVal >= RECTVER_HEIGHT / 10
						&& (ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X + NOW_HAMMER_CENTER_X + iSubTouchX) >= (ORAL_NOW_INSERT_POINT0_X
								+ ORAL_MODE_X)
						&& (ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X + NOW_HAMMER_CENTER_X + iSubTouchX) <= (ORAL_NOW_INSERT_POINT0_X
								+ ORAL_MODE_X + INSERT_TOOTH_NOW_W)) {
					bHammerHitFlg = true; // 交互动画标识
					HammerRoatPicCalc(-HAMMER_ROAT_SIZE); // 工具旋转显示
					if( LevelTools.bMusicFlag ){ // 声音
						if(mpInsertToothSound != null)
							mpInsertToothSound.start();
					}
					// Maps the charge to depth: 120 of 432 gives 120*39.03/432 = about 10.8 px
					// down.
					fPowerValOffsetYTmp = fPowerAddVal*MAX_POWER_HEIGHT/RECTVER_HEIGHT;
					fPowerValOffsetY += fPowerValOffsetYTmp;  // 深度纠正
					// Signed miss between the hammer centre and tooth centre; in the example it is
					// 43 + iSubTouchX - 122, so a 100 px drag gives 21.
					fPowerValErrorX = ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X
							+ NOW_HAMMER_CENTER_X + iSubTouchX- (ORAL_NOW_INSERT_POINT0_X
							+ ORAL_MODE_X + NOW_INSERT_TOOTH_CENTER_X); // 水平角度纠正
					InsertToothRoatPicCalc(fPowerValErrorX / NOW_ROATE_SCALE); // 角度纠错旋转显示
					ToothLineRoatPicCalc(fPowerValErrorX / NOW_ROATE_SCALE);
					fErrorRoateAdd += fPowerValErrorX / NOW_ROATE_SCALE; // 角度累加纠错
					// Once the summed tilt reaches WOW_ROATE, every further hit plays the pain
					// sound and vibrates for 100 ms.
					if (!bGameOverFlg && Math.abs(fErrorRoateAdd) >= WOW_ROATE){ // 得分判断
						// 声音
						ManWomanSound(mpManAcheSound, mpWomanAcheSound);
						vibratorTools.Vibrate(DentistNewActivity.m_oMainActivity, 100);
					}				
				}
				else {
					// A failed release drops the drag and charge at once; after a hit they are
					// kept until the swing animation ends.
					iSubTouchX = 0;
					iSubTouchY = 0;
					iFirstTouchX = 0;
					iFirstTouchY = 0;
					fPowerAddVal = 0;
				}
			}
		}

	}

	@Override
	public void OnKey(KeyEvent event){
		// Every key event is handed to cPublicScreen.OnKey without checking which key it is.
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}	

	/**
	 * With steps of 2 up to 20, ten ticks rotate the hammer a total of +20, undoing the hit's -20;
	 * the tick that sees 20 clears the hit and the drag state.
	 */
	private void HammerRoatFrameCalc(){
		// 锤子动画处理
		if (bHammerHitFlg) {
			lHammerRoatNewTime = System.currentTimeMillis();
			// HAMMER_ROAT_TIME is 1 ms, so in practice the swing advances about once per Logic
			// call.
			if (lHammerRoatNewTime - lHammerRoatOldTime > HAMMER_ROAT_TIME) {
				lHammerRoatOldTime = lHammerRoatNewTime;
				if (fHammerRoatCnt >= HAMMER_ROAT_SIZE) {
					fHammerRoatCnt = 0;
					bHammerHitFlg = false;
					iSubTouchX = 0;
					iSubTouchY = 0;
					iFirstTouchX = 0;
					iFirstTouchY = 0;
					fPowerAddVal = 0;// 力量值的处理
				} else {
					fHammerRoatCnt += HAMMER_ROAT_NUM;
					HammerRoatPicCalc(HAMMER_ROAT_NUM); // 动画帧维护
				}
			}
		}
	}
	
	/**
	 * The demo slides the hammer right by 2 px per tick up to HELP_MOVE_W, then moves the hand
	 * down 4 px per tick while raising the bar, then strikes and fades out.
	 */
	private void HelpAnimaCale(){
		if( LevelTools.bInsertToothHelpFlag ){
			if( bHelpAnimaFlag ){
				lHelpMoveNewTime = System.currentTimeMillis();
				if( lHelpMoveNewTime - lHelpMoveOldTime > HELP_MOVE_TIME){
					lHelpMoveOldTime = lHelpMoveNewTime;
					iSubHelpAnimaX += HELP_MOVE_STEP_X;
					if( iSubHelpAnimaX >= HELP_MOVE_W ){
						iSubHelpAnimaX = HELP_MOVE_W;
						iSubHelpAnimaY += HELP_MOVE_STEP_Y;
						if( iSubHelpAnimaY >= HELP_MOVE_H ){
							iSubHelpAnimaY = HELP_MOVE_H;
							// Alpha is 255 only on the first tick at the bottom, because it drops
							// right after, so the demo strikes once; its depth uses iSubHelpAnimaX
							// (79 in the example) as the charge.
							if( iHandAlphaVal == 255 ){
								bHammerHitFlg = true;
								HammerRoatPicCalc(-HAMMER_ROAT_SIZE);
								fPowerValOffsetYTmp = (iSubHelpAnimaX)*MAX_POWER_HEIGHT/RECTVER_HEIGHT;
								fPowerValOffsetY += fPowerValOffsetYTmp;
							}
							// Fading by 10 from 255 takes 26 ticks to reach 0 or below; then the
							// demo depth is undone and the help flag in LevelTools is cleared so
							// it does not show again.
							iHandAlphaVal -= HAND_ALPHA_STEP;
							pHandPaint.setAlpha(iHandAlphaVal);
							if( iHandAlphaVal <= 0 ){
								iHandAlphaVal = 0;
								bDrawHelpPic = false;
								fPowerValOffsetY = 0;
								iSubHelpAnimaX = 0;
								iSubHelpAnimaY = 0;
								bHelpAnimaFlag = false;
								LevelTools.bInsertToothHelpFlag = false;
								cPowerWidget.CtrlRectVertiFall();
							}
							
						}
						else
							cPowerWidget.CtrlRectVertiRaise(HELP_MOVE_STEP_Y*POWER_SCALE);
					}
				}
			}			
		}
		else{
			// Without the help flag the demo is skipped at once, which also unblocks touches.
			bHelpAnimaFlag = false;
			bDrawHelpPic = false;
		}
	}
	
	/**
	 * Cycles frames 0 to 4, one every 200 ms, while the demo runs.
	 */
	private void DisplayWaterAnima(){
		if( bHelpAnimaFlag ){
			lWatermarkNewTime = System.currentTimeMillis();
			if( lWatermarkNewTime - lWatermarkOldTime > WATERMARK_FRAME_TIME){
				lWatermarkOldTime = lWatermarkNewTime;
				if( iWaterFrameCnt >= WATERMARK_FRAME - 1 )
					iWaterFrameCnt = 0;
				else
					iWaterFrameCnt++;
			}		
		}
	}
	
	/**
	 * The depth end is checked only between swings, so a hit's effect is judged after its
	 * animation; the gap can be negative when the tooth overshoots.
	 */
	private void GameScoreCale(){
		if( !bHammerHitFlg){
			 if( (ORAL_FLAY_Y - (INSERT_TOOTH_NOW_Y + fPowerValOffsetY)) <= GAME_OVER_Y_VAL ){
				bGameOverFlg = true;
				fToothFlatY = (INSERT_TOOTH_NOW_Y + fPowerValOffsetY);
			}
		}
		// Depth bands are tenths of a full hit: an overshoot of 10 px in the example is within 3
		// tenths (11.7), so 30 is taken off; a 2.5 degree tilt then takes 10 more, leaving 60.
		if( bGameOverFlg  && !bScoreCaleOverFlg){
			if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10 )
				iScore -= DEEP_SCORE_STEP;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*2 )
				iScore -= DEEP_SCORE_STEP*2;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*3)
				iScore -= DEEP_SCORE_STEP*3;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*4 )
				iScore -= DEEP_SCORE_STEP*4;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*5 )
				iScore -= DEEP_SCORE_STEP*5;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*6 )
				iScore -= DEEP_SCORE_STEP*6;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*7 )
				iScore -= DEEP_SCORE_STEP*7;
			else if( Math.abs(fToothFlatY - ORAL_FLAY_Y) <= MAX_POWER_HEIGHT/10*8 )
				iScore -= DEEP_SCORE_STEP*8;
			else
				iScore -= DEEP_SCORE_STEP*9;
			
			// Over 10 degrees the score becomes 0 whatever the depth deduction was.
			if( Math.abs(fErrorRoateAdd) <= 1 )
				;
			else if( Math.abs(fErrorRoateAdd) <= 2 )
				iScore -= ROATE_SCORE_STEP;
			else if( Math.abs(fErrorRoateAdd) <= 3 )
				iScore -= ROATE_SCORE_STEP*2;
			else if( Math.abs(fErrorRoateAdd) <= 4 )
				iScore -= ROATE_SCORE_STEP*3;
			else if( Math.abs(fErrorRoateAdd) <= 5 )
				iScore -= ROATE_SCORE_STEP*4;
			else if( Math.abs(fErrorRoateAdd) <= 6 )
				iScore -= ROATE_SCORE_STEP*5;
			else if( Math.abs(fErrorRoateAdd) <= 7 )
				iScore -= ROATE_SCORE_STEP*6;
			else if( Math.abs(fErrorRoateAdd) <= 8)
				iScore -= ROATE_SCORE_STEP*7;
			else if( Math.abs(fErrorRoateAdd) <= 9)
				iScore -= ROATE_SCORE_STEP*8;
			else if( Math.abs(fErrorRoateAdd) <= 10)
				iScore -= ROATE_SCORE_STEP*9;
			else
				iScore = 0;
			bScoreCaleOverFlg = true;
		}
		else if(Math.abs(fErrorRoateAdd) > TOOTH_MAX_ROATE){ // 得分判断
			bGameOverFlg = true;
			iScore = 0;
		}
		
		// Runs every frame after scoring and clamps negatives; DisplayScoreResult's return decides
		// when NextScreenProc leaves.
		if( bScoreCaleOverFlg ){
			if( iScore < 0 )
				iScore = 0;
			bBackMainFlag = cPublicScreen.DisplayScoreResult(iScore);
		}	
	}
	
	private void InsertToothSound(){
		// Plays one clip per game, chosen by score band: 90 and up, 70 to 89, or below 70.
		if( !bGameOverSoundFlag && bScoreCaleOverFlg){
			if( iScore >= 90){
				// 声音
				ManWomanSound(mpManOkSound, mpWomanOkSound);
				bGameOverSoundFlag = true;
			}
			else if(iScore >= 70){
				// 声音
				ManWomanSound(mpManShortSound, mpWomanShortSound);
				bGameOverSoundFlag = true;
			}
			else{
				// 声音
				ManWomanSound(mpManLongSound, mpWomanLongSound);
				bGameOverSoundFlag = true;
			}
		}
	}
	
	@Override
	public void Logic() {
	    // The order matters: the swing must end before GameScoreCale checks depth, and
	    // InsertToothSound reads the flag that scoring sets.
	    if( !cPublicScreen.bBackMenuFlag && !father.bTimeOverFlag){
	    	HammerRoatFrameCalc();
	    	DisplayWaterAnima();
	    	HelpAnimaCale();
	    	GameScoreCale();
	    	InsertToothSound();
	    }
	}

	@Override
	public void NextScreenProc(){
		// Set only by the score display, so results are saved once the game has ended.
		if( bBackMainFlag ){
			father.ToothProceResult(); // 其他类型工具保存成绩
			father.setCurrentScreen(new ZhuJieMian(context, father));
		}
		cPublicScreen.GameOverProc();
	}
	
	@Override
	public void Draw(Graphics g) {
		// Drawing order gives layering: the lines and tooth come before the oral-mode bitmap, so
		// it covers their lower part, and the hammer, bar, help and public screen come on top.
		g.m_oCanvas.drawBitmap(father.bmpBackground,null,new Rect(0,0,DeviceConfig.WIDTH,DeviceConfig.HEIGHT), null);//底图的显示、画布尺寸
		// inserttooth
		g.m_oCanvas.drawBitmap(bmpToothGreenLine, null, new Rect(ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X
				+ INSERT_TOOTH_NOW_W/2 - 1, INSERT_TOOTH_NOW_Y + (int)fPowerValOffsetY - (INSERT_TOOTH_NOW_Y-NOW_TOOTH_LINE_Y),
				ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X
				+ INSERT_TOOTH_NOW_W/2 - 1 + NOW_TOOTH_LINE_W, INSERT_TOOTH_NOW_Y + (int)fPowerValOffsetY - (INSERT_TOOTH_NOW_Y-NOW_TOOTH_LINE_Y)
				+ NOW_TOOTH_LINE_H), null);
		// The red line is drawn at the same top as the green one, shifted by its centring offsets,
		// so with no tilt the two overlap.
		g.m_oCanvas.drawBitmap(NewToothLineBmp, ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X
				+ fToothLineOffsetX + INSERT_TOOTH_NOW_W/2 - 1, INSERT_TOOTH_NOW_Y
				+ fToothLineOffsetY + fPowerValOffsetY - (INSERT_TOOTH_NOW_Y-NOW_TOOTH_LINE_Y), null);		
		// Sinks with the total depth and carries the accumulated tilt from InsertToothRoatPicCalc.
		g.m_oCanvas.drawBitmap(NewToothBmp, ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X
				+ fToothOffsetX, INSERT_TOOTH_NOW_Y + fToothOffsetY + fPowerValOffsetY, null);
		// oralmode background
		g.m_oCanvas.drawBitmap(bmpOralMode,null,new Rect(ORAL_MODE_X,DeviceConfig.HEIGHT - ORAL_MODE_NOW_H,
				ORAL_MODE_X + ORAL_MODE_NOW_W,DeviceConfig.HEIGHT), null);
		// hammer
		g.m_oCanvas.drawBitmap(NewHammerBmp, ORAL_NOW_INSERT_POINT0_X + ORAL_MODE_X + fHammerOffsetX + iSubTouchX + iSubHelpAnimaX,
				fHammerOffsetY + HAMER_NOW_Y + fPowerValOffsetY, null);
		// power bar
		cPowerWidget.DrawPowerRectVertiCtrl(g.m_oCanvas);
		// animaiton
		if( bDrawHelpPic ){
			// Both overlay bitmaps use pHandPaint, whose alpha HelpAnimaCale lowers to fade them
			// out.
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterFrameCnt], null, new Rect(WATER_INIT_X + iSubHelpAnimaX,
					WATER_INIT_Y + iSubHelpAnimaY, WATER_INIT_X + iSubHelpAnimaX + NOW_WATER_W,
					WATER_INIT_Y + iSubHelpAnimaY + NOW_WATER_H), pHandPaint);
			g.m_oCanvas.drawBitmap(father.bmpHand, null, new Rect(HAND_INIT_X + iSubHelpAnimaX,
						HAND_INIT_Y + iSubHelpAnimaY, HAND_INIT_X + iSubHelpAnimaX + NOW_HAND_W,
						HAND_INIT_Y + iSubHelpAnimaY + NOW_HAND_H), pHandPaint);	
		}	
		cPublicScreen.DrawBmp(g);
	}
}
