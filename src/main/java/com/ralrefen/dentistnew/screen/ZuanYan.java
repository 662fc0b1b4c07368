/*
 * Runs one drilling round: the player drags a drill across a tooth picture, and the caries patch
 * on that tooth must be drilled without cracking the healthy part around it. A drag sets the
 * offsets iSubTouchX/iSubTouchY, and every hit test, sound choice and draw call uses the drill tip
 * moved by those offsets. Each Logic frame runs the touch delay, then mark and crack detection,
 * then the animation counters, sound, scoring and the hint animation, in that order. Drilling
 * inside the caries rectangle adds pen marks that earn points, and drilling the rest of the tooth
 * adds crack penalties. Lifting the finger after the caries was first touched scores the round
 * once, and the result display then lets NextScreenProc move on. InitAll must run before Logic and
 * Draw, because the hit rectangles are built there.
 */
package com.ralrefen.dentistnew.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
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

import java.util.ArrayList;

public class ZuanYan extends StandardScreen 
{
	private Context context;
	
	private ScreenManager father;
	
	//COMPO:按钮定义
	public final int SOUND_SEL = 2;
	/**
	 * These codes are compared with the value returned by cPublicScreen.TouchEvent while the back
	 * menu is open; SOUND_SEL has no case in OnTouchEvent.
	 */
	public final int PAUSE_SEL = 1;
    public final int BACK_LEVEL = 3;
    public final int BACK_HELP = 4;
    
    
	//COMPO:图片定义
    private Bitmap[] bmpDrill;
    private Bitmap[] bmpPowder;
    private Bitmap[][] bmpCrack;
    private Bitmap bmpToothMode;
    private Bitmap[] bmpCariesType;
    private Bitmap[] bmpCariesAreaLine;
    private Bitmap bmpCariesPen;
    
    //COMPO:钻牙图片信息
    private int DRILL_WIDTH = 768,DRILL_HEIGHT = 461;
    /**
     * Size of the rotating bit overlay within the source drill image, in source pixels; it is
     * scaled by the same ratio as the drill image.
     */
    private int DentalWIDTH = 24,DentalHEIGHT = 107;
    /**
     * Y of the drill tip inside the source image; the tip's x is the image's left edge.
     */
    private int DRILL_POINT_TIP_Y = 102;
    
    //COMPO:钻牙图片缩放
    private boolean bGameNoTouchFlag = false;       //游戏触摸标志
    
    /**
     * Top-left corner of the drill image on screen when no drag is active; the drill always
     * returns here on finger up.
     */
    private int iDrillInitX = DeviceConfig.WIDTH/4;
    private int iDrillInitY = DeviceConfig.HEIGHT/8;
    
    /**
     * Scales the 768-pixel-wide source against a 1100-pixel reference width; at WIDTH 1280 this
     * gives 768*1280/1100 = 893, and the height follows the aspect ratio: 893*461/768 = 536.
     */
    private int iDrillWidth = DRILL_WIDTH*DeviceConfig.WIDTH/1100;
    private int iDrillHeight = iDrillWidth*DRILL_HEIGHT/DRILL_WIDTH;
    
    /**
     * With the 893x536 drill this gives 893*24/768 = 27 by 536*107/461 = 124 for the bit overlay.
     */
    private int iDentalWidth = iDrillWidth*DentalWIDTH/DRILL_WIDTH;
    private int iDentalHeight = iDrillHeight*DentalHEIGHT/DRILL_HEIGHT;
    
    //COMPO:钻牙区域
    private int AREA_CTRL = DeviceConfig.WIDTH/4;
    private int POWER_BTN_HEIGHT = DeviceConfig.HEIGHT/5*2/3;
    
    /**
     * Resting tip position; at 1280x800 the y is 800/8 + 102*536/461 = 100 + 118 = 218. The live
     * tip is this point plus the drag offset.
     */
    private int iDrillTipX = iDrillInitX;
    private int iDrillTipY = iDrillInitY + DRILL_POINT_TIP_Y*iDrillHeight/DRILL_HEIGHT; 
    
    //COMPO:钻牙图片帧
    private int iDrillFrameTime = 100;
    private int DRILL_FRAME = 4;
    
    //COMPO:手指静止时的触摸位置
    private int iTouchX0 = 0;
    /**
     * Latest single-pointer position, refreshed on every accepted touch event.
     */
    private int iTouchY0 = 0;
    
    //COMPO:钻牙带动牙齿移动
    private int iFirstTouchX = 0;
    /**
     * Position of the finger-down; the drag offset is measured from it, so the drill moves with
     * the finger rather than jumping under it.
     */
    private int iFirstTouchY = 0;
    
    //COMPO:钻牙移动偏移量
    private int iSubTouchX = 0;
    /**
     * Current drag offset added to the drill image, the tip, the powder and crack placement; it is
     * zero while no finger is down.
     */
    private int iSubTouchY = 0;
    
    //COMPO:工具抬起的标志
    private boolean  bToolsUpFlag = false;
    
    //COMPO:分数记录
    private int iScore = 0;
    
    //COMPO:变量计时
    private long lDrillNewTime = 0;
    private long lDrillOldTime = 0;
    
    //COMPO:钻牙图片帧数计数
    private int iDrillFrameCnt = 1;
    
    //COMPO:牙粉飞起随钻头的移动
    private int POWDER_X = 52;
    /**
     * Anchor of the powder picture inside its 125x125 source; at WIDTH 1280 the picture is 150
     * wide and the anchor scales to 52*150/125 = 62 and 61*150/125 = 73, so the puff is drawn with
     * that point on the tip.
     */
    private int POWDER_Y = 61;
    private int POWDER_W = 125;
    private int POWDER_H = 125;
    private int NOW_POWDER_SIZE = 150;
    private int NOW_POWDER_W = NOW_POWDER_SIZE*DeviceConfig.WIDTH/1280;
    private int NOW_POWDER_H = NOW_POWDER_W;
    private int NOW_POWDER_X = POWDER_X*NOW_POWDER_W/POWDER_W;
    private int NOW_POWDER_Y = POWDER_Y*NOW_POWDER_H/POWDER_H;
    /**
     * Set by CaleCrackDisplay when the tip is over the tooth and cleared by DisplayPowder when it
     * leaves; Draw shows the powder only while it is true.
     */
    private boolean  bPowderDisFlg = false;
    
