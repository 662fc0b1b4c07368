/*
 * Runs one tooth-cleaning minigame screen. A drill picture follows the player's one-finger drag,
 * and while the drill tip rests inside the stain rectangle the screen stamps pen marks that
 * publicRect turns into a score. InitAll and LoadRes set up geometry, sounds and bitmaps.
 * OnTouchEvent only records the drag offset and a finger-up flag. Logic reads these to place
 * stamps, run the water, hint-hand and sound animations, and on release compute the score for
 * PublicScreen. Draw paints the current state, NextScreenProc leaves once the score panel reports
 * done, and ReleaseRes frees bitmaps and players.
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
import com.ralrefen.dentistnew.mark.StainToothStr;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.ralrefen.dentistnew.tools.PublicRect;

import java.util.ArrayList;

public class QuYaZi extends StandardScreen {
		
	private Context context = null;
	private ScreenManager father;
	private PublicScreen cPublicScreen;
	/**
	 * Selection codes compared with the value cPublicScreen.TouchEvent returns while the pause
	 * panel is open.
	 */
	public final int SOUND_SEL = 2;
	public final int PAUSE_SEL = 1;
	public final int BACK_LEVEL = 3;
	public final int BACK_HELP = 4;
		
	/**
	 * Takes the return value of cPublicScreen.DisplayScoreResult once a positive score exists;
	 * NextScreenProc leaves the screen when it is true.
	 */
	private boolean bBack;
    public Bitmap bmpLost;
    private Bitmap bmpToothMode;
    private Bitmap bmpDrill;
    private Bitmap[] bmpStainType;//牙齿的污渍类型    
    
    private Paint pRectVerPaint;//矩形坐标测试画笔成员变量
    /**************钻头参数***************/        
    private final int DRILL_WIDTH = 512;
    private final int DRILL_HEIGHT = 211;    
    private final int TOUCH_PIC_WIDTH = 116;
    private final int DRILL_POINT_TIP_Y = 35;
    private int iDrillInitX = DeviceConfig.WIDTH / 4;
    private int iDrillInitY = DeviceConfig.HEIGHT / 8;
    
    /**
     * The drill is scaled to 512 px per 800 px of screen width and keeps the source 512:211 ratio,
     * so at 1280 wide it is 819 by 337.
     */
    private int iDrillWidth = DRILL_WIDTH * DeviceConfig.WIDTH / 800;//钻头宽度
    private int iDrillHeight = iDrillWidth * DRILL_HEIGHT / DRILL_WIDTH;//钻头高度
    
    /**
     * At 1280 wide this is 819*45/350 = 105; it pads recToothArea above the stain by the full
     * value and below it by a third.
     */
    private int iHandH = iDrillWidth * 45 / 350;//手的高度        
    
    /**
     * Size of the water animation drawn at the drill tip; at 1280 wide both come to 185, from
     * 116*819/512 and 116*337/211.
     */
    private int iTouchPicWidth = TOUCH_PIC_WIDTH * iDrillWidth / DRILL_WIDTH;//触摸图片宽度
    private int iTouchPicHeight = TOUCH_PIC_WIDTH * iDrillHeight / DRILL_HEIGHT;//触摸图片高度
    
    /**
     * The tip is a fixed point of the drill picture: 7 px left of its left edge and 35/211 of its
     * height down. At 1280x800 that is (313, 155), and CaleCrackDisplay and Draw always add
     * iSubTouchX/Y to it.
     */
    private int iDrillTipX = iDrillInitX - 7;
    private int iDrillTipY = iDrillInitY + DRILL_POINT_TIP_Y * iDrillHeight / DRILL_HEIGHT;
            
	/** 喷水画笔变量 **/
    private int WATERMARK_FRAME_TIME = 200;
    /**
     * Hint-hand position; the water drop below is centred on the hand's top-left corner.
     */
    private int iHandX = DeviceConfig.WIDTH * 680 / 960;//手X坐标
	private int iHandY = DeviceConfig.WIDTH * 200 / 960;//手Y坐标
    private int iHandW = DeviceConfig.WIDTH * 200 / 1280;//手的宽度
    private int iHandG = DeviceConfig.WIDTH * 144 / 1280;//水滴手图片高度    
    private int iWaterW = DeviceConfig.WIDTH * 150 / 1280;//喷水宽度
    private int iWaterH = DeviceConfig.WIDTH * 150 / 1280;//喷水高度
    private int iWaterX = iHandX - iWaterW / 2;//喷水X坐标
    private int iWaterY = iHandY - iWaterH / 2;//喷水Y坐标
    /**
     * Number of water frames that DisplayWaterBtn cycles through, so iWaterCnt stays in 0..4.
     */
    private int WATERMARK_FRAME = 5;
    private int iTouchX0 = 0;//触摸坐标
    private int iTouchY0 = 0;
    private int iFirstTouchX = 0;//记录第一次按下的坐标变量    
    private int iFirstTouchY = 0;
    /**
     * Drag offset from the ACTION_DOWN point. It moves the drill and its tip together and is
     * zeroed on ACTION_UP, which snaps the drill back to its start.
     */
    private int iSubTouchX = 0;
    private int iSubTouchY = 0;
    private long lWatermarkNewTime = 0;
    private long lWatermarkOldTime = 0;
    private int iWaterCnt = 0;
    /**
     * Set the first time the tip enters recCariesArea and not cleared in this class. It turns on
     * the water animation at the tip and enables stamping in the wider tooth area.
     */
    private boolean bWaterFrame = false;
    /**
     * False until the first finger-down; while false, Draw shows the blinking hint hand and water
     * drop.
     */
    private boolean bHand;
    /** 区域参数 **/
    private Rect recToothArea = null;//牙齿区域
    /**
     * Exact bounds of the stain picture; stamps placed here feed both aCariesPenData and
     * publicRect's score.
     */
    private Rect recCariesArea = null;//污渍区域
    /**
     * Bounds of the latest stain-list stamp, rebuilt before each new one so that stamps whose
     * corner falls inside it are skipped.
     */
    private Rect recStainArea = null;//污渍区域
    
	/** 裂痕数据 **/
    private final int CRACK_NUM = 5;
    private CrackPicStr cCrackData[] = new CrackPicStr[CRACK_NUM];
    private StainToothStr sToothStr = new StainToothStr();//牙齿结构体
    private ArrayList<CrackPicStr> aCrackData = new ArrayList<CrackPicStr>();
    
    /** 趋雅钻坐标变量 **/
    private int PreDrillX = 0;
    /**
     * Tip position seen on the previous CaleCrackDisplay pass. A stamp is made only when the new
     * position equals it, that is, when the tip has been held still across two Logic passes.
     */
    private int PreDrillY = 0;
    private int NewDrillX = 0;
    private int NewDrillY = 0;    
    
    /** 牙齿污渍 **/
    private int iStainX;//污渍图片X坐标
    private int iStainY;//污渍图片Y坐标
    private int iStainW;//污渍图片宽度
    private int iStainH;//污渍图片高度
    
    /** 趋雅钻触摸坐标 **/
    private ArrayList<DrawPicStr> aCariesPenData = new ArrayList<DrawPicStr>();
    /**
     * Stamps made in the tooth area around the stain, stored apart from the caries stamps in
     * aCariesPenData.
     */
    private ArrayList<DrawPicStr> aStainPenData = new ArrayList<DrawPicStr>();
    /**
     * Final score: publicRect's result minus iStainPenData, clamped at 0.
     */
    private int iCariesPenData = 0;//污渍笔记录数据
    /**
     * Set to the index of the last stain-list stamp (size minus one) each time a tooth-area stamp
     * is about to be made.
     */
    private int iStainPenData = 0;//牙斑笔记录数据
    private DrawPicStr cCariesTmp;//图片临时结构变量    
    private int CARIES_PEN_NUM = 1;//数组长度变量
    /**
     * Single pen template; each stamp is a clone of it, so the template can be moved freely
     * afterwards.
     */
    private DrawPicStr cCariesPen[] = new DrawPicStr[CARIES_PEN_NUM];
    /**
     * Alpha applied to the hint hand's paint, stepping up by 20 every ALPHA_TIME ms.
     */
    private int iAlphaVal = 0;//透明度值
    private Bitmap bmpCariesPen;//趋雅钻Bitmap 
    private Paint pLinePaint = new Paint();//手画笔成员变量 
    private Paint pStainPaint = new Paint();
    
    /** 透明度动画变量 **/
    private int ALPHA_TIME = 50;
    private long lNowAlphaTime = 0;//透明度新时间
    private long lOldAlphaTime = 0;//透明度旧时间
    
	/** 公共变量 **/
    private boolean bOnTouchFlag = false;
    /**
     * bStainFlag and bOnTouchFlag both turn true once a positive score exists. The first stops the
     * score from being recomputed; the second stops OnTouchEvent from moving the drill.
     */
    private boolean bStainFlag;
    private PublicRect publicRect = new PublicRect(); //区域对象;
    /**
     * Set on ACTION_UP and cleared only on the next ACTION_DOWN, so Logic sees the release on
     * every pass until then.
     */
    private boolean bTouchUpA = false;
    /** 音轨变量 **/   
    MediaPlayer mpStainToothSound = null,
    			mpManAngrySound = null,
    			mpWomanAngrySound = null,
    			mpManOkSound = null,
    			mpWomanOkSound = null;//牙齿污渍声音操作对象
    /**
     * Makes the game-over voice play once even though the scoring block runs on every pass after
     * the result.
     */
    private boolean bSoundFlag = true;
    /**
     * True while the tip is in recCariesArea; StainSoundStart plays only while it is set, and
     * StainSoundPause clears it.
     */
    private boolean bStainEnFlag = false;
    
    /** 教程触摸延时变量 **/
    private long lNewTouchDelayTime = 0;
    private long lOldTouchDelayTime = 0;
    /**
     * Touch stays ignored until TouchDelayProc has measured father.TOUCH_DELAY_TIME ms from the
     * first Logic pass.
     */
    private boolean bTouchEnFlag = false;
    private boolean bFirstInFlag = true;
    private int CARIES_TYPE_NUM = 4;// 牙齿污渍类型数
    
	/**
	 * Only stores the context and manager and creates helpers; geometry, sounds and bitmaps wait
	 * for InitAll and LoadRes.
	 */
	public QuYaZi(Context context, ScreenManager father) {
		this.context = context;
		this.father = father;
		cPublicScreen = new PublicScreen();
		publicRect = new PublicRect(); //区域对象
	}

	@Override
	public void InitAll() {
		super.InitAll();
		
		sToothStr.Init();
		cPublicScreen.InitBmpDate();
				
		//污渍初始化
		iStainX = DeviceConfig.WIDTH * 31 / 128;//污渍图片X坐标
		// Together with X above, at 1280x800 the stain box sits at (310, 300) and measures 180 by
		// 145. Every touch rectangle below is derived from these four values.
		iStainY = DeviceConfig.HEIGHT * 3 / 8;//污渍图片Y坐标
		iStainW = DeviceConfig.WIDTH * 18 / 128;//污渍图片宽度
		iStainH = DeviceConfig.HEIGHT * 145 / 800;//污渍图片高度					
		
		pRectVerPaint = new Paint();//矩形坐标测试画笔成员变量
		pRectVerPaint.setStyle(Paint.Style.STROKE);//设置边框不填充
		pRectVerPaint.setColor(Color.WHITE);//设置颜色白色
		pRectVerPaint.setAntiAlias(true);//设置抗锯齿
		
		
		/**************牙齿区域初始化***************/
		recToothArea = new Rect(
				iStainX - iStainW / 4, iStainY - iHandH,
				iStainX + iStainW + iStainW / 4, iStainY + iStainH + iHandH / 3);//牙齿区域
		
		/**************污渍区域初始化***************/
		recCariesArea = new Rect(iStainX, iStainY, 
				iStainX + iStainW, iStainY + iStainH);//污渍区域
		
		// With the sample box, recToothArea is (265,195)-(535,480): a quarter stain width on each
		// side, iHandH above and iHandH/3 below. recCariesArea is the box itself,
		// (310,300)-(490,445).
		InitPicData();//裂痕和趋雅笔结构体初始化
		InitSound();//音轨初始化
		
		//污渍区域判定初始化
		publicRect.JudgeRect(
				recCariesArea, 
				DeviceConfig.WIDTH * 35/ 1280,
				DeviceConfig.WIDTH * 35/ 1280);
	}
	
	public void InitPicData() {
		int i;						
		for(i = 0; i < CRACK_NUM; i++) {
			cCrackData[i] = new CrackPicStr();
		}
		
		/**************裂痕结构体初始化***************/	
		cCrackData[0].ID = 0;//裂痕编号
		// All five crack entries receive the same arguments; only ID differs.
		cCrackData[0].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[0].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);//裂痕坐标
		
		cCrackData[1].ID = 1;//裂痕编号
		cCrackData[1].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[1].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);//裂痕坐标
		
		cCrackData[2].ID = 2;//裂痕编号
		cCrackData[2].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[2].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);//裂痕坐标
		
		cCrackData[3].ID = 3;//裂痕编号
		cCrackData[3].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[3].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);//裂痕坐标
		
		cCrackData[4].ID = 4;//裂痕编号
		cCrackData[4].DrawPicCale(1280, 800, 200, 200, 70);
		cCrackData[4].DrawPicSomePointCale(100, 100, 0, 0, 200, 200);//裂痕坐标
		
		//涂抹笔结构体初始化
		for(i = 0; i < CARIES_PEN_NUM; i++) {
			cCariesPen[i] = new DrawPicStr();
		}
		
		cCariesPen[0].ID = 0;
		// Initial pen size and anchor. CaleCrackDisplay recalls DrawPicCale with 35 as the last
		// argument before every stamp, and the anchor offset from DrawPicSomePointCale places the
		// stamp relative to the tip.
		cCariesPen[0].DrawPicCale(1280, 800, 100, 100, 10);
		cCariesPen[0].DrawPicSomePointCale(25, 25, 0, 0, 50, 50);
	}

	/***************************
     *** 音轨初始化
     ***************************/
    private void InitSound() {
    	// MediaPlayer.create returns null when a resource cannot be loaded, which is why every use
    	// of these players in this class checks for null first.
    	mpStainToothSound = MediaPlayer.create(context, R.raw.staintooth);//污渍牙齿
    	mpManAngrySound = MediaPlayer.create(context, R.raw.manangry);//男角色生气
    	mpWomanAngrySound = MediaPlayer.create(context, R.raw.womanangry);//女角色生气
    	mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);//男角色OK
    	mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);//女角色OK
    	
    	// Only the drilling track loops, so it runs continuously while the tip is on the stain;
    	// the voice tracks play once.
    	if(mpStainToothSound != null) {
    		mpStainToothSound.setLooping(true);//循环播放
    	}    	
    	    	
        // Any exception from a prepare call is caught and dropped, and the prepare calls after it
        // are skipped.
        try {
        	if(mpStainToothSound != null) {
        		mpStainToothSound.prepare();//播放前的准备
        	}
        	
        	if(mpManAngrySound != null) {
        		mpManAngrySound.prepare();//播放前的准备
        	}
        	
        	if(mpWomanAngrySound != null) {
        		mpWomanAngrySound.prepare();//播放前的准备
        	}
        	
        	if(mpManOkSound != null) {
        		mpManOkSound.prepare();//播放前的准备
        	}
        	
        	if(mpWomanOkSound != null) {
        		mpWomanOkSound.prepare();//播放前的准备
        	}
		} catch (Exception e) {
		}    	
    }
    
    /***************************
     *** 污渍音轨开始
     ***************************/
    private void StainSoundStart() {
    	// Called on every Logic pass, so the looping track resumes whenever the tip re-enters the
    	// stain area with music on.
    	if(bStainEnFlag && LevelTools.bMusicFlag && 
    			mpStainToothSound != null) {//污渍音轨播放
			mpStainToothSound.start();//音轨播放
    	}
    }
    
    /***************************
     *** 污渍音轨暂停
     ***************************/
    private void StainSoundPause() {
    	// Clears bStainEnFlag even when music is off, but pauses only a track that is actually
    	// playing.
    	if(mpStainToothSound != null && bStainEnFlag) {//污渍音轨停止
    		bStainEnFlag = false;
        	if(mpStainToothSound.isPlaying() && LevelTools.bMusicFlag) {//如果正在播放
            	mpStainToothSound.pause();//暂停
        	}
    	}
    }
    
    /***************************
     *** 男女角色音轨播放
     ***************************/
    private void ManWomanSound(MediaPlayer mpManSound, MediaPlayer mpWomenSound) {
    	// The listed level indices pick the first player argument; every other level plays the
    	// second.
    	if(father.iCurrLevelIdx == 1 || father.iCurrLevelIdx == 3 || 
    			father.iCurrLevelIdx == 4 || father.iCurrLevelIdx == 7 ||
    			father.iCurrLevelIdx == 10 || father.iCurrLevelIdx == 12 ||
    			father.iCurrLevelIdx == 13 || father.iCurrLevelIdx == 16 ||
    			father.iCurrLevelIdx == 18) {//男性角色
    		if(LevelTools.bMusicFlag && mpManSound != null) {//播放角色音轨
        		mpManSound.start();
        	}    		
    	}    	
    	else {
    		if(LevelTools.bMusicFlag && mpWomenSound != null) {//播放角色音轨
        		mpWomenSound.start();
        	}    		
    	}
    }
    
    /***************************
     *** 音轨释放
     ***************************/
    private void ReleaseSound() {
    	// Called only from ReleaseRes; after it runs, none of the five players may be started
    	// again.
    	if(mpStainToothSound != null)
        	mpStainToothSound.release();//释放污渍牙齿
    	
    	if(mpManAngrySound != null) {
    		mpManAngrySound.release();//释放男角色生气
    	}
    	
    	if(mpWomanAngrySound != null) {
    		mpWomanAngrySound.release();//释放女角色生气
    	}
    	
    	if(mpManOkSound != null) {
    		mpManOkSound.release();//释放男角色OK
    	}
    	
    	if(mpWomanOkSound != null) {
    		mpWomanOkSound.release();//释放女角色OK
    	}
    }
    
    /***************************
     *** 位图初始化
     ***************************/
    @Override
	public void LoadRes() {
		// The shared panel bitmaps load first. bmpStainType has CARIES_TYPE_NUM (4) slots, and
		// Draw indexes it with sToothStr.iRdmType, so that value must stay in 0..3.
		cPublicScreen.LoadBmp(context, father);
		/******************* 牙斑类型编号 *******************************************/
		bmpStainType = new Bitmap[CARIES_TYPE_NUM];
		/******************* 位图读取 *******************************************/		
		bmpToothMode = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yaziduanya0));//牙齿
		
		bmpDrill = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.quyazi4));//钻头
						
		/*******************  牙齿污渍  *******************************************/
		bmpStainType[0] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yazi0));//污渍类型0
		
		bmpStainType[1] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yazi1));//污渍类型1
		
		bmpStainType[2] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yazi2));//污渍类型2
		
		bmpStainType[3] = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.yazi3));//污渍类型3
		
		bmpCariesPen = GraphicsTools.decodeStream(
				context.getResources().openRawResource(R.drawable.quchi_pen2));//污渍涂抹笔
		
	}
	
	/***************************
     *** 位图释放
     ***************************/
    @Override
    public void ReleaseRes() {
    	// Assumes LoadRes has run: a null bitmap or array here would throw before the sounds are
    	// released.
    	int i;
    	for(i = 0; i < bmpStainType.length; i++) {
    		bmpStainType[i].recycle();
    	}
    	
    	bmpToothMode.recycle();//释放牙齿
    	
    	bmpDrill.recycle();//释放钻头
    	
    	bmpCariesPen.recycle();//释放趋雅钻位图
    	
    	cPublicScreen.Release(); //清空公共背景
    	
    	//音轨释放
    	ReleaseSound();//音轨释放
    }

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void OnTouchEvent(MotionEvent event) {
		// Captured before the switch, so the tap that closes the pause panel is not also treated
		// as a drill drag.
		boolean bMenuTouch = cPublicScreen.bBackMenuFlag;//暂停面板上的触摸不操作刷子
		if(bMenuTouch) {//背景暂停
    	    int iSel = cPublicScreen.TouchEvent(event);
    	    switch(iSel) {
    	        case PAUSE_SEL:
    	            // Resume: hide the panel and restart the countdown.
    	            cPublicScreen.bBackMenuFlag = false;
    	            father.bTimePauseFlag = false; //时间恢复 
    	            break;
    	        case BACK_LEVEL:
    	        	// Leaves to the level-select screen and resets the previous level's state.
    	        	ScreenManager.bBackHomeFlag = true;
    	        	father.setCurrentScreen(new GuanKa(context, father));//返回关卡主界面
    	        	father.OldLevelReset();//前一次关卡相关变量恢复到初始化状态
    	        	break;
    	        case BACK_HELP:
    	        	father.setCurrentScreen(new BangZhu(context, father, 1));//帮助界面
    	        	break;
    	    }    	    
    	}else {
    		if(father.bTimeOverFlag) {//当倒计时结束
    			
    		}    		
    	}
    	
    	// Drags count only when no panel is open, no result exists yet, and the start delay has
    	// passed.
    	if(!bMenuTouch && !bOnTouchFlag && bTouchEnFlag) {//还未出现结果
	    	// Multi-touch events are ignored entirely, leaving the offset at its last value.
	    	if(event.getPointerCount() == 1) {//只有一个触点有效
	    		//记录这时候Ｘ，Y值
	    	    iTouchX0 = (int)event.getX();
	    	    iTouchY0 = (int)event.getY();
	    	    if(event.getAction() == MotionEvent.ACTION_DOWN) {//手指按下
	    	    	bTouchUpA = false;
	    	    	bHand = true;
	    	    	iFirstTouchX = iTouchX0;
	                iFirstTouchY = iTouchY0;
	    	    }else if(event.getAction() == MotionEvent.ACTION_MOVE) {//手指移动
	    	    	// Example: down at (400,300) and move to (430,280) gives (30,-20); the drill
	    	    	// and its tip both shift by that amount.
	    	    	iSubTouchX = iTouchX0 - iFirstTouchX;
	                iSubTouchY = iTouchY0 - iFirstTouchY;
	    	    }else if(event.getAction() == MotionEvent.ACTION_UP) {//手指放开
	    	    	// Zeroing the offsets returns the drill to its start; the pause keeps the
	    	    	// drilling loop silent until the tip touches the stain again.
	    	    	bTouchUpA = true;
	    	    	iSubTouchX = 0;
	                iSubTouchY = 0;
	                iFirstTouchX = 0;//记录第一次按下的坐标变量
	                iFirstTouchY = 0;
	                
	                StainSoundPause();
	    	    }
	    	}
    	}
	}

	@Override
	public void OnKey(KeyEvent event) {
		// The back key toggles the pause panel through PublicScreen.
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();//返回键按下
	}
	
	/*************
     *** 触摸延时
     **************/
    private void TouchDelayProc() {
    	// The clock starts on the first call rather than at construction, so the delay is measured
    	// from the first Logic pass.
    	if(!bTouchEnFlag) {
        	lNewTouchDelayTime = System.currentTimeMillis();      
            if(bFirstInFlag) {
            	lOldTouchDelayTime = System.currentTimeMillis();
            	bFirstInFlag = false;
            }
            
            if(lNewTouchDelayTime - lOldTouchDelayTime >= father.TOUCH_DELAY_TIME) {
            	bTouchEnFlag = true;//教程触摸使能            	
            }        	
    	}    
    }

	@Override
	public void Logic() {
    	// Runs before the pause check, so the start delay keeps counting while the panel is open.
    	TouchDelayProc();//触摸延时处理
    	
    	// With the panel open or the time up, stamping, animation and sound all freeze.
    	if(cPublicScreen.bBackMenuFlag == false && 
    			father.bTimeOverFlag == false) {//没有显示背景或倒计时结束
    		if(bTouchUpA) {//手指放开
	    		if(!bStainFlag) {//如果牙斑先擦除完          			
	    			//牙齿污渍结果计算(用卡通笔擦除的面积占总面积的百分比)
	    			if(aCariesPenData.size() == 0) {
	    				iCariesPenData = 0;
		    		}else {
		    			//为了和牙斑照顾积分最后要减去牙斑积分
		    			iCariesPenData = publicRect.ResultScore() - iStainPenData;
		    			if(iCariesPenData < 0) {
		    				iCariesPenData = 0;
		    			}		    			
		    		}		    		
	    		}
	    		
	    		//牙斑擦除完才开始计算污渍是否擦除完成并且给出分数
	    		if(bTouchUpA == true) {//手指放开
	    			// Only a positive score locks the result. With 0, play continues and this
	    			// block reruns on each pass until the next ACTION_DOWN clears bTouchUpA.
	    			if(iCariesPenData > 0) {//防止手指放开让采集分数一直为初始化为0
		    			bStainFlag = true;//当前面板+刷子动画结束
			        	bOnTouchFlag = true;
			        	
			        	if(bSoundFlag) {//刷子动画结束，开始显示分数和声效
			        		GameOverSound(iCariesPenData);
			        		bSoundFlag = false;			        		
			        	}
			        	
			        	// Runs on every pass after the lock; bBack turns true when PublicScreen
			        	// reports the score display finished.
			        	bBack = cPublicScreen.DisplayScoreResult(iCariesPenData);			        	 			      
		    		}
	    		}
	    	} 			
			
			// The animations run on every unpaused pass, whether or not a finger is down.
			DisplayWaterBtn();//增加喷水按钮
			
			/************** 裂痕结构体操作 ***********************/
			CaleCrackDisplay();//裂痕闪烁计算
			CaleCrackFrame();//裂痕帧计算
			
			/************** 趋雅钻结构体操作 ***********************/
			CaleAlphaTime();//透明度计算
			
			StainSoundStart();//污渍音轨开始
		}
	}

	/*********************************
	 *** 游戏结束声音
	 *********************************/
	private void GameOverSound(int iScore) {
		// A score of 80 or more picks the OK voices; anything lower picks the angry ones.
		if(iScore >= 80) {//男,女角色OK
			ManWomanSound(mpManOkSound, mpWomanOkSound);
		}else {//男,女角色生气
			ManWomanSound(mpManAngrySound, mpWomanAngrySound);
		}
	}
	
	@Override
	public void NextScreenProc() {
		// Before leaving for the main screen, the level result is reported to father only when a
		// nonzero score was reached.
		if(bBack == true) {
			if(iCariesPenData != 0) {
				father.ToothProceResult();//牙齿过程结果
    		}			
			father.setCurrentScreen(new ZhuJieMian(context, father));//游戏主界面			
		}
    	
    	// Called on every pass, whether or not the screen is leaving.
    	cPublicScreen.GameOverProc();
	}

	/******************************
	 *** 手的透明度闪烁计算
	 *****************************/
	public void CaleAlphaTime() {
		// The alpha is applied before it steps: 0, 20, …, 240, then 255 (capped from 260), then
		// back to 0, one step per 50 ms.
		lNowAlphaTime = System.currentTimeMillis();
		if(lNowAlphaTime - lOldAlphaTime >= ALPHA_TIME) {
			lOldAlphaTime = lNowAlphaTime;
			pLinePaint.setAlpha(iAlphaVal);//设置透明度			
			
			if(iAlphaVal >= 255) {
				iAlphaVal = 0;//透明度归零重新开始
			}else {
				iAlphaVal = Math.min(iAlphaVal + 20, 255);//透明度逐渐增大
			}						
		}
	}
	
	/***************************
	 *** 裂痕帧循环
	 ***************************/
	public void CaleCrackFrame() {
		// Advances each crack's frame counter once per Logic pass.
		for(int i = 0; i < aCrackData.size(); i++) {//裂痕的循环帧控制
    		aCrackData.get(i).CrackFrameCnt();
    	}
	}
	
	/***************************
	 *** 裂痕显示计算
	 ***************************/
	public void CaleCrackDisplay() {		
		// Tests the tip position: the drill's fixed tip plus the current drag.
		if(recCariesArea.contains(
				iDrillTipX + iSubTouchX, 
				iDrillTipY + iSubTouchY)) {//是否在污渍范围
    		bWaterFrame = true;
    		bStainEnFlag = true;
    		NewDrillX = iDrillTipX + iSubTouchX;
            NewDrillY = iDrillTipY + iSubTouchY;
            
            // The tip is unchanged since the last pass, meaning the finger is held still;
            // otherwise only the previous position is updated and nothing is stamped.
            if(NewDrillX == PreDrillX && NewDrillY == PreDrillY) {
            	//覆盖白色
                cCariesPen[0].DrawPicCale(
                		1280, 800, 100, 100, 35);
    			cCariesTmp = new DrawPicStr();//图片临时结构变量
    			
    			//记录擦除裂痕点
    			cCariesPen[0].iCurrPointX = iDrillTipX + iSubTouchX - cCariesPen[0].iNowDrawSomePointX;
                cCariesPen[0].iCurrPointY = iDrillTipY + iSubTouchY - cCariesPen[0].iNowDrawSomePointY;
                
    			// Reports the same corner to publicRect, which ResultScore later turns into the
    			// score.
    			publicRect.Regional(cCariesPen[0].iCurrPointX, 
    	    			cCariesPen[0].iCurrPointY);//覆盖擦除白色显示裂痕区域
    			
    			// A clone is stored because the template is moved again on the next stamp; holding
    			// still adds another clone on each pass.
    			cCariesTmp = (DrawPicStr)cCariesPen[0].clone();
    			aCariesPenData.add(cCariesTmp);//形状与涂抹笔相同
    			cCariesTmp = null;	    			
            }else {
        		PreDrillX = NewDrillX;
                PreDrillY = NewDrillY;
            }
    	}else if(recToothArea.contains(
    			iDrillTipX + iSubTouchX, 
				iDrillTipY + iSubTouchY) && bWaterFrame) {//是否在牙齿范围
    		NewDrillX = iDrillTipX + iSubTouchX;
            NewDrillY = iDrillTipY + iSubTouchY;
            
            if(NewDrillX == PreDrillX && NewDrillY == PreDrillY) {
            	//覆盖白色
                cCariesPen[0].DrawPicCale(
                		1280, 800, 100, 100, 35);
    			cCariesTmp = new DrawPicStr();//图片临时结构变量
    			
    			//污渍区域计算
    			if(aStainPenData.size() != 0) {
    				iStainPenData = aStainPenData.size() - 1;
        			recStainArea = new Rect(
        					aStainPenData.get(iStainPenData).iCurrPointX,
        					aStainPenData.get(iStainPenData).iCurrPointY,
        					aStainPenData.get(iStainPenData).iCurrPointX + aStainPenData.get(iStainPenData).iNowDrawPicW,
        					aStainPenData.get(iStainPenData).iCurrPointY + aStainPenData.get(iStainPenData).iNowDrawPicH);//污渍区域        			
        		}
    			
    			//记录擦除裂痕点
    			cCariesPen[0].iCurrPointX = iDrillTipX + iSubTouchX - cCariesPen[0].iNowDrawSomePointX;    			
                cCariesPen[0].iCurrPointY = iDrillTipY + iSubTouchY - cCariesPen[0].iNowDrawSomePointY;
                
                // Trace: with the list empty, iStainPenData is still 0 and the stamp is added;
                // with one entry it is set to 0 again, so the second stamp is also added
                // unconditionally. From the third stamp on, the overlap test applies.
                if(iStainPenData == 0) {
                	cCariesTmp = (DrawPicStr)cCariesPen[0].clone();
            		aStainPenData.add(cCariesTmp);//形状与涂抹笔相同
                }else {
                	// A stamp whose corner lies inside the previous stamp's rectangle is skipped,
                	// which thins the stamps while the finger rests.
                	if(!recStainArea.contains(
                    		cCariesPen[0].iCurrPointX, 
                    		cCariesPen[0].iCurrPointY)) {//不在污渍区域
                		cCariesTmp = (DrawPicStr)cCariesPen[0].clone();
                		aStainPenData.add(cCariesTmp);//形状与涂抹笔相同
                	}
                }
                
    			cCariesTmp = null;	    			
            }else {
        		PreDrillX = NewDrillX;
                PreDrillY = NewDrillY;
            }
    	}
	}
	
	/*********************
     *** 显示水滴按钮
     ********************/
    public void DisplayWaterBtn() {
    	// Advances the water frame when more than 200 ms have passed, looping 0 to 4.
    	lWatermarkNewTime = System.currentTimeMillis();
    	if(lWatermarkNewTime - lWatermarkOldTime > WATERMARK_FRAME_TIME) {
    		lWatermarkOldTime = lWatermarkNewTime;
                   
            // Resetting to 0 keeps iWaterCnt a valid index into father.bmpWatermark.
            if(iWaterCnt >= WATERMARK_FRAME - 1) {
            	iWaterCnt = 0;//记住要置零不然下次按喷泉帧不从零开始再次按喷泉可能就没有显示效果        
            }else {
            	iWaterCnt++;
            }
    	}
	}

	@Override
	public void Draw(Graphics g) {
		// Draw order sets layering: background, tooth, stain, stamps, water, drill, hint, and
		// finally the shared panel on top.
		g.m_oCanvas.drawBitmap(father.bmpBackground, null,						
				new Rect(0, 0,
						DeviceConfig.WIDTH,
						DeviceConfig.HEIGHT), null);
		//牙齿
		g.m_oCanvas.drawBitmap(bmpToothMode, null,				
				new Rect(0, 0, 
						sToothStr.iToothWidth, 
						sToothStr.iToothWidth * 220 / 336), null);
		
		//牙齿污渍
		g.m_oCanvas.drawBitmap(
				bmpStainType[sToothStr.iRdmType], null, 
				new Rect(iStainX, iStainY, 
						iStainX + iStainW,
						iStainY + iStainH), pStainPaint);
		
		//画笔涂抹点
		for(int i = 0; i < aCariesPenData.size(); i++) {
			// Caries stamps and stain-list stamps use the same pen bitmap, each at its stored
			// corner and size.
			g.m_oCanvas.drawBitmap(bmpCariesPen, null,				
					new Rect(aCariesPenData.get(i).iCurrPointX, 
							aCariesPenData.get(i).iCurrPointY,
							aCariesPenData.get(i).iCurrPointX + aCariesPenData.get(i).iNowDrawPicW, 
							aCariesPenData.get(i).iCurrPointY + aCariesPenData.get(i).iNowDrawPicH), null);
		}
		
		for(int i = 0; i < aStainPenData.size(); i++) {//画笔涂抹点
			g.m_oCanvas.drawBitmap(bmpCariesPen, null,				
					new Rect(aStainPenData.get(i).iCurrPointX, 
							aStainPenData.get(i).iCurrPointY,
							aStainPenData.get(i).iCurrPointX + aStainPenData.get(i).iNowDrawPicW, 
							aStainPenData.get(i).iCurrPointY + aStainPenData.get(i).iNowDrawPicH), null);
		}
		
		// Water is centred on the tip, shifted right and down by a tenth of its size; at 1280 wide
		// it is 185 px square, shifted by 18.
		if(bWaterFrame) {//喷水帧显示		
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterCnt],
					null,
					new Rect(
		                     iDrillTipX + iSubTouchX - iTouchPicWidth / 2 + iTouchPicWidth / 10,
		                     iDrillTipY + iSubTouchY - iTouchPicHeight / 2 + iTouchPicHeight / 10,
		                     iDrillTipX + iSubTouchX + iTouchPicWidth / 2 + iTouchPicWidth / 10,
		                     iDrillTipY + iSubTouchY + iTouchPicHeight / 2 + iTouchPicHeight / 10),
		                     null);			
		}
				
		//钻头
		g.m_oCanvas.drawBitmap(bmpDrill, 
				null, 
				new Rect(
						iDrillInitX + iSubTouchX,
						iDrillInitY + iSubTouchY,
						iDrillInitX + iSubTouchX + iDrillWidth,
						iDrillInitY + iSubTouchY + iDrillHeight),
						null);				
		
		// The hint hand and water drop stay until the first finger-down sets bHand.
		if(!bHand) {//显示水滴图片
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterCnt],
	                   null,
	                   new Rect(
	                		   iWaterX,
	                		   iWaterY,
	                           iWaterX + iWaterW, 
	                           iWaterY + iWaterH),
	                           null);
			//手
			g.m_oCanvas.drawBitmap(father.bmpHand, null, 
					new Rect(iHandX, 
							iHandY, 
							iHandX + iHandW,
							iHandY + iHandG),
					pLinePaint);
		}
		
		// Drawn last so the pause and score panels cover the game.
		cPublicScreen.DrawBmp(g);
	}

}
