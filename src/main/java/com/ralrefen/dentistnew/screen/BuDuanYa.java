/*
 * Runs a drilling mini-game screen in which the player drags a drill across a tooth and its tip
 * leaves marks. OnTouchEvent only records the drag offset from the touch-down point. Logic adds
 * that offset to the resting tip to hit-test the start mark, the caries strip and the wider tooth
 * area, stores marks in two lists, and steps the animation counters; Draw paints everything from
 * those same fields. Drilling begins only after the tip reaches the start mark, and lifting the
 * finger lets Logic turn publicRect's score minus the stain penalty into a result. InitAll must
 * run before touches or Logic reach the rectangles, and LoadRes must run before Draw or
 * ReleaseRes.
 */
package com.ralrefen.dentistnew.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.mark.CariesToothStrToMolar;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.ralrefen.dentistnew.tools.PublicRect;

import java.util.ArrayList;

public class BuDuanYa extends StandardScreen{
	private DrawPicStr cCariesTmp;
	private int iRepairX;
	private int iRepairY;
	private int iRepairW;
	private int iRepairH;
	private Paint pRectVerPaint;
	
	
	
	public final int SOUND_SEL = 2;
	public final int PAUSE_SEL = 1;
	public final int BACK_LEVEL = 3;
	public final int BACK_HELP = 4;
	
	private Context context;
	private ScreenManager father;
	private PublicScreen cPublicScreen;
	private PublicRect publicRect;
	
	
	/**
	 * Drill and repair sprite sizes in source-image pixels; the i* fields below scale them to the
	 * screen by DeviceConfig.WIDTH / 800 and keep the aspect ratio. These initializers read
	 * DeviceConfig when the screen object is built, so its size must be set before construction.
	 */
	private int DRILL_WIDTH = 430;
	private int DRILL_HEIGHT = 256;
	private int RepairWIDTH = 121;
	private int RepairHEIGHT = 118;
	private int DRILL_POINT_TIP_Y = 10;
	
	private int iDrillInitX = DeviceConfig.WIDTH / 4;
	private int iDrillInitY = DeviceConfig.HEIGHT / 8;
	/**
	 * On a 1280x800 screen, iDrillWidth = 430*1280/800 = 688 and iDrillHeight = 688*256/430 = 409
	 * after integer truncation.
	 */
	private int iDrillWidth = DRILL_WIDTH * DeviceConfig.WIDTH / 800;
	private int iDrillHeight = iDrillWidth * DRILL_HEIGHT / DRILL_WIDTH;
	
	private int iRepairWidth = RepairWIDTH * DeviceConfig.WIDTH / 800;
	private int iRepairHeight = iRepairWidth * RepairHEIGHT / RepairWIDTH;
	
	/**
	 * Resting drill tip: with the numbers above, x = 1280/4 = 320 and y = 800/8 + 10*409/256 = 100
	 * + 15 = 115. Every hit test adds iSubTouchX/Y to this point.
	 */
	private int iDrillTipX = iDrillInitX;
	private int iDrillTipY = iDrillInitY + DRILL_POINT_TIP_Y * iDrillHeight / DRILL_HEIGHT;
	
	private int WATERMARK_FRAME_TIME = 200;
	private int iDrillFrameTime = 100;
	
	private int WATERMARK_FRAME = 5;
	private int DRILL_FRAME = 3;
	
	private int iTouchX0 = 0;
	private int iTouchY0 = 0;
	private int iFirstTouchX = 0;
	private int iFirstTouchY = 0;
	private int iSubTouchX = 0;
	private int iSubTouchY = 0;
	
	/**
	 * At width 1280 this gives a 200x144 hand at (693, 293), and the 150x150 water ripple is
	 * centered on the hand's top-left corner at (618, 218).
	 */
	private int iHandX = DeviceConfig.WIDTH * 520 / 960;
	private int iHandY = DeviceConfig.WIDTH * 220 / 960;
	private int iHandW = DeviceConfig.WIDTH * 200 / 1280;
	private int iHandG = DeviceConfig.WIDTH * 144 / 1280;
	