    //COMPO:牙粉图片帧执行
    private int iPowderFrameTime = 100;
    private int POWDER_FRAME_NUM = 4;
    
    //COMPO:变量计时
    private long lPowderNewTime = 0;
    private long lPowderOldTime = 0;
    
    //COMPO:牙粉图片帧数计数
    private int iPowderFrameCnt = 0;
    
    //COMPO:牙齿接触粉末的区域
    private Rect recToothArea=null;
    
    //COMPO:牙齿钻到蛀牙的区域，才开始破裂
    private Rect recCariesArea = null;
    
    
    //COMPO:蛀牙出现随机裂纹
    private int CRACK_NUM = 5;
    /**
     * Each of the CRACK_NUM crack templates has this many frames; bmpCrack is indexed [template
     * ID][frame].
     */
    private int CRACK_FRAME_NUM = 3;
    /**
     * Sizing templates for cracks; a placed crack is a clone of one of these, so positions written
     * here do not move cracks already on screen.
     */
    private CrackPicStr[] cCrackData = new CrackPicStr[CRACK_NUM];
    private CrackPicStr cCrackTmp;
    /**
     * Becomes true the first time the tip enters the caries rectangle and is never cleared here;
     * until then healthy-tooth drilling makes no cracks and lifting the finger does not end the
     * round.
     */
    private boolean bCrackOn;
    
    //COMPO:蛀牙区二次点的接触面
    private Rect recCrackArea=null;
    /**
     * Drag offset at which the last crack was placed; together with iCrackIdxTmp it rebuilds that
     * crack's rectangle so a tip resting inside it adds no second crack.
     */
    private int iCrackAreaX = 0;
    private int iCrackAreaY = 0;
    
    //COMPO:蛀牙破裂的计时次数
    private int CARIES_TIME2 = 100;
    
    //COMPO:裂纹的清除指标
    private int iCrackIdxTmp = 0;
    
    //COMPO:蛀牙类型参数
    private CariesToothStr cCariesToothStr = new CariesToothStr();
    
    //COMPO:蛀牙产生破裂的存储空间
    private ArrayList<CrackPicStr> aCrackData = new ArrayList<CrackPicStr>();
    
    //COMPO:二次点接触点的前一次记录
    private int PreDrillX = 0;
    /**
     * Tip position from an earlier frame; a tip counts as still only when the new position equals
     * this exactly, and only still drilling adds marks or cracks.
     */
    private int PreDrillY = 0;
    
    //COMPO:二次点接触点的记录
    private int NewDrillX = 0;
    private int NewDrillY = 0;
    
    //COMPO:钻完牙齿返回到主函数的标志
    private boolean  bBackMainFlag = false;
    
    //COMPO:蛀牙产生笔迹的时间资源
    private int CARIES_TIME1 = 70;
    /**
     * Timestamps for the stillness interval; they are shared by the caries timer (CARIES_TIME1)
     * and the crack timer (CARIES_TIME2).
     */
    private long lNewCariesTime = 0;
    private long lOldCariesTime = 0;
    private ArrayList<DrawPicStr> aCariesPenData = new ArrayList<DrawPicStr>();
    private DrawPicStr cCariesTmp;
    private int CARIES_PEN_NUM = 2;
    /**
     * Pen-mark templates; only index 1 is resized and cloned into aCariesPenData during play.
     */
    private DrawPicStr[] cCariesPen = new DrawPicStr[CARIES_PEN_NUM];
    /**
     * Passed as the last sizing argument whenever the pen template is recomputed before a mark is
     * cloned.
     */
    private int PEN_SIZE = 15;
    
    //SCORE:计分变量
    private int iCariesPointCount = 0;
    /**
     * One point per crack placed; each costs 10 score points and also selects the end sound.
     */
    private int iCrackPointCount = 0;
    /**
     * Number of caries marks that earns full credit for each caries type; ScoreCale and
     * GameOverSound pick one by iRandomCariesType.
     */
    private int CARIES_TYPE0_MAX_NUM = 100;
    private int CARIES_TYPE1_MAX_NUM = 120;
    private int CARIES_TYPE2_MAX_NUM = 100;
    
    
    //ALPHA:线条褪色
    private int iAlphaVal = 0;
    /**
     * Shared by the caries outline and the hint hand, so both pulse with the alpha cycle from
     * CaleAlphaTime.
     */
    private Paint pLinePaint = new Paint();
    private int ALPHA_TIME = 50;
    private long lNowAlphaTime = 0;
    private long lOldAlphaTime = 0;
    
    
    private int CARIES_TYPE_NUM = 3;
    
    
    
    //SOUND:声音
    MediaPlayer mpDrillSoundOn = null;
    MediaPlayer mpDrillSoundOff = null;
    
    MediaPlayer mpManCrackWow = null;
    MediaPlayer mpWomanCrackWow = null;
    
    MediaPlayer mpManOkSound = null;
    MediaPlayer mpWomanOkSound = null;
    
    MediaPlayer mpManAngrySound = null;
    MediaPlayer mpWomanAngrySound = null;
    
    MediaPlayer mpManLongSound = null;
    MediaPlayer mpWomanLongSound = null;
    
    MediaPlayer mpManCryWow = null;
    MediaPlayer mpWomanCryWow = null;
    
    /**
     * Armed on finger-down and cleared on finger-up; DrillSoundStart does nothing while it is
     * false.
     */
    private boolean bDrillEnflag = false;
    /**
     * Cleared the first time a score is computed, so the score and the end sound are produced once
     * per round.
     */
    private boolean bScoreCaleFlag = true;
    
    
    //COMPO:触屏延时
    private long lNewTouchDelayTime = 0;
    private long lOldTouchDelayTime = 0;
    /**
     * Touches are ignored until father.TOUCH_DELAY_TIME ms after the first Logic frame;
     * bFirstInFlag marks that first frame so the start time is taken then.
     */
    private boolean bTouchEnFlag = false;
    private boolean bFirstInFlag = true;
    
    //COMPO:手掌显示
    private int iHandX = DeviceConfig.WIDTH*680/960;
    /**
     * Both hint coordinates scale with the width, so the hand keeps the same place relative to the
     * screen width on any aspect ratio.
     */
    private int iHandY = DeviceConfig.WIDTH*320/960;
    private int iHandW = DeviceConfig.WIDTH*200/1280;
    private int iHandG = DeviceConfig.WIDTH*144/1280;
    
    private int iWaterW = DeviceConfig.WIDTH*150/1280;
    private int iWaterH = DeviceConfig.WIDTH*150/1280;
    /**
     * The water ripple is centred on the hand's top-left corner.
     */
    private int iWaterX = iHandX - iWaterW/2;
    private int iWaterY = iHandY - iWaterH/2;
    
    private VibratorTools vibratorTools;
    private boolean bVibratorFlag;
    /**
     * Set on the first finger-down and never cleared, which hides the hand and water hint for the
     * rest of the round.
     */
    private boolean bHand;
    /**
     * Ripple frame index, running 0 to 4 into father.bmpWatermark.
     */
    private int iWaterCnt = 0;
    
    
    //COMPO:水印时间定义
    private long lWatermarkNewTime = 0;
    private long lWatermarkOldTime = 0;
    private final int WATERMARK_FRAME_TIME = 200;
    
	/**
	 * Shared helper that draws the common overlay, handles the back menu and shows the score
	 * result.
	 */
	private PublicScreen cPublicScreen = new  PublicScreen();
	
	
	/**
	 * Only arms the drill sound; DrillSoundStart picks and starts the loop on the next Logic
	 * frame.
	 */
	private void DrillSoundEn()
	{
		bDrillEnflag = true;
	}

	/**
	 * Pauses whichever drill loop is playing; with music off nothing is paused, since the loops
	 * are only started while music is on.
	 */
	private void DrillSoundPause()
	{
		bDrillEnflag = false;
		if(null != mpDrillSoundOff && mpDrillSoundOff.isPlaying() && LevelTools.bMusicFlag)
		{
			mpDrillSoundOff.pause();
		}
		if(null != mpDrillSoundOn && mpDrillSoundOn.isPlaying() && LevelTools.bMusicFlag)
		{
			mpDrillSoundOn.pause();
		}
	}

	/**
	 * Called every Logic frame while a finger is down. On the tooth it switches to the "on" loop
	 * and vibrates for 100 ms again each frame; off the tooth it plays the "off" loop. start() on
	 * a player that is already playing keeps it playing.
	 */
	private void DrillSoundStart()
	{
		if(true == bDrillEnflag)
		{
			// recToothArea is built in InitAll, so this must not run before InitAll.
			if(recToothArea.contains(iDrillTipX + iSubTouchX, iDrillTipY + iSubTouchY))
			{
				if(null != mpDrillSoundOff && mpDrillSoundOff.isPlaying() && LevelTools.bMusicFlag)
				{
					mpDrillSoundOff.pause();
				}
				if(LevelTools.bMusicFlag)
				{
					DrillVibrate();
					if(null != mpDrillSoundOn)
					{
						mpDrillSoundOn.start();
					}
				}
			}
			else
			{
				if(null != mpDrillSoundOn && mpDrillSoundOn.isPlaying() && LevelTools.bMusicFlag)
				{
					mpDrillSoundOn.pause();
				}
				if(LevelTools.bMusicFlag)
				{
					if(null != mpDrillSoundOff)
					{
						mpDrillSoundOff.start();
					}
				}
			}
		}
	}