	private int iWaterW = DeviceConfig.WIDTH * 150 / 1280;
	private int iWaterH = DeviceConfig.WIDTH * 150 / 1280;
	private int iWaterX = iHandX - iWaterW / 2;
	private int iWaterY = iHandY - iWaterH / 2;
	
	
	private boolean bHand;
	private int iWaterCnt = 0;
	private long lWatermarkNewTime = 0;
	private long lWatermarkOldTime = 0;
	
	private long lDrillNewTime = 0;
	private long lDrillOldTime = 0;
	private int iDrillFrameCnt = 1;
	
	private int POWDER_X = 52;
	private int POWDER_Y = 61;
	private int POWDER_W = 125;
	private int POWDER_H = 125;
	/**
	 * Powder sprites are 125 pixels square with their anchor at (52, 61); drawn at 150 pixels on a
	 * 1280 screen the anchor becomes (62, 73), which Draw subtracts so that point sits on the
	 * drill tip.
	 */
	private int NOW_POWDER_SIZE = 150;
	private int NOW_POWDER_W = NOW_POWDER_SIZE * DeviceConfig.WIDTH/ 1280;
	private int NOW_POWDER_H = NOW_POWDER_W;
	private int NOW_POWDER_X = POWDER_X * NOW_POWDER_W / POWDER_W;
	private int NOW_POWDER_Y = POWDER_Y * NOW_POWDER_H / POWDER_H;
	private boolean bPowderDisFlg = false;
	
	private int POWDER_FRAME_NUM = 4;
	private int iPowderFrameCnt = 0;
	
	private Rect recToothArea = null;
	private Rect recCariesArea = null;
	private Rect recStar = null;
	
	private int CRACK_NUM = 5;
	private CrackPicStr[] cCrackData = new CrackPicStr[CRACK_NUM];
	
	private CariesToothStrToMolar cCariesToothStr = new CariesToothStrToMolar();
	
	private ArrayList<CrackPicStr> aCrackData = new ArrayList<CrackPicStr>();
	private int iPenIdx;
	private int PreDrillX = 0;
	private int PreDrillY = 0;
	private int NewDrillX = 0;
	private int NewDrillY = 0;
	
	/**
	 * Marks left by the drill: aOnPenData holds those inside the caries strip, aOffPenData those
	 * elsewhere on the tooth; both only grow and are drawn every frame.
	 */
	private ArrayList<DrawPicStr> aOnPenData = new ArrayList<DrawPicStr>();
	private ArrayList<DrawPicStr> aOffPenData = new ArrayList<DrawPicStr>();
	private Rect recStainArea = null;
	/**
	 * Index of the last stain mark (stain count minus one), which is also the penalty Logic
	 * subtracts from the score.
	 */
	private int iStainPenData = 0;
	private int iRepairScore = 0;
	
	private int CARIES_PEN_NUM = 3;
	private DrawPicStr[] cCariesPen = new DrawPicStr[CARIES_PEN_NUM];
	
	private int iAlphaVal = 0;
	private Paint pLinePaint = new Paint();
	private int ALPHA_TIME = 50;
	private long lNowAlphaTime = 0;
	private long lOldAlphaTime = 0;
	
	/**
	 * bOnTouchFlag blocks all drawing input once a positive score is shown; bTouchUp marks a
	 * finished stroke for Logic to score.
	 */
	private boolean bOnTouchFlag = false;
	private boolean bTouchUp = false;
	MediaPlayer mpRepairSound = null;
	MediaPlayer mpManAngrySound = null;
	MediaPlayer mpWomanAngrySound = null;
	MediaPlayer mpManOkSound = null;
	MediaPlayer mpWomanOkSound = null;
	private boolean bSoundFlag = true;
	/**
	 * bStarFlag turns true once the tip reaches recStar and is never cleared in this class;
	 * bStainFlag freezes iRepairScore after the first positive result.
	 */
	private boolean bStarFlag;
	private boolean bStainFlag;
	private boolean bBack;
	private int CARIES_TYPE_NUM = 3;
	
	private long lNewTouchDelayTime = 0;
	private long lOldTouchDelayTime = 0;
	private boolean bTouchEnFlag = false;
	private boolean bFirstInFlag = true;
	