	/**
	 * Creates all twelve players from raw resources. The two drill sounds loop until
	 * DrillSoundPause pauses them, and the voice clips play once per start.
	 */
	private void InitSound()
	{
		mpDrillSoundOn = MediaPlayer.create(context, R.raw.drillsoundon);
		mpDrillSoundOff = MediaPlayer.create(context, R.raw.drillsoundoff);
		
		mpManCrackWow = MediaPlayer.create(context, R.raw.manshortwow);
		mpWomanCrackWow = MediaPlayer.create(context, R.raw.womanshortwow);
		
		mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);
		mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);
		
		mpManAngrySound = MediaPlayer.create(context, R.raw.manangry);
		mpWomanAngrySound = MediaPlayer.create(context, R.raw.womanangry);
		
		mpManLongSound = MediaPlayer.create(context, R.raw.manlongwow);
		mpWomanLongSound = MediaPlayer.create(context, R.raw.womanlongwow);
		
		mpManCryWow = MediaPlayer.create(context, R.raw.mancry);
		mpWomanCryWow = MediaPlayer.create(context, R.raw.womancry);
		
		
		if(null != mpDrillSoundOn)
		{
			mpDrillSoundOn.setLooping(true);
		}
		if(null != mpDrillSoundOff)
		{
			mpDrillSoundOff.setLooping(true);
		}
		
		// Any exception in this block is swallowed, so one failing prepare call skips the ones
		// after it and never reaches the caller.
		try
		{
			if(null != mpDrillSoundOn)
			{
				mpDrillSoundOn.prepare();
			}
			if(null != mpDrillSoundOff)
			{
				mpDrillSoundOff.prepare();
			}
			
			if(null != mpManCrackWow)
			{
				mpManCrackWow.prepare();
			}
			if(null != mpWomanCrackWow)
			{
				mpWomanCrackWow.prepare();
			}
			
			if(null != mpManOkSound)
			{
				mpManOkSound.prepare();
			}
			if(null != mpWomanOkSound)
			{
				mpWomanOkSound.prepare();
			}
			
			if(null != mpManAngrySound)
			{
				mpManAngrySound.prepare();
			}
			if(null != mpWomanAngrySound)
			{
				mpWomanAngrySound.prepare();
			}
			
			if(null != mpManLongSound)
			{
				mpManLongSound.prepare();
			}
			if(null != mpWomanLongSound)
			{
				mpWomanLongSound.prepare();
			}
			
			if(null != mpManCryWow)
			{
				mpManCryWow.prepare();
			}
			if(null != mpWomanCryWow)
			{
				mpWomanCryWow.prepare();
			}
			
			
		}
		catch (Exception e)
		{}

	}
	
	//这些关卡的病人是男声，其余为女声
	private void ManWomanSound(MediaPlayer mpManSound,MediaPlayer mpWomenSound)
	{
		// Chooses the patient's voice by the level index held in father; the clip is skipped when
		// music is off or its player failed to load.
		if(father.iCurrLevelIdx == 1 || father.iCurrLevelIdx == 3 || father.iCurrLevelIdx == 4
				|| father.iCurrLevelIdx == 7 || father.iCurrLevelIdx == 10 ||
				father.iCurrLevelIdx == 12 || father.iCurrLevelIdx == 13 || 
				father.iCurrLevelIdx == 16 || father.iCurrLevelIdx == 18)
		{
			if(LevelTools.bMusicFlag && null != mpManSound)
			{
				mpManSound.start();
			}
		}
		else
		{
			if(LevelTools.bMusicFlag && null != mpWomenSound)
			{
				mpWomenSound.start();
			}
		}
	}
	
	/**
	 * Frees every player; the screen must not play sounds after this, and ReleaseRes calls it
	 * last.
	 */
	private void ReleaseSound()
	{		
		if(null != mpDrillSoundOn)
		{
			mpDrillSoundOn.release();
		}
		if(null != mpDrillSoundOff)
		{
			mpDrillSoundOff.release();
		}
		
		if(null != mpManCrackWow)
		{
			mpManCrackWow.release();
		}
		if(null != mpWomanCrackWow)
		{
			mpWomanCrackWow.release();
		}
		
		if(null != mpManOkSound)
		{
			mpManOkSound.release();
		}
		if(null != mpWomanOkSound)
		{
			mpWomanOkSound.release();
		}
		
		if(null != mpManAngrySound)
		{
			mpManAngrySound.release();
		}
		if(null != mpWomanAngrySound)
		{
			mpWomanAngrySound.release();
		}
		
		if(null != mpManLongSound)
		{
			mpManLongSound.release();
		}
		if(null != mpWomanLongSound)
		{
			mpWomanLongSound.release();
		}
		
		if(null != mpManCryWow)
		{
			mpManCryWow.release();
		}
		if(null != mpWomanCryWow)
		{
			mpWomanCryWow.release();
		}

	}
	
	 //COMPO:游戏开始
	ZuanYan(Context context,ScreenManager father){
		// Only stores the context and the owning manager; bitmaps, rectangles and sounds come
		// later from InitAll and LoadRes.
		this.context = context;
		this.father = father;
	}

	/**
	 * cCariesToothStr.Init must run before the two rectangles are built, because they copy its
	 * tooth and caries bounds.
	 */
	@Override
	public void InitAll()
	{
		super.InitAll();
		
		vibratorTools = new VibratorTools();
		
		cPublicScreen.InitBmpDate();
		cCariesToothStr.Init();
		recToothArea = new Rect(cCariesToothStr.iToothFixAreaX,cCariesToothStr.iToothFixAreaY,
				cCariesToothStr.iToothFixAreaX + cCariesToothStr.iToothFixAreaW,
				cCariesToothStr.iToothFixAreaY + cCariesToothStr.iToothFixAreaH);
		
		recCariesArea = new Rect(cCariesToothStr.iCariesAreaX,cCariesToothStr.iCariesAreaY,
				cCariesToothStr.iCariesAreaX + cCariesToothStr.iCariesAreaW,
				cCariesToothStr.iCariesAreaY + cCariesToothStr.iCariesAreaH);
		
		InitPicData();
		InitSound();
	}

	/**
	 * Builds the five crack templates with identical sizing, so they differ only by ID, which
	 * picks the bitmap row in Draw. It also builds the two pen templates, whose sizing
	 * CaleCrackDisplay recomputes before each mark.
	 */
	public void InitPicData()
	{
        for(int i = 0; i < CRACK_NUM; i++)
        {
        	cCrackData[i] = new CrackPicStr();
        }
    	cCrackData[0].ID = 0;
    	cCrackData[0].DrawPicCale(1280,800,200,200,70);
    	cCrackData[0].DrawPicSomePointCale(100,100,0,0,200,200);
    	
    	cCrackData[1].ID = 1;
    	cCrackData[1].DrawPicCale(1280,800,200,200,70);
    	cCrackData[1].DrawPicSomePointCale(100,100,0,0,200,200);
    	
    	cCrackData[2].ID = 2;
    	cCrackData[2].DrawPicCale(1280,800,200,200,70);
    	cCrackData[2].DrawPicSomePointCale(100,100,0,0,200,200);
    	
    	cCrackData[3].ID = 3;
    	cCrackData[3].DrawPicCale(1280,800,200,200,70);
    	cCrackData[3].DrawPicSomePointCale(100,100,0,0,200,200);
    	
    	cCrackData[4].ID = 4;
    	cCrackData[4].DrawPicCale(1280,800,200,200,70);
    	cCrackData[4].DrawPicSomePointCale(100,100,0,0,200,200);
    	
    	for(int i = 0; i < CARIES_PEN_NUM; i++)
        {
    		cCariesPen[i] = new DrawPicStr();
        }
    	cCariesPen[0].ID = 0;
    	cCariesPen[0].DrawPicCale(1208,800,50,50,10);
    	cCariesPen[0].DrawPicSomePointCale(25,25,0,0,50,50);
    	
    	cCariesPen[1].ID = 1;
    	cCariesPen[1].DrawPicCale(1208,800,50,50,10);
    	cCariesPen[1].DrawPicSomePointCale(25,25,0,0,50,50);
        
	}

	/**
	 * Array sizes come from the frame and type constants, and the decode order must match the
	 * indices Draw uses: crack [ID][frame], and caries picture and outline by iRandomCariesType.
	 */
	@Override
	public void LoadRes()
    {
         cPublicScreen.LoadBmp(context, father);
    	
         bmpDrill = new Bitmap[DRILL_FRAME];
         bmpPowder = new Bitmap[POWDER_FRAME_NUM];
         bmpCrack = new Bitmap[CRACK_NUM][CRACK_FRAME_NUM];
         bmpCariesType = new Bitmap[CARIES_TYPE_NUM];
         bmpCariesAreaLine = new Bitmap[CARIES_TYPE_NUM];
         
         
         bmpToothMode =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.zy_kouqiang));
         
         
         bmpDrill[0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.zuanya0));
         bmpDrill[1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.zuanya1));
         bmpDrill[2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.zuanya2));
         bmpDrill[3] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.zuanya3));
         
         
         bmpPowder[0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.powder0));
         bmpPowder[1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.powder1));
         bmpPowder[2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.powder2));
         bmpPowder[3] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.powder3));
         
         
         bmpCrack[0][0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen00));
         bmpCrack[0][1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen01));
    	 bmpCrack[0][2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen02));
    	 
    	 bmpCrack[1][0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen10));
         bmpCrack[1][1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen11));
    	 bmpCrack[1][2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen12));
    	 
    	 bmpCrack[2][0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen20));
         bmpCrack[2][1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen21));
    	 bmpCrack[2][2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen22));
    	 
    	 bmpCrack[3][0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen30));
         bmpCrack[3][1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen31));
    	 bmpCrack[3][2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen32));
    	 
    	 bmpCrack[4][0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen40));
         bmpCrack[4][1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen41));
    	 bmpCrack[4][2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.liewen42));
    	 
    	 bmpCariesType[0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi0));
    	 bmpCariesType[1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi1));
    	 bmpCariesType[2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi2));
    	 
    	 bmpCariesAreaLine[0] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi_area0));
    	 bmpCariesAreaLine[1] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi_area1));
    	 bmpCariesAreaLine[2] =  GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi_area2));
    	 
    	 bmpCariesPen = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.quchi_pen0));
    	 
    }

    /**
     * Recycles the per-frame bitmap arrays, then releases the shared overlay and the sounds; Draw
     * must not run afterwards.
     */
    @Override
    public void ReleaseRes()
    {
    	int i = 0;
    	for(i = 0 ; i < bmpDrill.length;  i++)
        {
    		bmpDrill[i].recycle();
        }
    	
    	for(i = 0 ; i < bmpPowder.length;  i++)
        {
    		bmpPowder[i].recycle();
        }
    	
    	for(i = 0 ; i < bmpCariesType.length;  i++)
        {
    		bmpCariesType[i].recycle();
        }
    	
    	for(i = 0 ; i < bmpCariesAreaLine.length;  i++)
        {
    		bmpCariesAreaLine[i].recycle();
        }
    	
    	for(i = 0; i < CRACK_NUM; i++)
    	{
    		bmpCrack[i][0].recycle();
    		bmpCrack[i][1].recycle();
    		bmpCrack[i][2].recycle();
    	}

    	
    	cPublicScreen.Release();
    	ReleaseSound();
    }
    
	//APPLE:适用高版本
    @Override
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void OnTouchEvent(MotionEvent event) 
	{
		// While the back menu is open, touches go only to the menu. Resume clears the pause,
		// BACK_LEVEL returns to the level screen, and BACK_HELP opens help.
		if(cPublicScreen.bBackMenuFlag)
    	{
    		int nRet = cPublicScreen.TouchEvent(event);
    		switch(nRet)
    		{
    		case PAUSE_SEL:
    			cPublicScreen.bBackMenuFlag = false;
    			father.bTimePauseFlag = false;
    			break;
    		case BACK_LEVEL:
    			ScreenManager.bBackHomeFlag = true;
    			father.setCurrentScreen(new GuanKa(context,father));
    			father.OldLevelReset();
    			break;
    		case BACK_HELP:
    			father.setCurrentScreen(new BangZhu(context,father,1));
    			break;    			
    		}
    	}
		else
		{
			// Game touches are accepted only while time remains, before the round is scored, and
			// after the start-up touch delay.
			if(!father.bTimeOverFlag && !bGameNoTouchFlag && bTouchEnFlag)
			{		
				// Gestures with two or more pointers are ignored, so a second finger cannot move
				// the drill.
				if(event.getPointerCount() == 1)
				{			
					iTouchX0 = (int)event.getX();
					iTouchY0 = (int)event.getY();
					
					
					// Finger-down arms the drill sound, hides the hint, and records the drag
					// origin.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						DrillSoundEn();
						
						bToolsUpFlag = false;
						
						bHand = true;
						
						iFirstTouchX = iTouchX0;
						iFirstTouchY = iTouchY0;
						
					}
					else if(event.getAction() == MotionEvent.ACTION_MOVE)
					{		
						bToolsUpFlag = false;
						
						// Worked example: down at (300,400) and now at (350,380) gives an offset
						// of (50,-20), so the drill is drawn 50 px right and 20 px up from its
						// rest position.
						iSubTouchX = iTouchX0 - iFirstTouchX;
						iSubTouchY = iTouchY0 - iFirstTouchY;	
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{
						// Clearing the offset snaps the drill back to its rest position, so its
						// tip leaves the tooth.
						iSubTouchX = 0;
						iSubTouchY = 0;
						
						iFirstTouchX = 0;
						iFirstTouchY = 0;
						
						
						// Marks the tool as lifted, which is what lets ScoreCale finish the round
						// once bCrackOn is set.
						bToolsUpFlag = true;
						bVibratorFlag = false;
						
						DrillSoundPause();
					}
					
				}   
			}
		}
	}
	
	
	@Override
	public void OnKey(KeyEvent event) 
	{
		// The key result replaces the menu flag on each key event, opening or closing the back
		// menu.
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}

	/**
	 * Runs each frame. The first frame with the tool lifted after caries contact locks touches and
	 * computes the score. Example: type 1 with 90 marks and 2 cracks gives 90*100/120 - 2*10 = 75
	 * - 20 = 55; type 0 with 130 marks and 3 cracks caps at 100 - 30 = 70.
	 */
	public void ScoreCale()
	{
		if(true == bCrackOn)
		{
			if(bToolsUpFlag && bScoreCaleFlag)
			{
				
				bGameNoTouchFlag = true;
				
				bScoreCaleFlag = false;
				
				if(0 == cCariesToothStr.iRandomCariesType)
				{
					if(iCariesPointCount >= CARIES_TYPE0_MAX_NUM)
					{
						iScore  = 100 - iCrackPointCount*10;
					}
					else
					{
						iScore  = iCariesPointCount*100/CARIES_TYPE0_MAX_NUM - iCrackPointCount*10;
					}
				}
				else if(1 == cCariesToothStr.iRandomCariesType)
				{
					if(iCariesPointCount >= CARIES_TYPE1_MAX_NUM)
					{
						iScore  = 100 - iCrackPointCount*10;
					}
					else
					{
						iScore  = iCariesPointCount*100/CARIES_TYPE1_MAX_NUM - iCrackPointCount*10;
					}
				}
				else if(2 == cCariesToothStr.iRandomCariesType)
				{
					if(iCariesPointCount >= CARIES_TYPE2_MAX_NUM)
					{
						iScore  = 100 - iCrackPointCount*10;
					}
					else
					{
						iScore  = iCariesPointCount*100/CARIES_TYPE2_MAX_NUM - iCrackPointCount*10;
					}
				}
				
				// Many cracks can drive the score negative, so it is clamped at zero.
				if(iScore <= 0)
				{
					iScore  = 0;
				}
				
				GameOverSound();
			}
			if(bToolsUpFlag)
			{
				// Runs every frame once the tool is up; DisplayScoreResult's return value becomes
				// the flag that NextScreenProc waits for.
				bBackMainFlag = cPublicScreen.DisplayScoreResult(iScore);
			}
		}
	}
	
	/**
	 * Stops the drill loop, then picks an end clip from coverage and crack count. With at most 1
	 * crack, 80% coverage or more plays the OK clip and less plays the angry clip. With 2 or 3
	 * cracks the long clip plays, and with 4 or more the crying clip plays. Example: type 1 with
	 * 80 marks is 80*100/120 = 66%, so it is angry if there are few cracks.
	 */
	private void GameOverSound()
	{
		DrillSoundPause();
		
		int iSoundLevel1 = 0;
		int iSoundLevel2 = 0;
		if(iCariesPointCount*100/(1 == cCariesToothStr.iRandomCariesType ? CARIES_TYPE1_MAX_NUM : 2 == cCariesToothStr.iRandomCariesType ? CARIES_TYPE2_MAX_NUM : CARIES_TYPE0_MAX_NUM) >= 80)
		{
			iSoundLevel1 = 0;
		}
		else
		{
			iSoundLevel1 = 1;
		}
		
		// Crack count is never negative, so these three branches cover every value and
		// iSoundLevel2 always ends as 0, 1 or 2.
		if(iCrackPointCount <= 1)
		{
			iSoundLevel2 = 0;
		}
		else if(iCrackPointCount >= 2 && iCrackPointCount <= 3)
		{
			iSoundLevel2 = 1;
		}
		else if(iCrackPointCount >= 4)
		{
			iSoundLevel2 = 2;
		}
		
		if(0 == iSoundLevel2)
		{
			if(0 == iSoundLevel1)
			{
				//Sound
				ManWomanSound(mpManOkSound,mpWomanOkSound);
			}
			else if(1 == iSoundLevel1)
			{
				//Sound
				ManWomanSound(mpManAngrySound,mpWomanAngrySound);
			}
		}
		else if(1 == iSoundLevel2)
		{
			//Sound
			ManWomanSound(mpManLongSound,mpWomanLongSound);
		}
		else if(2 == iSoundLevel2)
		{
			//Sound
			ManWomanSound(mpManCryWow,mpWomanCryWow);
		}
		
		
	}
	
	//TOUCH:触屏延时
	private void TouchDelayProc()
	{
		// Once enabled, touch stays enabled for the rest of the round.
		if(bTouchEnFlag)
		{
			return;
		}
		else
		{
			lNewTouchDelayTime = System.currentTimeMillis();
			// The first call stamps the start time, so the delay counts from the first Logic frame
			// rather than from construction.
			if(bFirstInFlag)
			{
				lOldTouchDelayTime = System.currentTimeMillis();
				bFirstInFlag = false;
			}
			if(lNewTouchDelayTime - lOldTouchDelayTime >= father.TOUCH_DELAY_TIME)
			{
				bTouchEnFlag = true;
			}
		}
	}
	
	@Override
	public void Logic() 
	{
		// All game logic is frozen while the back menu is open or time is over; Draw still runs,
		// so the frame is shown as it was.
		if(!cPublicScreen.bBackMenuFlag && !father.bTimeOverFlag)
		{
			//TOUCH:触屏延时
			TouchDelayProc();
			// Must run before DisplayPowder: this call may turn the powder flag on, and
			// DisplayPowder turns it off again when the tip is not over the tooth.
			CaleCrackDisplay();
			
			DisplayDrill();
			
			DisplayPowder();
			CaleCrackFrame();		
			CaleAlphaTime();
			
			DrillSoundStart();
			
			// Scoring runs after the sound step in the same frame, so GameOverSound's pause ends a
			// drill loop started just before.
			ScoreCale();
			
			DisplayWaterAnima();
		}
		
	}
	
	
	/**
	 * Vibrates for 100 ms through the main activity.
	 */
	private void DrillVibrate()
	{
		vibratorTools.Vibrate(DentistNewActivity.m_oMainActivity, 100L);
	}

	/**
	 * Advances the hint ripple once every more than 200 ms.
	 */
	private void DisplayWaterAnima()
	{
		lWatermarkNewTime = System.currentTimeMillis();
		if(lWatermarkNewTime - lWatermarkOldTime > WATERMARK_FRAME_TIME )
		{
			lWatermarkOldTime = lWatermarkNewTime;
			
			// Gives the sequence 0,1,2,3,4,0, so five watermark frames are used.
			if(iWaterCnt >= 4)
			{
				iWaterCnt = 0;
			}
			else
			{
				iWaterCnt++;
			}
		}
	}
	
	/**
	 * Once the result display reports it has finished, the tooth result is recorded in father and
	 * the next screen is BuYa0. GameOverProc is called on every frame either way.
	 */
	@Override
	public void NextScreenProc()
	{
		if(bBackMainFlag)
		{
			father.ToothProceResult();
			
			father.setCurrentScreen(new BuYa0(context,father));
		}
		cPublicScreen.GameOverProc();
	}

	/**
	 * Every 50 ms the paint takes the current alpha, then the value steps 0,20,...,240,255 and
	 * wraps to 0. That is 14 values, a pulse of about 700 ms.
	 */
	public void CaleAlphaTime()
	{
		lNowAlphaTime = System.currentTimeMillis();
		if(lNowAlphaTime - lOldAlphaTime >= ALPHA_TIME)
		{
			lOldAlphaTime = lNowAlphaTime;
			
			// The paint gets the value from before this step, so 255 is applied once before the
			// wrap back to 0.
			pLinePaint.setAlpha(iAlphaVal);
			
			if(iAlphaVal >= 255)
			{
				iAlphaVal = 0;//重新开始渐变
			}
			else
			{
				iAlphaVal = Math.min(iAlphaVal + 20, 255);
			}
		}	
	}

	/**
	 * Advances the frame counter of every placed crack; Draw uses that counter as the column into
	 * bmpCrack.
	 */
	public void CaleCrackFrame()
	{
		for(int i = 0; i < aCrackData.size(); i++)
		{
			aCrackData.get(i).CrackFrameCnt();
		}	
	}	
	
	//CRACK:破裂计算
	public void CaleCrackDisplay()
	{
		// Inside the caries rectangle, still drilling adds a pen mark every CARIES_TIME1 ms. On
		// the rest of the tooth, once caries was touched, still drilling may add a crack every
		// CARIES_TIME2 ms. Anywhere else nothing is added.
		if(recCariesArea.contains(iDrillTipX + iSubTouchX,iDrillTipY + iSubTouchY))
		{
			bVibratorFlag = true;
			if(false == bCrackOn)
			{
				bCrackOn = true;
			}
			bPowderDisFlg = true;
			
			NewDrillX = iDrillTipX + iSubTouchX;
			NewDrillY = iDrillTipY + iSubTouchY;
			
			// Stillness means an exact pixel match with the previous position, so even a one-pixel
			// drift restarts the wait instead of adding a mark.
			if(NewDrillX == PreDrillX && NewDrillY == PreDrillY)
			{
				lNewCariesTime = System.currentTimeMillis();
				if(lNewCariesTime - lOldCariesTime >= CARIES_TIME1)
				{
					lOldCariesTime = lNewCariesTime;
					
					// The template is resized with PEN_SIZE and the tip is offset by the template
					// anchor, so the clone's top-left places the mark centred on the tip.
					cCariesPen[1].DrawPicCale(1280,800,50,50,PEN_SIZE);
					
					cCariesTmp = new DrawPicStr();
					cCariesPen[1].iCurrPointX = iDrillTipX + iSubTouchX - cCariesPen[1].iNowDrawSomePointX;
					cCariesPen[1].iCurrPointY = iDrillTipY + iSubTouchY - cCariesPen[1].iNowDrawSomePointY;
					// Cloning keeps the template reusable; each list entry holds its own position
					// for Draw.
					cCariesTmp = (DrawPicStr)cCariesPen[1].clone();
					aCariesPenData.add(cCariesTmp);
					
					// Each mark is one coverage point; several marks on the same spot still count
					// separately.
					iCariesPointCount++;
					cCariesTmp = null;
				}
			}
			else
			{
				PreDrillX = NewDrillX;
				PreDrillY = NewDrillY;
				
				// On movement the timer is reset to the last sampled still time, not to the
				// current time.
				lOldCariesTime = lNewCariesTime;
			}
		}
		else if(recToothArea.contains(iDrillTipX + iSubTouchX,iDrillTipY + iSubTouchY) && true == bCrackOn)
		{
			// Reached only after bCrackOn, so healthy tooth can be touched freely before the
			// caries is found.
			bVibratorFlag = true;
			bPowderDisFlg = true;
			
			NewDrillX = iDrillTipX + iSubTouchX;
			NewDrillY = iDrillTipY + iSubTouchY;
			
			if(NewDrillX == PreDrillX && NewDrillY == PreDrillY)
			{
				lNewCariesTime = System.currentTimeMillis();
				// Uses a 100 ms interval, longer than the 70 ms for caries marks.
				if(lNewCariesTime - lOldCariesTime >= CARIES_TIME2)
				{
					lOldCariesTime = lNewCariesTime;
					
					// Rebuilds the rectangle of the last crack from the drag offset saved when it
					// was placed and the previous template's anchor and size. Before any crack it
					// uses offset 0 and template 0, so it surrounds the drill's rest tip.
					recCrackArea = new Rect(iDrillTipX + iCrackAreaX - cCrackData[iCrackIdxTmp].iNowDrawSomePointX,
							iDrillTipY + iCrackAreaY - cCrackData[iCrackIdxTmp].iNowDrawSomePointY,
							iDrillTipX + iCrackAreaX - cCrackData[iCrackIdxTmp].iNowDrawSomePointX + cCrackData[iCrackIdxTmp].iNowDrawPicW,
							iDrillTipY + iCrackAreaY - cCrackData[iCrackIdxTmp].iNowDrawSomePointY + cCrackData[iCrackIdxTmp].iNowDrawPicH);
					
					// A new crack appears only when the tip has left the previous crack's
					// rectangle, so resting in one spot adds one crack, not a stream.
					if(!recCrackArea.contains(iDrillTipX + iSubTouchX,iDrillTipY + iSubTouchY))				
					{	
						cCrackTmp = new CrackPicStr();
						
						// Math.random() is below 1.0, so this index is always 0 to CRACK_NUM-1.
						iCrackIdxTmp = (int)(Math.random()*CRACK_NUM);
						
						// The template is positioned so its anchor sits on the tip; the clone
						// keeps that position, and the template's later moves do not shift it.
						cCrackData[iCrackIdxTmp].iNowLeftTopX = iDrillTipX + iSubTouchX - cCrackData[iCrackIdxTmp].iNowDrawSomePointX;
						cCrackData[iCrackIdxTmp].iNowLeftTopY = iDrillTipY + iSubTouchY - cCrackData[iCrackIdxTmp].iNowDrawSomePointY;
						
						// Saves the offset for the next exclusion rectangle at 1000.
						iCrackAreaX = iSubTouchX;
						iCrackAreaY = iSubTouchY;
						
						cCrackTmp = (CrackPicStr)cCrackData[iCrackIdxTmp].clone();
						aCrackData.add(cCrackTmp);
						
						// Each crack costs 10 points in ScoreCale and raises the end-sound level
						// in GameOverSound.
						iCrackPointCount++;
						
						//Sound
						ManWomanSound(mpManCrackWow,mpWomanCrackWow);
						
						cCrackTmp = null;
					}
					
					recCrackArea = null;
				}
			}
			else
			{
				PreDrillX = NewDrillX;
				PreDrillY = NewDrillY;
				
				lOldCariesTime = lNewCariesTime;
			}
		}
		else
		{
			// Off the tooth, no marks, cracks or timers change, but the stored previous position
			// is kept.
			bVibratorFlag = false;
		}
	}
	
	
	/**
	 * While the tip is over the tooth, the powder frame steps 0,1,2,3,0 once every more than 100
	 * ms; off the tooth the frame resets and the powder is hidden.
	 */
	public void DisplayPowder()
	{
		if(recToothArea.contains(iDrillTipX + iSubTouchX,iDrillTipY + iSubTouchY))
		{
			lPowderNewTime = System.currentTimeMillis();
			if(lPowderNewTime - lPowderOldTime > iPowderFrameTime)
			{
				lPowderOldTime = lPowderNewTime;
				
				if(iPowderFrameCnt >= POWDER_FRAME_NUM - 1)
				{
					iPowderFrameCnt = 0;
				}
				else
				{
					iPowderFrameCnt++;
				}
			}
		}
		else
		{
			iPowderFrameCnt = 0;
			bPowderDisFlg = false;
		}
	}
	
	/**
	 * Cycles only frames 1 to 3 (1,2,3,1…). Frame 0 is the drill body, which Draw always paints at
	 * full size under the bit frame.
	 */
	public void DisplayDrill()
	{
			lDrillNewTime = System.currentTimeMillis();
			if(lDrillNewTime - lDrillOldTime > iDrillFrameTime)
			{
				lDrillOldTime = lDrillNewTime;
				
				if(iDrillFrameCnt >= DRILL_FRAME - 1)
				{
					iDrillFrameCnt = 1;
				}
				else
				{
					iDrillFrameCnt++;
				}
			}
	}
	

	
	/**
	 * Paint order sets the layering: background, gum, caries picture, powder, cracks, pen marks,
	 * fading caries outline, drill body, bit frame, the hint until first touch, and last the
	 * shared overlay, so the menu and score cover the game.
	 */
	@Override
	public void Draw(Graphics g)
    {
		//背景
		g.m_oCanvas.drawBitmap(father.bmpBackground, null, new Rect(0,0,DeviceConfig.WIDTH,DeviceConfig.HEIGHT), null);
		
		//牙床
		g.m_oCanvas.drawBitmap(bmpToothMode, null, 
				new Rect(0,0,cCariesToothStr.iToothWidth,cCariesToothStr.iToothHeight), null);
		
		//递蛀牙
		g.m_oCanvas.drawBitmap(bmpCariesType[cCariesToothStr.iRandomCariesType], null, 
				new Rect(cCariesToothStr.iCariesAreaX,cCariesToothStr.iCariesAreaY,
						cCariesToothStr.iCariesAreaX + cCariesToothStr.iCariesAreaW,
						cCariesToothStr.iCariesAreaY + cCariesToothStr.iCariesAreaH), null);
		
		//牙粉
		if(true == bPowderDisFlg)
		{
			// iPowderFrameCnt stays within 0 to 3, matching the four loaded powder frames.
			g.m_oCanvas.drawBitmap(bmpPowder[iPowderFrameCnt], null, 
					new Rect(iDrillTipX + iSubTouchX - NOW_POWDER_X,iDrillTipY + iSubTouchY - NOW_POWDER_Y,
							iDrillTipX  + iSubTouchX - NOW_POWDER_X + NOW_POWDER_W,iDrillTipY + iSubTouchY - NOW_POWDER_Y + NOW_POWDER_H), null);	
		}
		
		// Each crack picks its bitmap by template ID and current animation frame, at the position
		// fixed when it was placed.
		for(int i = 0; i < aCrackData.size(); i++)
		{
			g.m_oCanvas.drawBitmap(bmpCrack[aCrackData.get(i).ID][aCrackData.get(i).iCrackCnt], 
					null, new Rect(aCrackData.get(i).iNowLeftTopX,
							aCrackData.get(i).iNowLeftTopY,
							aCrackData.get(i).iNowLeftTopX + aCrackData.get(i).iNowDrawPicW,
							aCrackData.get(i).iNowLeftTopY + aCrackData.get(i).iNowDrawPicH), null);
		}
		
		// Pen marks are drawn after cracks, so drilled caries covers any crack that overlaps it.
		for(int i = 0; i < aCariesPenData.size(); i++)
		{
			g.m_oCanvas.drawBitmap(bmpCariesPen, 
					null, new Rect(aCariesPenData.get(i).iCurrPointX,
							aCariesPenData.get(i).iCurrPointY,
							aCariesPenData.get(i).iCurrPointX + aCariesPenData.get(i).iNowDrawPicW,
							aCariesPenData.get(i).iCurrPointY + aCariesPenData.get(i).iNowDrawPicH), null);
		}
		
		//递蛀牙线条
		g.m_oCanvas.drawBitmap(bmpCariesAreaLine[cCariesToothStr.iRandomCariesType], null, 
				new Rect(cCariesToothStr.iCariesAreaX,cCariesToothStr.iCariesAreaY,
						cCariesToothStr.iCariesAreaX + cCariesToothStr.iCariesAreaW,
						cCariesToothStr.iCariesAreaY + cCariesToothStr.iCariesAreaH), pLinePaint);
		
		//牙钻
		g.m_oCanvas.drawBitmap(bmpDrill[0], null, 
				new Rect(iDrillInitX + iSubTouchX,iDrillInitY + iSubTouchY,iDrillInitX + iSubTouchX + iDrillWidth,iDrillInitY + iSubTouchY+ iDrillHeight), null);
		//牙钻	
		g.m_oCanvas.drawBitmap(bmpDrill[iDrillFrameCnt], null, 
				new Rect(iDrillInitX + iSubTouchX,iDrillInitY + iSubTouchY,iDrillInitX + iSubTouchX + iDentalWidth,iDrillInitY + iSubTouchY+ iDentalHeight), null);
		
		//水印效果
		if(!bHand)
		{
			// Ripple and hand show only until the first finger-down; the hand uses the pulsing
			// line paint.
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterCnt], 
					null, new Rect(iWaterX,iWaterY,iWaterX + iWaterW,iWaterY + iWaterH), null);
			
			g.m_oCanvas.drawBitmap(father.bmpHand, 
					null, new Rect(iHandX,iHandY,iHandX + iHandW,iHandY + iHandG), pLinePaint);
		}

		
		// Drawn last, so the shared buttons, menu and score result lie above the drill.
		cPublicScreen.DrawBmp(g);
    }

	
}