	public BuDuanYa(Context context, ScreenManager father){
		super();
		this.context = context;
		this.father = father;
		cPublicScreen = new PublicScreen();
		publicRect = new PublicRect();
	}

	/**
	 * Rectangles scale a 1280x800 layout: at that size the caries strip is (260, 300)-(498, 358),
	 * the tooth area extends it two strip heights up and four down to (260, 184)-(498, 532), and
	 * the start mark is the strip's left eighth, (260, 314)-(289, 343). The resting tip at x 320
	 * lies outside the start mark, so the player must drag before drilling begins.
	 */
	@Override
	public void InitAll(){
		super.InitAll();
		
		iRepairX = DeviceConfig.WIDTH * 260 / 1280;
		iRepairY = DeviceConfig.HEIGHT * 300 / 800;
		iRepairW = DeviceConfig.WIDTH * 238 / 1280;
		iRepairH = DeviceConfig.HEIGHT * 58 / 800;
		
		pRectVerPaint = new Paint();
		pRectVerPaint.setStyle(Paint.Style.STROKE);
		pRectVerPaint.setColor(Color.WHITE);
		pRectVerPaint.setAntiAlias(true);
		
		cPublicScreen.InitBmpDate();
		
		cCariesToothStr.Init();
		
		recToothArea = new Rect(
				iRepairX,
				iRepairY - iRepairH * 2,
				iRepairX + iRepairW,
				iRepairY + iRepairH * 4);
		
		recCariesArea = new Rect(
				iRepairX,
				iRepairY,
				iRepairX + iRepairW,
				iRepairY + iRepairH);
		
		recStar = new Rect(
				iRepairX,
				iRepairY + iRepairH / 4,
				iRepairX + iRepairW / 8,
				iRepairY + iRepairH * 3 / 4);
		
		InitPicData();
		
		InitSound();
		
		// Needs recCariesArea to exist, so it stays after the rectangle setup; the two sizes are
		// 25 and 35 pixels on a 1280-wide screen, scaled to the device width.
		publicRect.JudgeRect(recCariesArea, (DeviceConfig.WIDTH * 25 / 1280), (DeviceConfig.WIDTH *35 / 1280));
	}
	
	/**
	 * Only the repair sound loops, so it keeps running while the drill works until the finger
	 * lifts. Null checks skip any clip that failed to load, and any exception thrown by prepare is
	 * swallowed here.
	 */
	private void InitSound(){
		mpRepairSound = MediaPlayer.create(context, R.raw.repairtooth);
		
		mpManAngrySound = MediaPlayer.create(context, R.raw.manangry);
		mpWomanAngrySound = MediaPlayer.create(context, R.raw.womanangry);
		mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);
		mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);
		
		if(mpRepairSound != null){
			mpRepairSound.setLooping(true);
		}
		
		try {
			if(mpRepairSound != null){
				mpRepairSound.prepare();
			}
			if(mpManAngrySound != null){
				mpManAngrySound.prepare();
			}
			if(mpWomanAngrySound != null){
				mpWomanAngrySound.prepare();
			}
			if(mpManOkSound != null){
				mpManOkSound.prepare();
			}
			if(mpWomanOkSound != null){
				mpWomanOkSound.prepare();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Gives each crack and pen entry its ID and the same size setup; CaleCrackDisplay resizes the
	 * pens again before every mark, so these pen values only hold until the first mark.
	 */
	public void InitPicData(){
		int i;
		for(i = 0; i < CRACK_NUM; i++){
			cCrackData[i] = new CrackPicStr();
		}
		
		cCrackData[0].ID = 0;
		cCrackData[0].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[0].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);
		
		cCrackData[1].ID = 1;
		cCrackData[1].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[1].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);
		
		cCrackData[2].ID = 2;
		cCrackData[2].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[2].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);
		
		cCrackData[3].ID = 3;
		cCrackData[3].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[3].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);
		
		cCrackData[4].ID = 4;
		cCrackData[4].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[4].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);
		
		
		for(i = 0; i < CARIES_PEN_NUM; i++){
			cCariesPen[i] = new DrawPicStr();
		}
		
		cCariesPen[0].ID = 0;
		cCariesPen[0].DrawPicCale(1280, 800, 50, 50, 10);
		cCariesPen[0].DrawPicSomePointCale(25, 25, 0, 0, 50, 50);
		
		cCariesPen[1].ID = 1;
		cCariesPen[1].DrawPicCale(1280, 800, 50, 50, 10);
		cCariesPen[1].DrawPicSomePointCale(25, 25, 0, 0, 50, 50);
		
		cCariesPen[2].ID = 2;
		cCariesPen[2].DrawPicCale(1280, 800, 50, 50, 10);
		cCariesPen[2].DrawPicSomePointCale(25, 25, 0, 0, 50, 50);
	}
	
	/**
	 * Frame arrays are sized from DRILL_FRAME, POWDER_FRAME_NUM and CARIES_TYPE_NUM, so adding a
	 * frame means changing the count and adding a decode line. Index 0 of bmpDrill is the static
	 * drill body; 1 and 2 are the frames DisplayDrill cycles.
	 */
	@Override
	public void LoadRes(){
		
		cPublicScreen.LoadBmp(context, father);
		bmpDrill = new Bitmap[DRILL_FRAME];
		bmpPowder = new Bitmap[POWDER_FRAME_NUM];
		bmpCariesType = new Bitmap[CARIES_TYPE_NUM];
		bmpToothMode = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yaziduanya0));
		
		bmpDrill[0] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.buduanya1));
		
		bmpDrill[1] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.buduanya2));
		
		bmpDrill[2] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.buduanya3));
		
		bmpPowder[0] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.pulverized1));
		
		bmpPowder[1] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.pulverized2));
		
		bmpPowder[2] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.pulverized3));
		
		bmpPowder[3] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.pulverized4));
		
		bmpCariesType[0] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.glue1));
		bmpCariesType[1] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.glue2));
		bmpCariesType[2] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.glue3));
		bmpGlue = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.gluestart));
		bmpCariesPen = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.quchi_pen2));
		
	}
	
	private Bitmap bmpToothMode;
	private Bitmap[] bmpDrill;
	private Bitmap[] bmpPowder;
	
	private Bitmap bmpGlue;
	private Bitmap bmpCariesPen;
	
	private Bitmap[] bmpCariesType;
	
	/**
	 * Assumes LoadRes ran, since every bitmap and array is dereferenced without checks; Draw must
	 * not run afterwards because the bitmaps are recycled.
	 */
	@Override
	public void ReleaseRes(){
		bmpToothMode.recycle();
		bmpCariesPen.recycle();
		
		for(int i = 0; i < bmpDrill.length; i++){
			bmpDrill[i].recycle();
		}
		for(int i = 0; i < bmpPowder.length; i++){
			bmpPowder[i].recycle();
		}
		for(int i = 0; i < bmpCariesType.length; i++){
			bmpCariesType[i].recycle();
		}
		bmpGlue.recycle();
		cPublicScreen.Release();
		ReleaseSound();
	}
	
	private void ReleaseSound(){
		if(mpRepairSound != null){
			mpRepairSound.release();
		}
		if(mpManAngrySound != null){
			mpManAngrySound.release();
		}
		if(mpWomanAngrySound != null){
			mpWomanAngrySound.release();
		}
		if(mpManOkSound != null){
			mpManOkSound.release();
		}
		if(mpWomanOkSound != null){
			mpWomanOkSound.release();
		}
	}
	/**
	 * While the back menu is open, touches go to cPublicScreen and its result picks resume, return
	 * to the level screen, or help; other results, SOUND_SEL included, do nothing here. Otherwise
	 * touches are dropped once time is over, once a score is shown, or before the entry delay
	 * ends.
	 */
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void OnTouchEvent(MotionEvent event) {
		if(cPublicScreen.bBackMenuFlag == true){
			switch(cPublicScreen.TouchEvent(event)){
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
				father.setCurrentScreen(new BangZhu(context, father, 1));
				break;
			default:
				break;
			}
		}else{
			if(father.bTimeOverFlag == false){
				if(bOnTouchFlag == false){
					if(bTouchEnFlag == true){
						iTouchX0 = (int)event.getX();
						iTouchY0 = (int)event.getY();
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							bTouchUp = false;
							// Powder shows on touch-down only if drilling already started; nothing
							// here sets bHand back to false, so the hint stops drawing after the
							// first touch.
							bPowderDisFlg = bStarFlag;
							bHand = true;
							iFirstTouchX = iTouchX0;
							iFirstTouchY = iTouchY0;
						}else if(event.getAction() == MotionEvent.ACTION_MOVE){
							// The drill follows the drag offset, not the finger itself: on a
							// 1280x800 screen a drag of (-40, 210) moves the tip from (320, 115)
							// to (280, 325), inside the start mark.
							iSubTouchX = iTouchX0 - iFirstTouchX;
							iSubTouchY = iTouchY0 - iFirstTouchY;
						}else if(event.getAction() == MotionEvent.ACTION_UP){
							// Setting bTouchUp hands the stroke to Logic for scoring, and zeroing
							// the offsets snaps the drill back to its rest position.
							bTouchUp = true;
							bPowderDisFlg = false;
							if((LevelTools.bMusicFlag) && (mpRepairSound != null)){
								mpRepairSound.pause();
							}
							iSubTouchX = 0;
							iSubTouchY = 0;
							iFirstTouchX = 0;
							iFirstTouchY = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * The event itself is not inspected; cPublicScreen.OnKey alone decides whether the back menu
	 * is open.
	 */
	@Override
	public void OnKey(KeyEvent event) {
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}

	// Touch input is ignored until TOUCH_DELAY_TIME has passed since the screen was entered.
	private void TouchDelayProc(){
		if(bTouchEnFlag == false){
			lNewTouchDelayTime = System.currentTimeMillis();
			// The first call stamps the start time, so the delay counts from the first Logic frame
			// rather than from construction.
			if(bFirstInFlag == true){
				lOldTouchDelayTime = System.currentTimeMillis();
				bFirstInFlag = false;
			}
			
			if((lNewTouchDelayTime - lOldTouchDelayTime) >= father.TOUCH_DELAY_TIME){
				bTouchEnFlag = true;
			}
		}
	}
	
	/**
	 * Everything here, animations included, is skipped while the back menu is open or time is
	 * over.
	 */
	@Override
	public void Logic() {
		TouchDelayProc();
		
		if(cPublicScreen.bBackMenuFlag == false
				&& father.bTimeOverFlag == false){
			if(bTouchUp == true){
				
				
				if(bStainFlag == false){
					// Example: a ResultScore of 90 with iStainPenData 12 gives 78, below 80, so
					// the angry voice plays; a negative result is clamped to 0.
					iRepairScore = publicRect.ResultScore() - iStainPenData;
					
					if(iRepairScore < 0){
						iRepairScore = 0;
					}
				}
				
				// A positive score locks input and stays latched, and bTouchUp is left true, so
				// each later call asks DisplayScoreResult again until it returns true; a zero
				// score clears bTouchUp so the player can keep drilling.
				if(iRepairScore > 0){
					bOnTouchFlag = true;
					bStainFlag = true;
					if(bSoundFlag == true){
						GameOverSound(iRepairScore);
						bSoundFlag = false;
					}
					bBack = cPublicScreen.DisplayScoreResult(iRepairScore);
				}else{
					bTouchUp = false;
				}
			}
			
			DisplayWaterBtn();
			CaleCrackDisplay();
			DisplayDrill();
			DisplayPowder();
			CaleCrackFrame();
			CaleAlphaTime();
			SoundStart();
		}
	}
	
	/**
	 * Scores of 80 and up pick the happy clips, lower ones the angry clips; ManWomanSound then
	 * chooses the voice by level.
	 */
	private void GameOverSound(int iScore){
		if(iScore >= 80){
			ManWomanSound(mpManOkSound, mpWomanOkSound);
		}else{
			ManWomanSound(mpManAngrySound, mpWomanAngrySound);
		}
	}
	
	// These levels use the male voice, all others the female one.
	private void ManWomanSound(MediaPlayer mpManSound, MediaPlayer mpWomenSound){
		// Plays nothing when music is off or the chosen clip failed to load.
		if((father.iCurrLevelIdx == 1)
				|| (father.iCurrLevelIdx == 3)
				|| (father.iCurrLevelIdx == 4)
				|| (father.iCurrLevelIdx == 7)
				|| (father.iCurrLevelIdx == 10)
				|| (father.iCurrLevelIdx == 12)
				|| (father.iCurrLevelIdx == 13)
				|| (father.iCurrLevelIdx == 16)
				|| (father.iCurrLevelIdx == 18)){
			if((LevelTools.bMusicFlag) && (mpManSound != null)){
				mpManSound.start();
			}
		}else{
			if((LevelTools.bMusicFlag) && (mpWomenSound != null)){
				mpWomenSound.start();
			}
		}
	}
	
	/**
	 * Runs every Logic call while powder shows; starting an already playing MediaPlayer keeps it
	 * going, and the looping clip runs until touch-up pauses it.
	 */
	private void SoundStart(){
		if((bPowderDisFlg == true) && (LevelTools.bMusicFlag) && (mpRepairSound != null)){
			mpRepairSound.start();
		}
	}
	
	/**
	 * bBack turns true only through DisplayScoreResult after a positive score; the result is
	 * reported before moving to ZhuJieMian, and GameOverProc runs on every call.
	 */
	@Override
	public void NextScreenProc(){
		if(bBack == true){
			if(iRepairScore != 0){
				father.ToothProceResult();
			}
			father.setCurrentScreen(new ZhuJieMian(context, father));
		}
		cPublicScreen.GameOverProc();
	}
	
	/**
	 * Fades the hint hand: every 50 ms the paint takes the current alpha and the value then steps
	 * by 20, giving 0, 20, ..., 240, then 255 (capped from 260), then back to 0.
	 */
	public void CaleAlphaTime(){
		lNowAlphaTime = System.currentTimeMillis();
		if((lNowAlphaTime - lOldAlphaTime) >= ALPHA_TIME){
			lOldAlphaTime = lNowAlphaTime;
			pLinePaint.setAlpha(iAlphaVal);
			
			if(iAlphaVal >= 255){
				iAlphaVal = 0;
			}else{
				iAlphaVal = Math.min(iAlphaVal + 20, 255);
			}
			
		}
	}
	
	/**
	 * Steps each stored crack's frame counter once per Logic call.
	 */
	public void CaleCrackFrame(){
		for(int i = 0; i < aCrackData.size(); i++){
			aCrackData.get(i).CrackFrameCnt();
		}
	}
	
	// Drilling starts once the tip touches the start mark; marks inside the caries area count,
	// marks elsewhere on the tooth are stains.
	public void CaleCrackDisplay(){
		// Marks are only added while the tip holds still: a position differing from the last one
		// is just recorded, and an unchanged one on a later call adds a mark, so a resting tip
		// adds a mark every Logic call.
		if(bStarFlag == false){
			if(recStar.contains((iDrillTipX + iSubTouchX), (iDrillTipY + iSubTouchY)) == true){
				bStarFlag = true;
				bPowderDisFlg = true;
			}
		}else{
			if(recCariesArea.contains((iDrillTipX + iSubTouchX), (iDrillTipY + iSubTouchY)) == true){
				NewDrillX = iDrillTipX + iSubTouchX;
				NewDrillY = iDrillTipY + iSubTouchY;
				
				if((NewDrillX == PreDrillX) && (NewDrillY == PreDrillY)){
					// Picks one of the three pens at random, resizes it and places its top-left so
					// the pen's anchor sits on the tip; publicRect receives that top-left. A clone
					// is stored because the same pen object is moved again for the next mark.
					iPenIdx = (int) (Math.random() * CARIES_PEN_NUM);
					cCariesPen[iPenIdx].DrawPicCale(1280, 800, 50, 50, 25);
					cCariesTmp = new DrawPicStr();
					
					cCariesPen[iPenIdx].iCurrPointX = ((iDrillTipX + iSubTouchX) - cCariesPen[iPenIdx].iNowDrawSomePointX);
					cCariesPen[iPenIdx].iCurrPointY = ((iDrillTipY + iSubTouchY) - cCariesPen[iPenIdx].iNowDrawSomePointY);
					
					publicRect.Regional(cCariesPen[iPenIdx].iCurrPointX, cCariesPen[iPenIdx].iCurrPointY);
					
					cCariesTmp = (DrawPicStr) cCariesPen[iPenIdx].clone();
					aOnPenData.add(cCariesTmp);
					cCariesTmp = null;
				}else{
					PreDrillX = NewDrillX;
					PreDrillY = NewDrillY;
				}
			}else if(recToothArea.contains((iDrillTipX + iSubTouchX), (iDrillTipY + iSubTouchY)) == true){
				NewDrillX = iDrillTipX + iSubTouchX;
				NewDrillY = iDrillTipY + iSubTouchY;
				
				if((NewDrillX == PreDrillX) && (NewDrillY == PreDrillY)){
					// Pen 0 is enlarged for stains here, which is why both branches resize their
					// pen before every use.
					cCariesPen[0].DrawPicCale(1280, 800, 100, 100, 25);
					cCariesTmp = new DrawPicStr();
					
					// With zero or one stain stored, iStainPenData is 0 and the new stain is
					// always added; from two on, it is added only when its top-left lies outside
					// the last stain's rectangle, so a resting tip does not pile stains on one
					// spot.
					if(aOffPenData.size() != 0){
						iStainPenData = aOffPenData.size() - 1;
						
						recStainArea = new Rect(
								aOffPenData.get(iStainPenData).iCurrPointX, 
								aOffPenData.get(iStainPenData).iCurrPointY,
								(aOffPenData.get(iStainPenData).iCurrPointX + aOffPenData.get(iStainPenData).iNowDrawPicW),
								(aOffPenData.get(iStainPenData).iCurrPointY + aOffPenData.get(iStainPenData).iNowDrawPicH));
					}
					
					cCariesPen[0].iCurrPointX = ((iDrillTipX + iSubTouchX) - cCariesPen[0].iNowDrawSomePointX);
					cCariesPen[0].iCurrPointY = ((iDrillTipY + iSubTouchY) - cCariesPen[0].iNowDrawSomePointY);
					
					if(iStainPenData == 0){
						cCariesTmp = (DrawPicStr) cCariesPen[0].clone();
						aOffPenData.add(cCariesTmp);
					}else if(recStainArea.contains(cCariesPen[0].iCurrPointX, cCariesPen[0].iCurrPointY) == false){
						cCariesTmp = (DrawPicStr) cCariesPen[0].clone();
						aOffPenData.add(cCariesTmp);
					}
					cCariesTmp = null;
				}else{
					PreDrillX = NewDrillX;
					PreDrillY = NewDrillY;
				}
			}
		}
	}
	
	/**
	 * Cycles powder frames 0 to 3 once per Logic call, not on a timer, so its speed follows the
	 * frame rate.
	 */
	public void DisplayPowder(){
		if(iPowderFrameCnt >= (POWDER_FRAME_NUM - 1)){
			iPowderFrameCnt = 0;
		}else{
			iPowderFrameCnt++;
		}
	}
	
	/**
	 * Alternates drill frames 1 and 2 when more than 100 ms have passed; frame 0 is the body Draw
	 * paints underneath.
	 */
	public void DisplayDrill(){
		lDrillNewTime = System.currentTimeMillis();
		if((lDrillNewTime - lDrillOldTime) > iDrillFrameTime){
			lDrillOldTime = lDrillNewTime;
			if(iDrillFrameCnt >= (DRILL_FRAME - 1)){
				iDrillFrameCnt = 1;
			}else{
				iDrillFrameCnt++;
			}
		}
	}
	
	/**
	 * Cycles ripple frames 0 to 4, one step per 200 ms or more.
	 */
	public void DisplayWaterBtn(){
		lWatermarkNewTime = System.currentTimeMillis();
		
		if((lWatermarkNewTime - lWatermarkOldTime) > WATERMARK_FRAME_TIME){
			lWatermarkOldTime = lWatermarkNewTime;

			if(iWaterCnt >= (WATERMARK_FRAME - 1)){
				iWaterCnt = 0;
			}else{
				iWaterCnt++;
			}
		}
	}
	
	/**
	 * Paints back to front: background, tooth model, caries image, kept marks, powder, glue, drill
	 * body, drill animation, and the hint until the first touch. cCariesToothStr.iRdmType must be
	 * 0 to 2 to index bmpCariesType.
	 */
	@Override
	public void Draw(Graphics g) {
		g.m_oCanvas.drawBitmap(
				father.bmpBackground,
				null,
				new Rect(0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT),
				null);
		
		// Height keeps a 336:220 aspect from iToothWidth.
		g.m_oCanvas.drawBitmap(
				bmpToothMode,
				null,
				new Rect(
						0,
						0,
						cCariesToothStr.iToothWidth,
						(cCariesToothStr.iToothWidth * 220 / 336)),
				null);
		
		
		
		g.m_oCanvas.drawBitmap(
				bmpCariesType[cCariesToothStr.iRdmType],
				null,
				new Rect(
						iRepairX,
						iRepairY,
						iRepairX + iRepairW,
						iRepairY + iRepairH),
				null);
		
		
		for(int i = 0; i < aOnPenData.size(); i++){
			g.m_oCanvas.drawBitmap(
					bmpCariesPen,
					null,
					new Rect(
							aOnPenData.get(i).iCurrPointX,
							aOnPenData.get(i).iCurrPointY,
							(aOnPenData.get(i).iCurrPointX + aOnPenData.get(i).iNowDrawPicW),
							(aOnPenData.get(i).iCurrPointY + aOnPenData.get(i).iNowDrawPicH)),
					null);
			}
		
		for(int i = 0; i < aOffPenData.size(); i++){
			g.m_oCanvas.drawBitmap(
					bmpCariesPen,
					null,
					new Rect(
							aOffPenData.get(i).iCurrPointX,
							aOffPenData.get(i).iCurrPointY,
							(aOffPenData.get(i).iCurrPointX + aOffPenData.get(i).iNowDrawPicW),
							(aOffPenData.get(i).iCurrPointY + aOffPenData.get(i).iNowDrawPicH)),
					null);
			}
		
		if(bPowderDisFlg == true){
			g.m_oCanvas.drawBitmap(
					bmpPowder[iPowderFrameCnt],
					null,
					new Rect(
							(iDrillTipX + iSubTouchX - NOW_POWDER_X),
							(iDrillTipY + iSubTouchY - NOW_POWDER_Y),
							((iDrillTipX + iSubTouchX - NOW_POWDER_X) + NOW_POWDER_W),
							((iDrillTipY + iSubTouchY - NOW_POWDER_Y) + NOW_POWDER_H)),
					null);
		}

		// Glue is drawn over the marks, in the same rectangle as the caries image.
		g.m_oCanvas.drawBitmap(
					bmpGlue,
					null,
					new Rect(
							iRepairX,
							iRepairY,
							iRepairX + iRepairW,
							iRepairY + iRepairH),
					null);
				
		g.m_oCanvas.drawBitmap(
				bmpDrill[0],
				null,
				new Rect(
						(iDrillInitX + iSubTouchX),
						(iDrillInitY + iSubTouchY),
						((iDrillInitX + iSubTouchX) + iDrillWidth),
						((iDrillInitY + iSubTouchY) + iDrillHeight)),
				null);
		
		// The animated frame shares the body's top-left but uses the smaller repair-sprite size,
		// 193x188 on a 1280-wide screen.
		g.m_oCanvas.drawBitmap(
				bmpDrill[iDrillFrameCnt],
				null,
				new Rect(
						(iDrillInitX + iSubTouchX),
						(iDrillInitY + iSubTouchY),
						((iDrillInitX + iSubTouchX) + iRepairWidth),
						((iDrillInitY + iSubTouchY) + iRepairHeight)),
				null);
		if(bHand == false){
		
			g.m_oCanvas.drawBitmap(
					father.bmpWatermark[iWaterCnt],
					null,
					new Rect(
							iWaterX,
							iWaterY,
							iWaterX + iWaterW,
							iWaterY + iWaterH),
					null);
			
			// Drawn with pLinePaint, whose alpha CaleAlphaTime cycles, so the hand fades in
			// repeatedly.
			g.m_oCanvas.drawBitmap(
					father.bmpHand,
					null,
					new Rect(
							iHandX,
							iHandY,
							(iHandX + iHandW),
							(iHandY + iHandG)),
					pLinePaint);
		}
		
		cPublicScreen.DrawBmp(g);
	}

}
