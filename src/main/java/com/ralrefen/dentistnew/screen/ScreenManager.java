/*
 * Runs the game's drawing surface. A worker thread starts when the surface is created and loops:
 * it ticks the level timer, calls the current StandardScreen's Logic and Draw, then lets that
 * screen switch screens. Touch and back-key events go to the same screen. The class also holds the
 * game state the screens share: per-level settings, the twenty-entry tooth table with its display
 * flags, the list of ailing teeth, bitmaps cut from sprite sheets, and two media players.
 * GameLevlePointSet sets how many teeth ProcessRandomData afflicts, ToothProceResult applies one
 * treatment, and OldLevelReset clears the state between levels.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralrefen.dentistnew.DentistNewActivity;
import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

import java.util.ArrayList;

public class ScreenManager extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	/**
	 * Static, so any screen can read or write it without a reference to this manager.
	 */
	public static boolean bBackHomeFlag   = false;    //主菜单标志位
	
	/**
	 * Built in InitOralInfo; its computed rectangle becomes CURR_PIC_X/Y/WIDTH/HEIGHT.
	 */
	public  ScaleCalculate ScaleOralCalc;             //口腔图片等比缩放
	public  boolean        bRateFlag;                 //本游戏评价标志位
	

	
	
	//图片资源
	public Bitmap[]     bmpAccuracy;                  //准确度
	/**
	 * Whole sprite sheet. LoadMainGameScreenRes recycles it right after cropping the tooth pieces,
	 * so it must not be drawn later.
	 */
	public Bitmap       bmpAllBuQuchiClass;           //图标不去齿牙
	/**
	 * Sprite sheet for the tools, recycled once the tool images, magnifier, score and light pieces
	 * are cut from it.
	 */
	public Bitmap       bmpAllPropsClass;             //加载道具图片
	public Bitmap       bmpBackHelpDown;              //返回
	public Bitmap       bmpBackHelpUp;                //帮助
	public Bitmap       bmpBackHomeDown;              //主页
	public Bitmap       bmpBackHomeUp;                //重玩
	public Bitmap       bmpBackMenu;                  //返回菜单图标
	public Bitmap       bmpBackMusicOff;              //关闭声音
	public Bitmap       bmpBackMusicOn;               //打开声音
	public Bitmap       bmpBackStarDown;              //下一关
	public Bitmap       bmpBackStarUp;                //菜单
	public Bitmap       bmpBackground;                //加载背景
	/**
	 * Indexed [tooth 0..19][layer 0..2], matching the three rectangles in each ToothInfo. Several
	 * slots are never assigned and stay null (for example [1][0] and [2][0..1]), so drawing code
	 * must check for null.
	 */
	public Bitmap[][]   bmpBuToothClass;              //不去牙齿
	public Bitmap       bmpClockOver;                 //时间结束图片
	/**
	 * Four frames cut from the public sheet, indices 0..3.
	 */
	public Bitmap[]     bmpClock;                     //时间圈图片
	/**
	 * Ten images, indices 0..9.
	 */
	public Bitmap       bmpDigital[];                 //分数选火柴盒图片
	public Bitmap       bmpFocus[];                   //牙齿显示图片
	public Bitmap       bmpGameOver;                  //游戏结束
	public Bitmap       bmpHand;                      //手部外框图片
	public Bitmap       bmpLight;                     //灯图片
	public Bitmap       bmpLipsMan;                   //唇部(男)	
	public Bitmap       bmpLipsWoman;                 //唇部(女)	
	public Bitmap       bmpMagnifier;                 //放大镜图片
	public Bitmap       bmpOral;                      //口腔图片
	/**
	 * Sprite sheet for the buttons, clocks, digits, watermarks and focus images; it is recycled
	 * once they are cropped.
	 */
	public Bitmap       bmpPublicClass;               //公共类
	public Bitmap       bmpScore;                     //分数背景图片
	public Bitmap       bmpScoreResult;               //分数结果图片
	public Bitmap       bmpStar;                      //星星
	public Bitmap       bmpToolsOffSel;               //默认选中工具
	/**
	 * Eight tool images whose slots 0..7 follow the same order as the TOOLS_ constants.
	 */
	public Bitmap[]     bmpToolsOnSel;                //选中工具
	public Bitmap       bmpToolsSelError;             //没有选中错误工具图标
	public Bitmap[]     bmpWatermark;                 //水印	
	
	//声音资源
	public MediaPlayer mpButton;                     //按钮音乐
	/**
	 * Set to loop in InitSound. setInterrupt pauses and restarts it when LevelTools.bMusicFlag is
	 * on.
	 */
	public MediaPlayer mpBackground;                 //背景音乐

	// 具体屏幕线程
	private Thread m_threadCurr = null;
	// 绘图对象
	private Graphics m_oGraphics = null;
	// 安全地访问对象
	private SurfaceHolder m_oSurfaceHolder = null;
	// 当前屏幕
	private StandardScreen m_oCurrentScreen = null;
	// 画布对象
	private Canvas m_oCanvas = null;
	// 画笔
	private Paint m_oPaint = null;
	// 帧率
	private int m_nFPS = 10;
	// 一帧时间
	private int m_nIntervalFPS = 1;
	// 是否退出游戏
	private volatile boolean m_bExit = false;
	// 是否暂停游戏
	private volatile boolean m_bInterrupt = false;
	// 是否切换屏幕
	private volatile boolean m_bSwitchScreen = false;
	// 是否刷新
	private boolean m_bRefresh = true;
	//游戏计时暂停
	public  boolean        bTimePauseFlag         = true;              
	//时间控制
	private int            TIME_SIZE              = 1000;                   //时间段
	/**
	 * lOldTime is the time of the last countdown step. It starts at 0 and only GameTimeCount moves
	 * it.
	 */
	private long           lCurrTime              = 0;                      //当前时间
	private long           lOldTime               = 0;                      //以前时间
	//屏幕运行标志位，预防线程间冲突
	private volatile boolean bDrawflag        = false;
	/**
	 * True while SwitchCurrentScreen swaps screens. Touch, key, Logic and Refresh all skip the
	 * screen while it is set.
	 */
	private boolean bDestroy         = false;	
	//游戏数据
	public  int            iCurrLevelIdx          = 1;                      //当前关卡数
	public  int            iCurrLevelScore        = 100;                    //当前关卡分数
	/**
	 * Seconds left in the level, set by GameLevlePointSet and counted down by GameTimeCount, never
	 * below 0.
	 */
	public  int            iCurrLevelTime         = 0;                     //当前关卡时间
	/**
	 * Set when the countdown reaches 0, and cleared only by OldLevelReset.
	 */
	public  boolean        bTimeOverFlag          = false;                 //游戏时间结束
	
	
	
	
	/**
	 * Marker for "no value". 100 lies outside both the tooth indices 0..19 and the tool ids 0..7,
	 * so it never matches a real one.
	 */
	public final int       DATA_NULL              = 100;                    //空数据
	//工具常量定义
	public final int       TOOLS_PLIERS           = 0;                      //钳子
	public final int       TOOLS_INHALE_FOAM      = 1;                      //吸附管
	public final int       TOOLS_DRILL            = 2;                      //钻头
	public final int       TOOLS_STICK            = 3;                      //探针
	public final int       TOOLS_FILL             = 4;                      //填充物
	public final int       TOOLS_STAINS           = 5;                      //洗涤液
	public final int       TOOLS_HAMMER           = 6;                      //锤子
	public final int       TOOLS_SPIRT_FOAM       = 7;                      //喷气泡沫
	
	//默认齿牙
	public final int       TOOTH_MYYD             = 1;                      //默认齿牙
	
	//动态齿牙类别定义
	public final int       TOOTH_DY_XQC           = 1;                      //蛀牙齿穴
	public final int       TOOTH_DY_YL            = 2;                      //牙龈疾病
	public final int       TOOTH_DY_NULL          = 3;                      //无疾病	
	public final int       TOOTH_DY_SWAY          = 4;                      //摇晃牙齿
	  
    //最大齿牙数
	private final int       MAX_TOOTH_DATA              = 20;               //最大末端齿数
	
	
	//当前口腔图片定位
	public int             CURR_PIC_X                  = 0;
	public int             CURR_PIC_Y                  = 0;
	public int             CURR_PIC_WIDTH              = 0;
	public int             CURR_PIC_HEIGHT             = 0;
	/**
	 * Read from DeviceConfig once, when the object is built. On an 800x480 screen, for example, X
	 * = (800 - 480) / 2 = 160, width = 480 * 9 / 10 = 432 and height = 480.
	 */
	public final int       LIPS_CURR_PIC_X             = (DeviceConfig.WIDTH - DeviceConfig.HEIGHT) / 2;
	public final int       LIPS_CURR_PIC_Y             = 0;
	public final int       LIPS_CURR_PIC_WIDTH         = DeviceConfig.HEIGHT * 9 / 10;
	public final int       LIPS_CURR_PIC_HEIGHT        = DeviceConfig.HEIGHT;
		
	//牙齿信息
	public int             iTouchToothIdx        = DATA_NULL;               //手	触摸牙齿索引
	
	
	
	
	
	//游戏数据
	public int             iGamePointCnt          = 0;                      //游戏关卡标记数
	/**
	 * Randomly 0 or 1, rolled again by GameLevlePointSet.
	 */
	public int             iIsScalerFlag          = 1;                      //是否点火柴,默认是	
	
	//牙齿游戏前后数据，判断用户问题
	public int             GAME_POINT_SAVE        = 0;                      //游戏分数保存
	
	//牙齿类
	public ToothInfo       sToothInfo[]           = new ToothInfo[MAX_TOOTH_DATA];
	/**
	 * Four extra tooth entries. Only their touch box and rectangle 0 are filled in.
	 */
	public ToothInfo       sJYToothInfo[]         = new ToothInfo[4];
	
	//记录位置信息			                   
	public boolean         bMyDisplayFlag[]        = new boolean[MAX_TOOTH_DATA];//是否显示默认牙齿
	public boolean         bDyDisplayFlag[]       = new boolean[MAX_TOOTH_DATA];//是否显示动态牙齿
	/**
	 * ToothProceResult sets it at the position GetToothStrctIdx returns in aToothStrct, not at the
	 * tooth number.
	 */
	public boolean         bYYLisplayFlag[]       = new boolean[MAX_TOOTH_DATA];//是否显示药液牙齿
	/**
	 * Set for a back tooth once its treatment chain ends in ToothProceResult.
	 */
	public boolean         bInsertToothFlag[]     = new boolean[MAX_TOOTH_DATA];//是否插入牙齿
		
	//位置与游戏分数随机数对
	public ArrayList<ToothDataStrct>  aToothStrct = new ArrayList<ToothDataStrct>();
	
	//保存菜单标志	
	public int                        iMenuTouchVal    = DATA_NULL;              //默认场景
	/**
	 * Score thresholds for three, two and one star, set per level by GameLevlePointSet.
	 */
	public int                        GAME_3STAR_SCORE = 0;
	public int                        GAME_2STAR_SCORE = 0;
	public int                        GAME_1STAR_SCORE = 0;
	//全屏图片数据
	private final int                 FOAM_FRAME_NUM   = 4;                          //泡沫图片总帧数
//牙垢显示
	private final int                 MAX_TOOTH_POINT = 3;
	
	//其他
	public  boolean                   bBackGroundSoundFirst = true;             //背景第一次设置
	public  int                       TOUCH_DELAY_TIME = 200;                   //触摸间隔，防止双重触发
	/**
	 * Not read or written anywhere in this class.
	 */
	public  boolean                   bFirstMainGame = false;                   //游戏第一次进入游戏界面
	public  boolean                   bBackMenuEnFlag = true;                       //返回主页标记	
		
	/**
	 * Used for every resource load, the media players and the first LogoScreen.
	 */
	private Context pContext;

	/**
	 * Matches the layout inflation constructor. All setup runs here, before the surface exists, so
	 * the tooth table, sounds and first screen are ready by the time surfaceCreated starts the
	 * thread.
	 */
	public ScreenManager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pContext = context;

		// 初始化屏幕管理器
		InitScreenManager();
	}
	//初始化声音
	private void InitSound()
	{
		// MediaPlayer.create gives back an already prepared player, or null on failure.
		mpButton = MediaPlayer.create(pContext, R.raw.seltoolsok);
		mpBackground = MediaPlayer.create(pContext, R.raw.bgmusic);
		// Any exception from setLooping or prepare is swallowed here, including the one a null
		// player causes. A missing sound therefore never stops start-up.
		try
		{
			mpBackground.setLooping(true);
		}
		catch (Exception e)
		{
			
		}
		try
		{
			mpButton.prepare();
			mpBackground.prepare();					
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Forwards the event only while no screen swap is in progress. It returns true even when
	 * skipped, so the view keeps receiving the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{	
		// 屏幕对象操作
		if(!bDestroy)
		{
			m_oCurrentScreen.OnTouchEvent(event);
		}	
		return true;
	}

	/**
	 * Consumes every key press, so the default handling never acts on it. Back is handled on
	 * release in onKeyUp.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return true;
	}

	/**
	 * Passes only BACK releases to the current screen. Every other key is consumed and ignored.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (!bDestroy)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				m_oCurrentScreen.OnKey(event);
			}
		}
		
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height)
	{

	}

	/**
	 * Starts the loop on its first call only. Later surface recreations keep the existing thread.
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		// 创建线程
		if (m_threadCurr == null)
		{
			m_threadCurr = new Thread(this);
			m_threadCurr.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{

	}

	/**
	 * However the loop ends, through exit() or an exception, the bitmaps and players are released
	 * here on the worker thread. The activity is then told to exit.
	 */
	public void run()
	{
		try
		{
			running();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		//手动释放资源
		ScreenRelease();
		//退出游戏
		DentistNewActivity.m_oMainActivity.ExitGame();
	}

	// 初始化屏幕管理器
	private void InitScreenManager()
	{
		// 获取安全访问对象
		m_oSurfaceHolder = getHolder();
		// 设置回调
		m_oSurfaceHolder.addCallback(this);
		// 构造绘图对象
		m_oGraphics = new Graphics();
		// 设置画布
		m_oGraphics.m_oCanvas = m_oCanvas;
		//初始化口腔信息
		InitOralInfo();
		//初始化牙齿信息
		InitToothInfo();
		//初始化声音
		InitSound();		
		// 设置屏幕
		m_oCurrentScreen = new LogoScreen(pContext, this);
		// Current and new screen are the same LogoScreen here. Because bIsFirstLoadScreenFlg is
		// still set, it is not destroyed, and its InitAll runs if m_bIsLoading is set.
		setCurrentScreen(m_oCurrentScreen);
	}

	// 运行
	private void running() throws Exception
	{
		// 时间度量
		long tmp_lInterval;

		// One pass per frame until exit() sets m_bExit.
		while (!m_bExit)
		{
			//计时
			GameTimeCount();
			
			
			// 中断线程
			while (m_bInterrupt || m_bSwitchScreen || m_oCurrentScreen == null)
			{
				// The countdown is not called while waiting, and lOldTime stays put. After a long
				// pause the first GameTimeCount call therefore removes one second, not the whole
				// pause.
				Thread.sleep(m_nIntervalFPS);
			}
			// 获取当前时间，开始时间
			tmp_lInterval = System.currentTimeMillis();
			// 执行操作
			if (m_oCurrentScreen != null)
			{
				// Takes the time around Logic, Refresh and the screen's switch step, so the sleep
				// below fills out the frame.
				Operation();
			}
			// 计算已经消耗的时间
			tmp_lInterval = System.currentTimeMillis() - tmp_lInterval;
			// 如果时间消耗少于一帧的时间，那么余下时间继续等待
			if (tmp_lInterval < m_nIntervalFPS)
			{
				// With setFPS(10) the interval is 100 ms. A frame that took 30 ms then sleeps 70
				// ms.
				tmp_lInterval = m_nIntervalFPS - tmp_lInterval;
			}
			else
			{
				// A frame that overran its budget still sleeps 1 ms, so the thread always yields.
				tmp_lInterval = 1;
			}

			Thread.sleep(tmp_lInterval);
		}
	}

	// 游戏操作
	private void Operation()
	{
		// 操作
		if (!bDestroy)
		{
			// Marks the frame busy so a screen swap from another thread waits until Logic returns.
			bDrawflag = true;
			Logic();
			bDrawflag = false;
		}
		// 刷新
		if (m_bRefresh)
		{
			// A false m_bRefresh skips drawing but keeps Logic running. NextScreenProc below runs
			// either way, after drawing.
			if (!bDestroy)
			{
				bDrawflag = true;
				// Refresh is wrapped in the same busy flag as Logic.
				Refresh();
				bDrawflag = false;
			}
		}
		//切换
		m_oCurrentScreen.NextScreenProc();
	}

	// 逻辑操作
	private void Logic()
	{
		if (m_oCurrentScreen != null)
		{
			m_oCurrentScreen.Logic();
		}
	}

	// 刷新
	private void Refresh()
	{
		
		// lockCanvas can return null when the surface is not ready. Draw then gets a null canvas,
		// and any exception is printed, not thrown.
		if (m_oCurrentScreen != null)
		{			
			try
			{
				m_oGraphics.m_oCanvas = m_oSurfaceHolder.lockCanvas(null);
				// Drawing holds the holder's lock for the whole Draw call.
				synchronized (m_oSurfaceHolder)
				{
					m_oCurrentScreen.Draw(m_oGraphics);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Posts only a canvas that was actually locked, even when Draw threw.
				if (m_oGraphics.m_oCanvas != null)
				{
					m_oSurfaceHolder.unlockCanvasAndPost(m_oGraphics.m_oCanvas);
				}
			}
		}
	}

	// 切换当前屏幕
	private void SwitchCurrentScreen(StandardScreen _StandardScreen)
	{		
		//判断屏幕绘制是否结束，如果结束，则继续操作
		while (bDrawflag)
		{
			
		}
		
		// Waits above until the loop thread leaves Logic or Refresh. A call made from the loop
		// thread outside those blocks finds bDrawflag false and does not wait.
		bDestroy = true;
		if (m_oCurrentScreen != null)
		{
			//如果不是第一次加载页面，则陷入资源回收
			if(!StandardScreen.bIsFirstLoadScreenFlg)
			{
				m_oCurrentScreen.DestroyAll();
				m_oCurrentScreen = null;
				// Asks the VM to collect the old screen's resources before the new screen loads
				// its own.
				System.gc();
			}			
		}
		m_oCurrentScreen = _StandardScreen;
		// Only screens flagged m_bIsLoading are initialised here. Others must already hold their
		// resources.
		if (_StandardScreen.m_bIsLoading)
		{
			_StandardScreen.InitAll();
		}	
		// Input and frame processing resume from here.
		bDestroy = false;
		//首次加载为false
		StandardScreen.bIsFirstLoadScreenFlg = false;
	}

	// 设置当前屏幕
	public void setCurrentScreen(StandardScreen _StandardScreen)
	{
		// Public entry point for swapping screens.
		SwitchCurrentScreen(_StandardScreen);
	}

	// 强制刷新
	public void ForceRefresh()
	{
		// Draws on the caller's thread without setting bDrawflag, so a screen swap does not wait
		// for it.
		Refresh();
	}

	public boolean IsRefresh()
	{
		return m_bRefresh;
	}

	/**
	 * False stops Refresh while Logic and the screen's switch step still run each frame.
	 */
	public void SetRefresh(boolean bRefresh)
	{
		m_bRefresh = bRefresh;
	}

	public ScreenManager GetScreenManager()
	{
		return this;
	}

	/**
	 * Assets come from the view's own resources.
	 */
	public AssetManager getAssetManager()
	{
		return getResources().getAssets();
	}

	public Graphics getGraphics()
	{
		return m_oGraphics;
	}

	/**
	 * Valid only between lockCanvas and unlockCanvasAndPost in Refresh. Before the first frame it
	 * is null.
	 */
	public Canvas GetCanvas()
	{
		return m_oGraphics.m_oCanvas;
	}

	public Paint getPaint()
	{
		return m_oPaint;
	}

	/**
	 * Integer division: 10 FPS gives a 100 ms interval and 30 FPS gives 33 ms. Zero throws
	 * ArithmeticException, and values above 1000 give an interval of 0.
	 */
	public void setFPS(int nFPS)
	{
		m_nFPS = nFPS;
		m_nIntervalFPS = 1000 / m_nFPS;
	}

	public int getFPS()
	{
		return m_nFPS;
	}

	public boolean isInterrupt()
	{
		return m_bInterrupt;
	}

	/**
	 * While m_bInterrupt is true the loop idles and the countdown stops.
	 */
	public void setInterrupt(boolean bInterrupt)
	{
		m_bInterrupt = bInterrupt;
		
		//音乐处理
		if(m_bInterrupt)
		{
			// Music is paused only if it is enabled and currently playing.
			if(LevelTools.bMusicFlag)
			{
				if (mpBackground != null && mpBackground.isPlaying()) 
				{
					mpBackground.pause();
				}
			}
		}
		else
		{
			// On resume the music starts whenever it is enabled, even if it was not playing before
			// the interrupt.
			if(LevelTools.bMusicFlag)
			{
				if(mpBackground != null)
				{
					mpBackground.start();
				}
			}
		}
		
		// The screen is told after the music change: HideNotify when interrupted, ShowNotify when
		// resumed.
		if (m_oCurrentScreen != null)
		{
			if (bInterrupt)
			{
				m_oCurrentScreen.HideNotify();
			}
			else
			{
				m_oCurrentScreen.ShowNotify();
			}
		}
	}

	public boolean isSwitchScreen()
	{
		return m_bSwitchScreen;
	}

	/**
	 * While true, the loop idles without running Logic, Refresh or the countdown.
	 */
	public void SetSwitchScreen(boolean bSwitchScreen)
	{
		m_bSwitchScreen = bSwitchScreen;
	}

	/**
	 * The loop finishes its current pass first. run then releases resources and exits the
	 * activity.
	 */
	public void exit()
	{
		m_bExit = true;
	}

	//游戏时间计数
	private void GameTimeCount()
	{
		// The countdown runs only after something clears bTimePauseFlag.
		if(!bTimePauseFlag)
		{
			lCurrTime = System.currentTimeMillis();
			// lOldTime starts at 0, so the first check after the timer starts always steps at
			// once. For example, 121 becomes 120 on the first frame, then drops once per second
			// after that.
			if (lCurrTime - lOldTime >= TIME_SIZE)
			{
				lOldTime = lCurrTime;
				iCurrLevelTime -= 1;
				// Clamped at 0. Later steps keep it at 0 and keep bTimeOverFlag true.
				if (iCurrLevelTime <= 0)
				{
					iCurrLevelTime = 0;
					bTimeOverFlag = true;					
				}
			}
		}
	}
	//游戏前一关结束
	public void OldLevelReset()
	{
		// Restores the per-level state but leaves iGamePointCnt, iCurrLevelTime and the star
		// thresholds for GameLevlePointSet to set.
		iCurrLevelScore = 100;                                //关卡默认分数
		bTimePauseFlag = true;
		bTimeOverFlag = false;
		GAME_POINT_SAVE = 0;
		// Rebuilds all tooth objects, which also clears their game points and selected tools.
		InitToothInfo();                                      //初始化牙齿信息，放到这里，就不用退出游戏，做多处处理
		for(int i = 0;i < MAX_TOOTH_DATA;i++)
		{
			bMyDisplayFlag[i] = false;
			bDyDisplayFlag[i] = false;
			bYYLisplayFlag[i] = false;
			bInsertToothFlag[i] = false;
 			// The clear runs on every pass, and the list ends up empty.
 			aToothStrct.clear();
		}
	}

	//处理随机数据,主要是动态用
	public void ProcessRandomData()
	{
		// Picks iGamePointCnt distinct tooth indices. Each one is then handled by the group it
		// belongs to.
		ArrayList<Integer> RandomTmp = ToothPointRandom(iGamePointCnt);
		for (int i = 0; i < RandomTmp.size(); i++)
		{
			int iIndexData = RandomTmp.get(i);
			ToothDataStrct sToothStr = new ToothDataStrct();
			int iToothPoint;
			// Side group (0, 7..10, 17..19). The code is 0, 1 or 2 with equal odds: 0 asks for the
			// drill, 1 or 2 for the filling. The tooth is always recorded in aToothStrct.
			if (iIndexData == 0  || iIndexData == 8 || iIndexData == 9 || iIndexData == 10 || iIndexData == 7 || iIndexData == 17 || iIndexData == 18 || iIndexData == 19)
			{
				sToothStr.iToothIndex = iIndexData;
				// Math.random() lies in [0, 1), so the cast yields 0, 1 or 2.
				iToothPoint = (int) (Math.random() * 3);
				sToothStr.iToothPoint = iToothPoint;
				sToothInfo[iIndexData].iToothGamePoint = iToothPoint;
				aToothStrct.add(sToothStr);

				GetDYToothTools(iIndexData, iToothPoint);//处理动态牙齿
				
			}
			else if (iIndexData == 2 || iIndexData == 3 || iIndexData == 4 || iIndexData == 5 || iIndexData == 12 || iIndexData == 13 || iIndexData == 14 || iIndexData == 15)
			{
				sToothStr.iToothIndex = iIndexData;
				iToothPoint = (int) (Math.random() * 2) + 1;						// 1~2
				sToothStr.iToothPoint = iToothPoint;
				sToothInfo[iIndexData].iToothGamePoint = iToothPoint;
				aToothStrct.add(sToothStr);

				GetMYToothTools(iIndexData, iToothPoint);//处理默认牙齿
				//显示默认齿穴
				if (iToothPoint == TOOTH_DY_XQC)
				{
					bMyDisplayFlag[iIndexData] = true;
				}
			}
			else if(iIndexData == 1 || iIndexData == 11 || iIndexData == 6 ||iIndexData == 16)
			{
				iToothPoint = (int) (Math.random() * 4) + 1;	
				
				// Example: tooth 6 rolls 4 and needs pliers. ToothProceResult then turns it into
				// code 3 needing the hammer, and a second treatment inserts the new tooth.
				if(iToothPoint == TOOTH_DY_SWAY)
				{
					bDyDisplayFlag[iIndexData] = true;
					sToothInfo[iIndexData].iToothGamePoint = iToothPoint;
				}
				else if(iToothPoint == TOOTH_DY_NULL)
				{
					bDyDisplayFlag[iIndexData] = true;
					sToothInfo[iIndexData].iToothGamePoint = iToothPoint;
				}
				else if(iToothPoint == TOOTH_DY_XQC || iToothPoint == TOOTH_DY_YL)
				{
					sToothStr.iToothIndex = iIndexData;
					sToothStr.iToothPoint = iToothPoint;
					sToothInfo[iIndexData].iToothGamePoint = iToothPoint;
					aToothStrct.add(sToothStr);
				}
				
				//获取工具位置和污渍
				GetTSDYToothTools(iIndexData,iToothPoint);
			}
		}
	}

	//获取数组元素索引值
	private int GetToothStrctIdx(int iToothIdx)
	{
		int iRetVal = 0;
		for(int i = 0;i < aToothStrct.size();i++)
		{
			if(aToothStrct.get(i).iToothIndex == iToothIdx)
			{
				iRetVal  = i;
			}
		}
		return iRetVal;
	}
	
	//处理结果
	public void ToothProceResult()
	{
		// Selecting the drill leaves the touched tooth and iTouchToothIdx unchanged. Only the menu
		// selection and the call counter below are updated.
		if (iMenuTouchVal != TOOLS_DRILL)
		{
			ToothDataStrct sToothStr = new ToothDataStrct();
			// Side-group tooth: it is marked as treated and its count is taken off. A DATA_NULL
			// index matches no group, so only the reset below happens.
			if (iTouchToothIdx == 0  || iTouchToothIdx == 8 || iTouchToothIdx == 9 || iTouchToothIdx == 10 || iTouchToothIdx == 7 || iTouchToothIdx == 17 || iTouchToothIdx == 18 || iTouchToothIdx == 19)
			{
				//显示，将动态位置与点信息进行显示，不然显示默认的泡沫
				bYYLisplayFlag[GetToothStrctIdx(iTouchToothIdx)] = true;
				sToothInfo[iTouchToothIdx].iToothGamePoint = DATA_NULL;
				iGamePointCnt--;
				
			}
			else if (iTouchToothIdx == 2 || iTouchToothIdx == 3 || iTouchToothIdx == 4 || iTouchToothIdx == 5 || iTouchToothIdx == 12 || iTouchToothIdx == 13|| iTouchToothIdx == 14 || iTouchToothIdx == 15)
			{
				// Front-group tooth: its list entry is replaced with code 0, its cavity mark is
				// hidden, and its code ends as DATA_NULL.
				sToothInfo[iTouchToothIdx].iToothGamePoint = 0;
				sToothStr.iToothIndex = iTouchToothIdx;
				sToothStr.iToothPoint = sToothInfo[iTouchToothIdx].iToothGamePoint;
				// The replacement lands at the position GetToothStrctIdx finds, which is 0 when
				// the tooth is not in the list.
				aToothStrct.set(GetToothStrctIdx(iTouchToothIdx), sToothStr);
				bMyDisplayFlag[iTouchToothIdx] = false;
				sToothInfo[iTouchToothIdx].iToothGamePoint = DATA_NULL;
				iGamePointCnt--;
			}
			else if(iTouchToothIdx == 1 || iTouchToothIdx == 11 || iTouchToothIdx == 6 ||iTouchToothIdx == 16)
			{
				//处理完成，插入牙齿
				if(sToothInfo[iTouchToothIdx].iToothGamePoint == TOOTH_DY_NULL)
				{		
					bDyDisplayFlag[iTouchToothIdx]         = false;						//不显示牙齿图标
					sToothInfo[iTouchToothIdx].iToothGamePoint = 0;
					sToothInfo[iTouchToothIdx].iToothGamePoint = DATA_NULL;
					bInsertToothFlag[iTouchToothIdx] = true;
					//判断错误处理
					iGamePointCnt--;
				}
				else if(sToothInfo[iTouchToothIdx].iToothGamePoint == TOOTH_DY_SWAY)			
				{
						bDyDisplayFlag[iTouchToothIdx] = true;
						sToothInfo[iTouchToothIdx].iToothGamePoint = TOOTH_DY_NULL;
						GetTSDYToothTools(iTouchToothIdx, TOOTH_DY_NULL);
				}				
				else if(sToothInfo[iTouchToothIdx].iToothGamePoint ==  TOOTH_DY_XQC || sToothInfo[iTouchToothIdx].iToothGamePoint == TOOTH_DY_YL)
				{
					bYYLisplayFlag[GetToothStrctIdx(iTouchToothIdx)] = true;						//显示变化的牙齿显示
					sToothInfo[iTouchToothIdx].iToothGamePoint = DATA_NULL;
					//判断错误处理
					iGamePointCnt--;
				} 
			}
	
			// Cleared so that a second call without a new touch matches no group.
			iTouchToothIdx = DATA_NULL;
		}
		iMenuTouchVal = DATA_NULL;
		// Counts every call, including drill selections and calls with no touched tooth.
		GAME_POINT_SAVE++;
	}

	//获取动态牙齿工具及分数
	public void GetDYToothTools(int iToothIdx,int iGamePoint)
	{
		if (iGamePoint == 0)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_DRILL;        //由用户自己选择，这里只是让用户知道需要什么
		}
		else if (iGamePoint == TOOTH_DY_XQC)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_FILL;
		}
		else if(iGamePoint == TOOTH_DY_YL)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_FILL;				
		}
	}
	
	//获取动态处理牙齿工具及分数
	public void GetTSDYToothTools(int iToothIdx,int iGamePoint)
	{
		if (iGamePoint == TOOTH_DY_NULL)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_HAMMER;
		}
		else if(iGamePoint == TOOTH_DY_SWAY)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_PLIERS;						//摇晃牙齿，钳子处理
		}
		else if (iGamePoint == TOOTH_DY_XQC || iGamePoint == TOOTH_DY_YL)
		{
			//修补空洞，直接使用填充物	
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_FILL;
		}
	}	

	//获取默认牙齿工具及分数
	public void GetMYToothTools(int iToothIdx,int iGamePoint)
	{
		if (iGamePoint == TOOTH_DY_XQC)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_STICK;   //探针
		}
		else if(iGamePoint == TOOTH_DY_YL)
		{
			sToothInfo[iToothIdx].iToolsSel    = TOOLS_STAINS; //洗涤液 
		}
	}
		

	//牙齿游戏分数随机数
	public ArrayList<Integer> ToothPointRandom(int iPointNum)
	{
		int iDataTmp = 0;
		ArrayList<Integer> RandomList = new ArrayList<Integer>();
		boolean bSelFlag[] = new boolean[MAX_TOOTH_DATA];
		
		for(int i = 0;i < iPointNum;i++)
		{
			do 
			{
				iDataTmp = (int) (Math.random() * MAX_TOOTH_DATA);
			} while (bSelFlag[iDataTmp]);
			bSelFlag[iDataTmp] = true;
			RandomList.add(iDataTmp);
		}	
		return RandomList;
	}
	
	//初始化口腔信息
	public void InitOralInfo()
	{
		ScaleOralCalc = new ScaleCalculate();
		
		ScaleOralCalc.PIC_WIDTH = 606;
		ScaleOralCalc.PIC_HEIGHT = 741;
		ScaleOralCalc.OrigPicLocalX = 0;
		ScaleOralCalc.OrigPicLocalY = 33;
		ScaleOralCalc.OrigPicW = 606;
		ScaleOralCalc.OrigPicH = 675;
		ScaleOralCalc.NewLocalCalc(LIPS_CURR_PIC_X, LIPS_CURR_PIC_Y,
				LIPS_CURR_PIC_WIDTH, LIPS_CURR_PIC_HEIGHT);
		
		CURR_PIC_X = ScaleOralCalc.NewPicLocalX;
		CURR_PIC_Y = ScaleOralCalc.NewPicLocalY;
		CURR_PIC_WIDTH = ScaleOralCalc.NewPicW;
		CURR_PIC_HEIGHT = ScaleOralCalc.NewPicH;
	}
	//初始化牙齿信息
	public void InitToothInfo()
	{
		//动态时，重新new 牙齿数据
		for(int i = 0;i < MAX_TOOTH_DATA;i++)
		{
			sToothInfo[i] = new ToothInfo();
		}
		for(int i = 0;i < 4;i++)
		{
			sJYToothInfo[i] = new ToothInfo();
		}	
	
		//牙齿信息
		// ------------------------------------------
		//左1
		sToothInfo[0].ToothIdx = 0;               //手指头索引
		sToothInfo[0].TouchPointX = 15;
		sToothInfo[0].TouchPointY = 210;
		sToothInfo[0].TouchLocalW = 92;
		sToothInfo[0].TouchLocalH = 81;
		sToothInfo[0].ToothPointX[0] = 55;
		sToothInfo[0].ToothPointY[0] = 239;
		sToothInfo[0].ToothLocalW[0] = 41;
		sToothInfo[0].ToothLocalH[0] = 42;                     //牙齿局部焦点框
		sToothInfo[0].ToothPointX[1] = 50;
		sToothInfo[0].ToothPointY[1] = 238;
		sToothInfo[0].ToothLocalW[1] = 34;
		sToothInfo[0].ToothLocalH[1] = 30;                     //焦距点
		sToothInfo[0].ToothPointX[2] = 35;
		sToothInfo[0].ToothPointY[2] = 213;
		sToothInfo[0].ToothLocalW[2] = 59;
		sToothInfo[0].ToothLocalH[2] = 62;                     //默认牙齿
		// ------------------------------------------	
        //左2，正常
		
		sToothInfo[1].ToothIdx      = 1;              //手指头索引
		sToothInfo[1].TouchPointX   = 43;
		sToothInfo[1].TouchPointY   = 148;
		sToothInfo[1].TouchLocalW   = 73;
		sToothInfo[1].TouchLocalH   = 93;
		sToothInfo[1].ToothPointX[0] = 40;
		sToothInfo[1].ToothPointY[0] = 145;
		sToothInfo[1].ToothLocalW[0] = 92;
		sToothInfo[1].ToothLocalH[0] = 94;                     //牙齿局部焦点框
		sToothInfo[1].ToothPointX[1] = 85;
		sToothInfo[1].ToothPointY[1] = 192;
		sToothInfo[1].ToothLocalW[1] = 29;
		sToothInfo[1].ToothLocalH[1] = 34;                     //焦距点
		sToothInfo[1].ToothPointX[2] = 58;
		sToothInfo[1].ToothPointY[2] = 164;
		sToothInfo[1].ToothLocalW[2] = 59;
		sToothInfo[1].ToothLocalH[2] = 62;  
		// ------------------------------------------	
         //左3，正常

		sToothInfo[2].ToothIdx = 2;               //手指头索引
		sToothInfo[2].TouchPointX = 149;
		sToothInfo[2].TouchPointY = 83;
		sToothInfo[2].TouchLocalW = 82;
		sToothInfo[2].TouchLocalH = 83;
		sToothInfo[2].ToothPointX[0] = 150;
		sToothInfo[2].ToothPointY[0] = 97;
		sToothInfo[2].ToothLocalW[0] = 78;
		sToothInfo[2].ToothLocalH[0] = 89;
		sToothInfo[2].ToothPointX[1] = 150;
		sToothInfo[2].ToothPointY[1] = 97;
		sToothInfo[2].ToothLocalW[1] = 78;
		sToothInfo[2].ToothLocalH[1] = 89;
		sToothInfo[2].ToothPointX[2] = 167;
		sToothInfo[2].ToothPointY[2] = 121;
		sToothInfo[2].ToothLocalW[2] = 31;
		sToothInfo[2].ToothLocalH[2] = 42;
		// ------------------------------------------	
        // 左4，正常
		sToothInfo[3].ToothIdx = 3;
		sToothInfo[3].TouchPointX = 222;
		sToothInfo[3].TouchPointY = 83;
		sToothInfo[3].TouchLocalW = 82;
		sToothInfo[3].TouchLocalH = 83;
		sToothInfo[3].ToothPointX[0] = 225;
		sToothInfo[3].ToothPointY[0] = 83;
		sToothInfo[3].ToothLocalW[0] = 82;
		sToothInfo[3].ToothLocalH[0] = 93;
		sToothInfo[3].ToothPointX[1] = 224;
		sToothInfo[3].ToothPointY[1] = 83;
		sToothInfo[3].ToothLocalW[1] = 84;
		sToothInfo[3].ToothLocalH[1] = 94;
		sToothInfo[3].ToothPointX[2] = 245;
		sToothInfo[3].ToothPointY[2] = 110;
		sToothInfo[3].ToothLocalW[2] = 37;
		sToothInfo[3].ToothLocalH[2] = 45;
		// ------------------------------------------	
		// 左5，正常
		sToothInfo[4].ToothIdx = 4;
		sToothInfo[4].TouchPointX = 304;
		sToothInfo[4].TouchPointY = 83;
		sToothInfo[4].TouchLocalW = 82;
		sToothInfo[4].TouchLocalH = 83;
		sToothInfo[4].ToothPointX[0] = 304;
		sToothInfo[4].ToothPointY[0] = 83;
		sToothInfo[4].ToothLocalW[0] = 83;
		sToothInfo[4].ToothLocalH[0] = 93;
		sToothInfo[4].ToothPointX[1] = 304;
		sToothInfo[4].ToothPointY[1] = 83;
		sToothInfo[4].ToothLocalW[1] = 83;
		sToothInfo[4].ToothLocalH[1] = 95;
		sToothInfo[4].ToothPointX[2] = 321;
		sToothInfo[4].ToothPointY[2] = 115;
		sToothInfo[4].ToothLocalW[2] = 42;
		sToothInfo[4].ToothLocalH[2] = 45;
		// ------------------------------------------	
		// 左6，正常
		sToothInfo[5].ToothIdx = 5;
		sToothInfo[5].TouchPointX = 383;
		sToothInfo[5].TouchPointY = 97;
		sToothInfo[5].TouchLocalW = 82;
		sToothInfo[5].TouchLocalH = 83;
		sToothInfo[5].ToothPointX[0] = 383;
		sToothInfo[5].ToothPointY[0] = 97;
		sToothInfo[5].ToothLocalW[0] = 78;
		sToothInfo[5].ToothLocalH[0] = 89;
		sToothInfo[5].ToothPointX[1] = 383;
		sToothInfo[5].ToothPointY[1] = 97;
		sToothInfo[5].ToothLocalW[1] = 78;
		sToothInfo[5].ToothLocalH[1] = 89;
		sToothInfo[5].ToothPointX[2] = 401;
		sToothInfo[5].ToothPointY[2] = 126;
		sToothInfo[5].ToothLocalW[2] = 43;
		sToothInfo[5].ToothLocalH[2] = 32;
		// -------------------------------------------
		// 左7，正常
		sToothInfo[6].ToothIdx = 6;
		sToothInfo[6].TouchPointX = 493;
		sToothInfo[6].TouchPointY = 150;
		sToothInfo[6].TouchLocalW = 73;
		sToothInfo[6].TouchLocalH = 93;
		sToothInfo[6].ToothPointX[0] = 474;
		sToothInfo[6].ToothPointY[0] = 145;
		sToothInfo[6].ToothLocalW[0] = 92;
		sToothInfo[6].ToothLocalH[0] = 94;                     //牙齿局部焦点框
		sToothInfo[6].ToothPointX[1] = 488;
		sToothInfo[6].ToothPointY[1] = 198;
		sToothInfo[6].ToothLocalW[1] = 30;
		sToothInfo[6].ToothLocalH[1] = 34;                     //焦距点
		sToothInfo[6].ToothPointX[2] = 480;
		sToothInfo[6].ToothPointY[2] = 167;
		sToothInfo[6].ToothLocalW[2] = 59;
		sToothInfo[6].ToothLocalH[2] = 62;                     //默认牙齿
		// --------------------------------------------
		// 左8，正常
		sToothInfo[7].ToothIdx = 7;
		sToothInfo[7].TouchPointX = 504;
		sToothInfo[7].TouchPointY = 216;
		sToothInfo[7].TouchLocalW = 92;
		sToothInfo[7].TouchLocalH = 81;
		sToothInfo[7].ToothPointX[0] = 520;
		sToothInfo[7].ToothPointY[0] = 235;
		sToothInfo[7].ToothLocalW[0] = 41;
		sToothInfo[7].ToothLocalH[0] = 42;                     //牙齿局部焦点框
		sToothInfo[7].ToothPointX[1] = 530;
		sToothInfo[7].ToothPointY[1] = 240;
		sToothInfo[7].ToothLocalW[1] = 34;
		sToothInfo[7].ToothLocalH[1] = 30;                     //焦距点
		sToothInfo[7].ToothPointX[2] = 515;
		sToothInfo[7].ToothPointY[2] = 210;
		sToothInfo[7].ToothLocalW[2] = 59;
		sToothInfo[7].ToothLocalH[2] = 62;                     //默认牙齿
		// --------------------------------------------
		// 左9牙 随机
		sToothInfo[8].ToothIdx = 8;
		sToothInfo[8].TouchPointX = 26;
		sToothInfo[8].TouchPointY = 307;
		sToothInfo[8].TouchLocalW = 95;
		sToothInfo[8].TouchLocalH = 76;
		sToothInfo[8].ToothPointX[0] = 20;
		sToothInfo[8].ToothPointY[0] = 328;
		sToothInfo[8].ToothLocalW[0] = 106;
		sToothInfo[8].ToothLocalH[0] = 65;   //驱虫
		sToothInfo[8].ToothPointX[1] = 25;
		sToothInfo[8].ToothPointY[1] = 330;
		sToothInfo[8].ToothLocalW[1] = 79;
		sToothInfo[8].ToothLocalH[1] = 43;   //驱虫
		sToothInfo[8].ToothPointX[2] = 30;
		sToothInfo[8].ToothPointY[2] = 347;
		sToothInfo[8].ToothLocalW[2] = 81;
		sToothInfo[8].ToothLocalH[2] = 40;   //正常
		// --------------------------------------------	
		// 左10牙
		sToothInfo[9].ToothIdx = 9;
		sToothInfo[9].TouchPointX = 26;
		sToothInfo[9].TouchPointY = 382;
		sToothInfo[9].TouchLocalW = 95;
		sToothInfo[9].TouchLocalH = 72;
		sToothInfo[9].ToothPointX[0] = 20;
		sToothInfo[9].ToothPointY[0] = 384;
		sToothInfo[9].ToothLocalW[0] = 106;
		sToothInfo[9].ToothLocalH[0] = 67;   //驱虫
		sToothInfo[9].ToothPointX[1] = 30;
		sToothInfo[9].ToothPointY[1] = 390;
		sToothInfo[9].ToothLocalW[1] = 79;
		sToothInfo[9].ToothLocalH[1] = 43;   //驱虫
		sToothInfo[9].ToothPointX[2] = 41;
		sToothInfo[9].ToothPointY[2] = 399;
		sToothInfo[9].ToothLocalW[2] = 75;
		sToothInfo[9].ToothLocalH[2] = 46;   //正常
		// --------------------------------------------	
		// 左11牙
		sToothInfo[10].ToothIdx = 10;
		sToothInfo[10].TouchPointX = 41;
		sToothInfo[10].TouchPointY = 445;
		sToothInfo[10].TouchLocalW = 80;
		sToothInfo[10].TouchLocalH = 66;
		sToothInfo[10].ToothPointX[0] = 63;
		sToothInfo[10].ToothPointY[0] = 449;
		sToothInfo[10].ToothLocalW[0] = 71;
		sToothInfo[10].ToothLocalH[0] = 58;   //正常
		sToothInfo[10].ToothPointX[1] = 61;
		sToothInfo[10].ToothPointY[1] = 445;
		sToothInfo[10].ToothLocalW[1] = 84;
		sToothInfo[10].ToothLocalH[1] = 77;    //正常
		sToothInfo[10].ToothPointX[2] = 66;
		sToothInfo[10].ToothPointY[2] = 451;
		sToothInfo[10].ToothLocalW[2] = 77;
		sToothInfo[10].ToothLocalH[2] = 52;   //正常
		// --------------------------------------------	
		// 左12牙
		sToothInfo[11].ToothIdx = 11;
		sToothInfo[11].TouchPointX = 82;
		sToothInfo[11].TouchPointY = 472;
		sToothInfo[11].TouchLocalW = 75;
		sToothInfo[11].TouchLocalH = 89;
		sToothInfo[11].ToothPointX[0] = 84;
		sToothInfo[11].ToothPointY[0] = 475;
		sToothInfo[11].ToothLocalW[0] = 85;
		sToothInfo[11].ToothLocalH[0] = 87;   //正常
		sToothInfo[11].ToothPointX[1] = 108;
		sToothInfo[11].ToothPointY[1] = 479;
		sToothInfo[11].ToothLocalW[1] = 58;
		sToothInfo[11].ToothLocalH[1] = 60;    //正常
		sToothInfo[11].ToothPointX[2] = 105;
		sToothInfo[11].ToothPointY[2] = 483;
		sToothInfo[11].ToothLocalW[2] = 77;
		sToothInfo[11].ToothLocalH[2] = 52;   //正常
		// --------------------------------------------	
		// 左13牙
		sToothInfo[12].ToothIdx = 12;
		sToothInfo[12].TouchPointX = 183;
		sToothInfo[12].TouchPointY = 521;
		sToothInfo[12].TouchLocalW = 60;
		sToothInfo[12].TouchLocalH = 81;
		sToothInfo[12].ToothPointX[0] = 184;
		sToothInfo[12].ToothPointY[0] = 527;
		sToothInfo[12].ToothLocalW[0] = 62;
		sToothInfo[12].ToothLocalH[0] = 77;
		sToothInfo[12].ToothPointX[1] = 184;
		sToothInfo[12].ToothPointY[1] = 527;
		sToothInfo[12].ToothLocalW[1] = 63;
		sToothInfo[12].ToothLocalH[1] = 78;
		sToothInfo[12].ToothPointX[2] = 200;
		sToothInfo[12].ToothPointY[2] = 554;
		sToothInfo[12].ToothLocalW[2] = 29;
		sToothInfo[12].ToothLocalH[2] = 37;
		// --------------------------------------------	
		// 左14牙
		sToothInfo[13].ToothIdx = 13;
		sToothInfo[13].TouchPointX = 237;
		sToothInfo[13].TouchPointY = 536;
		sToothInfo[13].TouchLocalW = 66;
		sToothInfo[13].TouchLocalH = 74;
		sToothInfo[13].ToothPointX[0] = 240;
		sToothInfo[13].ToothPointY[0] = 539;
		sToothInfo[13].ToothLocalW[0] = 66;
		sToothInfo[13].ToothLocalH[0] = 76;
		sToothInfo[13].ToothPointX[1] = 240;
		sToothInfo[13].ToothPointY[1] = 539;
		sToothInfo[13].ToothLocalW[1] = 67;
		sToothInfo[13].ToothLocalH[1] = 77;
		sToothInfo[13].ToothPointX[2] = 251;
		sToothInfo[13].ToothPointY[2] = 554;
		sToothInfo[13].ToothLocalW[2] = 52;
		sToothInfo[13].ToothLocalH[2] = 38;
		// --------------------------------------------	
		// 左15牙
		sToothInfo[14].ToothIdx = 14;
		sToothInfo[14].TouchPointX = 303;
		sToothInfo[14].TouchPointY = 536;
		sToothInfo[14].TouchLocalW = 66;
		sToothInfo[14].TouchLocalH = 74;
		sToothInfo[14].ToothPointX[0] = 305;
		sToothInfo[14].ToothPointY[0] = 539;
		sToothInfo[14].ToothLocalW[0] = 66;
		sToothInfo[14].ToothLocalH[0] = 76;
		sToothInfo[14].ToothPointX[1] = 305;
		sToothInfo[14].ToothPointY[1] = 539;
		sToothInfo[14].ToothLocalW[1] = 67;
		sToothInfo[14].ToothLocalH[1] = 77;
		sToothInfo[14].ToothPointX[2] = 316;
		sToothInfo[14].ToothPointY[2] = 552;
		sToothInfo[14].ToothLocalW[2] = 42;
		sToothInfo[14].ToothLocalH[2] = 44;
		// --------------------------------------------	
		// 左16牙
		sToothInfo[15].ToothIdx = 15;
		sToothInfo[15].TouchPointX = 366;
		sToothInfo[15].TouchPointY = 522;
		sToothInfo[15].TouchLocalW = 62;
		sToothInfo[15].TouchLocalH = 75;
		sToothInfo[15].ToothPointX[0] = 365;
		sToothInfo[15].ToothPointY[0] = 528;
		sToothInfo[15].ToothLocalW[0] = 63;
		sToothInfo[15].ToothLocalH[0] = 77;
		sToothInfo[15].ToothPointX[1] = 365;
		sToothInfo[15].ToothPointY[1] = 528;
		sToothInfo[15].ToothLocalW[1] = 63;
		sToothInfo[15].ToothLocalH[1] = 78;
		sToothInfo[15].ToothPointX[2] = 373;
		sToothInfo[15].ToothPointY[2] = 544;
		sToothInfo[15].ToothLocalW[2] = 42;
		sToothInfo[15].ToothLocalH[2] = 37;
		// --------------------------------------------	
		// 左17牙
		sToothInfo[16].ToothIdx = 16;
		sToothInfo[16].TouchPointX = 441;
		sToothInfo[16].TouchPointY = 470;
		sToothInfo[16].TouchLocalW = 68;
		sToothInfo[16].TouchLocalH = 82;
		sToothInfo[16].ToothPointX[0] = 440;
		sToothInfo[16].ToothPointY[0] = 475;
		sToothInfo[16].ToothLocalW[0] = 86;
		sToothInfo[16].ToothLocalH[0] = 87;   //正常
		sToothInfo[16].ToothPointX[1] = 450;
		sToothInfo[16].ToothPointY[1] = 481;
		sToothInfo[16].ToothLocalW[1] = 56;
		sToothInfo[16].ToothLocalH[1] = 75;    //正常
		sToothInfo[16].ToothPointX[2] = 440;
		sToothInfo[16].ToothPointY[2] = 481;
		sToothInfo[16].ToothLocalW[2] = 87;
		sToothInfo[16].ToothLocalH[2] = 66;   //正常
		// -------------------------------------------	
		// 左18牙
		sToothInfo[17].ToothIdx = 17;
		sToothInfo[17].TouchPointX = 493;
		sToothInfo[17].TouchPointY = 441;
		sToothInfo[17].TouchLocalW = 76;
		sToothInfo[17].TouchLocalH = 72;
		sToothInfo[17].ToothPointX[0] = 479;
		sToothInfo[17].ToothPointY[0] = 448;
		sToothInfo[17].ToothLocalW[0] = 71;
		sToothInfo[17].ToothLocalH[0] = 58;   //正常
		sToothInfo[17].ToothPointX[1] = 475;
		sToothInfo[17].ToothPointY[1] = 449;
		sToothInfo[17].ToothLocalW[1] = 84;
		sToothInfo[17].ToothLocalH[1] = 79;    //正常
		sToothInfo[17].ToothPointX[2] = 475;
		sToothInfo[17].ToothPointY[2] = 450;
		sToothInfo[17].ToothLocalW[2] = 87;
		sToothInfo[17].ToothLocalH[2] = 63;   //正常
		// --------------------------------------------	
		// 左19牙,随机
		sToothInfo[18].ToothIdx = 18;
		sToothInfo[18].TouchPointX = 485;
		sToothInfo[18].TouchPointY = 384;
		sToothInfo[18].TouchLocalW = 99;
		sToothInfo[18].TouchLocalH = 61;
		sToothInfo[18].ToothPointX[0] = 494;
		sToothInfo[18].ToothPointY[0] = 395;
		sToothInfo[18].ToothLocalW[0] = 81;
		sToothInfo[18].ToothLocalH[0] = 45;   //驱虫
		sToothInfo[18].ToothPointX[1] = 494;
		sToothInfo[18].ToothPointY[1] = 390;
		sToothInfo[18].ToothLocalW[1] = 81;
		sToothInfo[18].ToothLocalH[1] = 45;    //驱虫
		sToothInfo[18].ToothPointX[2] = 495;
		sToothInfo[18].ToothPointY[2] = 400;
		sToothInfo[18].ToothLocalW[2] = 77;
		sToothInfo[18].ToothLocalH[2] = 56;   //正常
		// -------------------------------------------	
		// 左20牙,随机
		sToothInfo[19].ToothIdx = 19;
		sToothInfo[19].TouchPointX = 485;
		sToothInfo[19].TouchPointY = 312;
		sToothInfo[19].TouchLocalW = 99;
		sToothInfo[19].TouchLocalH = 74;
		sToothInfo[19].ToothPointX[0] = 490;
		sToothInfo[19].ToothPointY[0] = 325;
		sToothInfo[19].ToothLocalW[0] = 90;
		sToothInfo[19].ToothLocalH[0] = 83;   //驱虫
		sToothInfo[19].ToothPointX[1] = 490;
		sToothInfo[19].ToothPointY[1] = 339;
		sToothInfo[19].ToothLocalW[1] = 81;
		sToothInfo[19].ToothLocalH[1] = 45;    //驱虫
		sToothInfo[19].ToothPointX[2] = 500;
		sToothInfo[19].ToothPointY[2] = 345;
		sToothInfo[19].ToothLocalW[2] = 75;
		sToothInfo[19].ToothLocalH[2] = 33;   //正常
		
		//结束牙齿信息
		// -----------------------------------------------
		//静态牙齿信息------------------------------------
		//上上
		sJYToothInfo[0].ToothIdx                = 0;
		sJYToothInfo[0].TouchPointX             = 88;
		sJYToothInfo[0].TouchPointY             = 109;
		sJYToothInfo[0].TouchLocalW             = 74;
		sJYToothInfo[0].TouchLocalH             = 103;
		sJYToothInfo[0].ToothPointX[0]          = 88;
		sJYToothInfo[0].ToothPointY[0]          = 109;
		sJYToothInfo[0].ToothLocalW[0]          = 74;
		sJYToothInfo[0].ToothLocalH[0]          = 103;
		// ----------------------------------------------
		//下下
		sJYToothInfo[1].ToothIdx                = 1;
		sJYToothInfo[1].TouchPointX             = 125;
		sJYToothInfo[1].TouchPointY             = 503;
		sJYToothInfo[1].TouchLocalW             = 63;
		sJYToothInfo[1].TouchLocalH             = 88;
		sJYToothInfo[1].ToothPointX[0]          = 125;
		sJYToothInfo[1].ToothPointY[0]          = 503;
		sJYToothInfo[1].ToothLocalW[0]          = 63;
		sJYToothInfo[1].ToothLocalH[0]          = 88;
		// ----------------------------------------------
		//上下
		sJYToothInfo[2].ToothIdx                = 2;
		sJYToothInfo[2].TouchPointX             = 447;
		sJYToothInfo[2].TouchPointY             = 110;
		sJYToothInfo[2].TouchLocalW             = 74;
		sJYToothInfo[2].TouchLocalH             = 103;
		sJYToothInfo[2].ToothPointX[0]          = 447;
		sJYToothInfo[2].ToothPointY[0]          = 110;
		sJYToothInfo[2].ToothLocalW[0]          = 74;
		sJYToothInfo[2].ToothLocalH[0]          = 103;
		// ----------------------------------------------
		//下上
		sJYToothInfo[3].ToothIdx                = 3;
		sJYToothInfo[3].TouchPointX             = 421;
		sJYToothInfo[3].TouchPointY             = 501;
		sJYToothInfo[3].TouchLocalW             = 63;
		sJYToothInfo[3].TouchLocalH             = 88;
		sJYToothInfo[3].ToothPointX[0]          = 421;
		sJYToothInfo[3].ToothPointY[0]          = 501;
		sJYToothInfo[3].ToothLocalW[0]          = 63;
		sJYToothInfo[3].ToothLocalH[0]          = 88;		
		 
		
		
		// --------------------------------------------
		//简化数据
		for(int i = 0;i < MAX_TOOTH_DATA;i++)
		{
			sToothInfo[i].NewLocalCale(CURR_PIC_X, CURR_PIC_Y, CURR_PIC_WIDTH, CURR_PIC_HEIGHT);
		}
		for(int i = 0;i < 4;i++)
		{
			sJYToothInfo[i].NewLocalCale(CURR_PIC_X, CURR_PIC_Y, CURR_PIC_WIDTH, CURR_PIC_HEIGHT);
		}			
	}
		
	//游戏关卡设置
	public void GameLevlePointSet()
	{		
			// Only levels 1 to 18 are listed. Any other value keeps the previous counts and times.
			// Level 5, for example, gives 4 ailing teeth, 201 seconds and star thresholds 85, 75
			// and 60.
			if(iCurrLevelIdx == 1)
			{
				iGamePointCnt   = 1;
				GAME_3STAR_SCORE = 80;
				GAME_2STAR_SCORE = 60;
				GAME_1STAR_SCORE = 50;
				iCurrLevelTime  = 121;
			}
			else if(iCurrLevelIdx == 2)
			{
				iGamePointCnt   = 1;
				GAME_3STAR_SCORE = 80;
				GAME_2STAR_SCORE = 65;
				GAME_1STAR_SCORE = 55;
				iCurrLevelTime  = 121;
			}
			else if(iCurrLevelIdx == 3)
			{
				iGamePointCnt   = 2;
				GAME_3STAR_SCORE = 85;
				GAME_2STAR_SCORE = 75;
				GAME_1STAR_SCORE = 60;
				iCurrLevelTime  = 121;
			}
			else if(iCurrLevelIdx == 4)
			{
				iGamePointCnt   = 3;
				GAME_3STAR_SCORE = 85;
				GAME_2STAR_SCORE = 75;
				GAME_1STAR_SCORE = 60;
				iCurrLevelTime  = 121;
			}
			else if(iCurrLevelIdx == 5)
			{
				iGamePointCnt   = 4;
				GAME_3STAR_SCORE = 85;
				GAME_2STAR_SCORE = 75;
				GAME_1STAR_SCORE = 60;
				iCurrLevelTime  = 201;
			}	
			else if(iCurrLevelIdx == 6)
			{
				iGamePointCnt   = 4;
				GAME_3STAR_SCORE = 85;
				GAME_2STAR_SCORE = 75;
				GAME_1STAR_SCORE = 60;
				iCurrLevelTime  = 201;
			}	
			else if(iCurrLevelIdx == 7)
			{
				iGamePointCnt   = 5;
				GAME_3STAR_SCORE = 85;
				GAME_2STAR_SCORE = 75;
				GAME_1STAR_SCORE = 65;
				iCurrLevelTime  = 201;
			}	
			else if(iCurrLevelIdx == 8)
			{
				iGamePointCnt   = 6;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 80;
				GAME_1STAR_SCORE = 70;
				iCurrLevelTime  = 201;
			}				
			else if(iCurrLevelIdx == 9)
			{
				iGamePointCnt   = 7;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 80;
				GAME_1STAR_SCORE = 70;
				iCurrLevelTime  = 301;
			}
			else if(iCurrLevelIdx == 10)
			{
				iGamePointCnt   = 7;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 80;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 301;
			}
			else if(iCurrLevelIdx == 11)
			{
				iGamePointCnt   = 8;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 301;
			}
			else if(iCurrLevelIdx == 12)
			{
				iGamePointCnt   = 9;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 301;
			}	
			else if(iCurrLevelIdx == 13)
			{
				iGamePointCnt   = 10;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 361;
			}	
			else if(iCurrLevelIdx == 14)
			{
				iGamePointCnt   = 10;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 361;
			}	
			else if(iCurrLevelIdx == 15)
			{
				iGamePointCnt   = 11;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 361;
			}	
			else if(iCurrLevelIdx == 16)
			{
				iGamePointCnt   = 12;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 75;
				iCurrLevelTime  = 361;
			}				
			else if(iCurrLevelIdx == 17)
			{
				iGamePointCnt   = 13;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 80;
				iCurrLevelTime  =  401;
			}
			else if(iCurrLevelIdx == 18)
			{
				iGamePointCnt   = 15;
				GAME_3STAR_SCORE = 90;
				GAME_2STAR_SCORE = 85;
				GAME_1STAR_SCORE = 80;
				iCurrLevelTime  =  401;
			}
			
			
			// The cast of Math.random() * 2 gives 0 or 1 with equal odds.
			iIsScalerFlag = (int) (Math.random() * 2);         //判断是否要点火柴
	}
	
	//加载游戏场景资源
	public void LoadMainGameScreenRes()
	{
		// The arrays are newly allocated on every call. Any slot not assigned below stays null.
		bmpBuToothClass = new Bitmap[MAX_TOOTH_DATA][MAX_TOOTH_POINT];
		bmpFocus        = new Bitmap[3];
		bmpToolsOnSel   = new Bitmap[8];
		bmpClock        = new Bitmap[4];
		bmpWatermark    = new Bitmap[5];
		bmpDigital      = new Bitmap[10];
		bmpAccuracy     = new Bitmap[2];

		// Full pictures are decoded directly. The sheets below are decoded, cropped and then
		// recycled.
		bmpOral         = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.kouqiang));  			//口腔      
		bmpLipsMan      = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.zuichun_nan));           //嘴唇(男)
		bmpLipsWoman    = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.zuichun_nu));            //嘴唇（女）
	
		//不去掉齿牙
		bmpAllBuQuchiClass = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.buquchi));                                //图标不去齿牙
		//第一层
		bmpBuToothClass[0][0]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 243, 201, 41, 42);
		bmpBuToothClass[0][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 133, 208, 34, 30);
		bmpBuToothClass[0][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 446, 158, 59, 62);
		
		bmpBuToothClass[1][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 288, 29, 34);
		bmpBuToothClass[1][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 446, 158, 59, 62);

		bmpBuToothClass[2][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 168, 296, 31, 42);
				
		bmpBuToothClass[3][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 247, 154, 37, 45);
		
		bmpBuToothClass[4][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 169, 249, 42, 45);
		
		bmpBuToothClass[5][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 79, 248, 43, 32);
		
		bmpBuToothClass[6][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 252, 30, 34);
		bmpBuToothClass[6][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 359, 195, 59, 62);
		
		bmpBuToothClass[7][0]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 243, 245, 41, 42);
		bmpBuToothClass[7][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 133, 240, 34, 30);
		bmpBuToothClass[7][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 359, 195, 59, 62);
		//第二层
		bmpBuToothClass[8][0]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 110, 2, 106, 65);
		bmpBuToothClass[8][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 371, 96, 79, 43);
		bmpBuToothClass[8][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 288, 83, 81, 40);
		
		bmpBuToothClass[9][0]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 2, 106, 67);
		bmpBuToothClass[9][1]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 371, 96, 79, 43);
		bmpBuToothClass[9][2]               = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 204, 75, 46);
		
		bmpBuToothClass[10][0]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 170, 189, 71, 58);
		bmpBuToothClass[10][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 202, 75, 84, 77);
		bmpBuToothClass[10][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 91, 154, 77, 52);
		
		bmpBuToothClass[11][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 452, 96, 58, 60);
		bmpBuToothClass[11][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 367, 141, 77, 52);
		
		bmpBuToothClass[12][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 34, 252, 29, 37);
	
		bmpBuToothClass[13][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 79, 208, 52, 38);
		
		bmpBuToothClass[14][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 124, 272, 42, 44);
		
		bmpBuToothClass[15][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 213, 289, 42, 37);
		
		bmpBuToothClass[16][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 286, 243, 56, 75);
		bmpBuToothClass[16][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 71, 87, 66);

		bmpBuToothClass[17][0]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 286, 183, 71, 58);	
		bmpBuToothClass[17][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 314, 2, 84, 79);	
		bmpBuToothClass[17][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 2, 139, 87, 63);
		
		bmpBuToothClass[18][0]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 218, 2, 94, 71);
		bmpBuToothClass[18][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 400, 49, 81, 45);
		bmpBuToothClass[18][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 288, 125, 77, 56);
		
		bmpBuToothClass[19][0]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 110, 69, 90, 83);
		bmpBuToothClass[19][1]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 400, 2, 81, 45);
		bmpBuToothClass[19][2]              = Bitmap.createBitmap(bmpAllBuQuchiClass, 170, 154, 75, 33);			
		
		// Every tooth crop must be taken before this line. The sheet cannot be read afterwards.
		bmpAllBuQuchiClass.recycle();                                                                                  //释放图标不去齿牙	
		
		//道具图片
		bmpAllPropsClass    = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.props));  
		// Tool images are 200x200 and fill slots 0..7. The error and default tool icons are
		// 100x100.
		bmpMagnifier = Bitmap.createBitmap(bmpAllPropsClass, 2, 910, 170, 109);                                        //放大镜图片
		bmpToolsOnSel[0]     = Bitmap.createBitmap(bmpAllPropsClass, 204, 810, 200, 200);		//镊子		
	    bmpToolsOnSel[1]     = Bitmap.createBitmap(bmpAllPropsClass, 2, 708, 200, 200);			//压舌板 			
	    bmpToolsOnSel[2]     = Bitmap.createBitmap(bmpAllPropsClass, 204, 608, 200, 200);		//钻头		
	    bmpToolsOnSel[3]     = Bitmap.createBitmap(bmpAllPropsClass, 2, 506, 200, 200);			//探针	
	    bmpToolsOnSel[4]     = Bitmap.createBitmap(bmpAllPropsClass, 204, 406, 200, 200);		//填补物		
	    bmpToolsOnSel[5]     = Bitmap.createBitmap(bmpAllPropsClass, 2, 304, 200, 200);			//洗涤液 				
	    bmpToolsOnSel[6]     = Bitmap.createBitmap(bmpAllPropsClass, 304, 204, 200, 200);		//锤子			
	    bmpToolsOnSel[7]     = Bitmap.createBitmap(bmpAllPropsClass, 304, 2, 200, 200);			//消毒喷雾	
	    bmpToolsSelError     = Bitmap.createBitmap(bmpAllPropsClass, 407, 508, 100, 100);       //没有选中错误工具图标
	    bmpToolsOffSel       = Bitmap.createBitmap(bmpAllPropsClass, 407, 406, 100, 100);       //指定手工具图标
	    bmpScore             = Bitmap.createBitmap(bmpAllPropsClass, 204, 304, 80, 39);         //分数背景图片
	    bmpLight             = Bitmap.createBitmap(bmpAllPropsClass, 2, 2, 300, 300);           //灯图片
	    
	    // Sheet recycled once its eleven crops exist.
	    bmpAllPropsClass.recycle();
		
		//公共类
		bmpPublicClass    = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.publicscreen));                                                  //公共类
		
		// The two accuracy images come from their own files, not from the shared sheet.
		bmpAccuracy[0]   = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.wanchengdu));                                //准确度图标
		bmpBackMenu      = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.back_caidan));//返回菜单图标                                                        
		bmpBackStarUp    = Bitmap.createBitmap(bmpPublicClass, 2, 756, 256, 43); //菜单            
		bmpBackStarDown  = Bitmap.createBitmap(bmpPublicClass, 2, 801, 256, 43);            //下一关
		bmpBackMusicOn   = Bitmap.createBitmap(bmpPublicClass, 2, 846, 256, 43);          //打开声音
		bmpBackMusicOff  = Bitmap.createBitmap(bmpPublicClass, 2, 891, 256, 43);          //关闭声音
		bmpBackHomeUp    = Bitmap.createBitmap(bmpPublicClass, 2, 936, 256, 43); //重玩
		bmpBackHomeDown  = Bitmap.createBitmap(bmpPublicClass, 154, 458, 256, 43); //主页
		bmpBackHelpUp    = Bitmap.createBitmap(bmpPublicClass, 154, 503, 256, 43); //帮助
		bmpBackHelpDown   = Bitmap.createBitmap(bmpPublicClass, 154, 548, 256, 43);//返回          
		
		bmpAccuracy[1]    = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.baifenhao));	//准确度
		// Four equal-size 77x90 frames for the clock.
		bmpClock[0]       = Bitmap.createBitmap(bmpPublicClass, 306, 354, 77, 90);           //时间圈
		bmpClock[1]       = Bitmap.createBitmap(bmpPublicClass, 306, 262, 77, 90);           //时间圈   
		bmpClock[2]       = Bitmap.createBitmap(bmpPublicClass, 260, 900, 77, 90);         
		bmpClock[3]       = Bitmap.createBitmap(bmpPublicClass, 260, 808, 77, 90);         
		
		bmpScoreResult    = Bitmap.createBitmap(bmpPublicClass, 204, 593, 200, 61);            //分数结果图片
		bmpHand           = Bitmap.createBitmap(bmpPublicClass, 2, 610, 200, 144);            //手部外框图片
		
		// Ten equal-size 73x128 images, slots 0..9.
		bmpDigital[0]    = Bitmap.createBitmap(bmpPublicClass, 414, 782, 73, 128);            //分数选火柴盒图片
		bmpDigital[1]    = Bitmap.createBitmap(bmpPublicClass, 412, 652, 73, 128);            //分数选火柴盒图片
		bmpDigital[2]    = Bitmap.createBitmap(bmpPublicClass, 412, 522, 73, 128);            //分数选火柴盒图片
		bmpDigital[3]    = Bitmap.createBitmap(bmpPublicClass, 412, 392, 73, 128);            //分数选火柴盒图片
		bmpDigital[4]    = Bitmap.createBitmap(bmpPublicClass, 385, 262, 73, 128);            //分数选火柴盒图片
		bmpDigital[5]    = Bitmap.createBitmap(bmpPublicClass, 381, 132, 73, 128);             //分数选火柴盒图片
		bmpDigital[6]    = Bitmap.createBitmap(bmpPublicClass, 381, 2, 73, 128);             //分数选火柴盒图片
		bmpDigital[7]    = Bitmap.createBitmap(bmpPublicClass, 306, 132, 73, 128);             //分数选火柴盒图片
		bmpDigital[8]    = Bitmap.createBitmap(bmpPublicClass, 306, 2, 73, 128);              //分数选火柴盒图片
		bmpDigital[9]    = Bitmap.createBitmap(bmpPublicClass, 339, 808, 73, 128);            //分数选火柴盒图片
		
		// Five 150x150 images in slots 0..4.
		bmpWatermark[0] = Bitmap.createBitmap(bmpPublicClass, 154, 2, 150, 150);            //水印图片
		bmpWatermark[1] = Bitmap.createBitmap(bmpPublicClass, 2, 458, 150, 150);            //水印图片
		bmpWatermark[2] = Bitmap.createBitmap(bmpPublicClass, 2, 306, 150, 150);            //水印图片
		bmpWatermark[3] = Bitmap.createBitmap(bmpPublicClass, 2, 154, 150, 150);            //水印图片
		bmpWatermark[4] = Bitmap.createBitmap(bmpPublicClass, 2, 2, 150, 150);              //水印图片
		
		bmpFocus[0]      =  Bitmap.createBitmap(bmpPublicClass, 260, 656, 150, 150);        //牙齿显示图片
		bmpFocus[1]      =  Bitmap.createBitmap(bmpPublicClass, 154, 306, 150, 150);        //牙齿显示图片
		bmpFocus[2]      =  Bitmap.createBitmap(bmpPublicClass, 154, 154, 150, 150);        //牙齿显示图片
		
		
		bmpClockOver    = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.clockover));     //时间结束图片
		
		// Every crop from the public sheet precedes this line. bmpClockOver above is decoded
		// separately, so recycling the sheet does not affect it.
		bmpPublicClass.recycle();           //公共类
		//公共部分加载完毕
		

		bmpBackground   = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.beijing));         //背景
		bmpStar         = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.star));         //星星
		bmpGameOver     = GraphicsTools.decodeStream(pContext.getResources().openRawResource(R.drawable.gameover));         //游戏结束
	}
	
	//释放资源
	public void ScreenRelease()
	{
		// Walks all 20x3 slots, skipping the null ones.
		for(int i = 0;i < MAX_TOOTH_DATA;i++)
		{
			for(int j = 0;j < MAX_TOOTH_POINT;j++)
			{
			    if(bmpBuToothClass[i][j] != null)
			    {
			    	bmpBuToothClass[i][j].recycle();
			    }
			}	
		}
		if(bmpMagnifier != null)
		{
			bmpMagnifier.recycle();
		}
		// The loop bounds 8, 4, 10, 5, 3 and 2 below match the array sizes LoadMainGameScreenRes
		// allocates.
		for(int i = 0;i < 8;i++)
		{
			if(bmpToolsOnSel[i] != null)
			{
				bmpToolsOnSel[i].recycle();
			}
		}
		if(bmpLight != null)
		{
			bmpLight.recycle();
		}
		if(bmpScore != null)
		{
			bmpScore.recycle();
		}
		if(bmpToolsOffSel != null)
		{
			bmpToolsOffSel.recycle();
		}
		if(bmpToolsSelError != null)
		{
			bmpToolsSelError.recycle();
		}
		if(bmpBackMusicOn != null)
		{
			bmpBackMusicOn.recycle();
		}
		if(bmpBackStarDown != null)
		{
			bmpBackStarDown.recycle();
		}
		if(bmpBackStarUp != null)
		{
			bmpBackStarUp.recycle();
		}
		if(bmpBackMenu != null)
		{
			bmpBackMenu.recycle();
		}
		if(bmpBackHelpUp != null)
		{
			bmpBackHelpUp.recycle();
		}
		if(bmpBackHomeDown != null)
		{
			bmpBackHomeDown.recycle();
		}
		if(bmpBackHomeUp != null)
		{
			bmpBackHomeUp.recycle();
		}
		if(bmpBackMusicOff != null)
		{
			bmpBackMusicOff.recycle();
		}
		if(bmpBackHelpDown != null)
		{
			bmpBackHelpDown.recycle();
		}
		for(int i = 0;i < 4;i++)
		{
			if(bmpClock[i] != null)
			{
				bmpClock[i].recycle();
			}
		}
		if(bmpHand != null)
		{
			bmpHand.recycle();
		}
		if(bmpScoreResult != null)
		{
			bmpScoreResult.recycle();
		}
		for(int i = 0;i < 10;i++)
		{		
			if(bmpDigital[i] != null)
			{
				bmpDigital[i].recycle();
			}
		}		
		for(int i = 0;i < 5;i++)
		{
			if(bmpWatermark[i] != null)
			{
				bmpWatermark[i].recycle();
			}
		}
		for(int i = 0;i < 3;i++)
		{
			if(bmpFocus[i] != null)
			{
				bmpFocus[i].recycle();
			}
		}
		if(bmpClockOver != null)
		{
			bmpClockOver.recycle();
		}
		if(bmpGameOver != null)
		{
			bmpGameOver.recycle();
		}
		if(bmpStar != null)
		{
			bmpStar.recycle();
		}
		if(bmpBackground != null)
		{
			bmpBackground.recycle();
		}
		for(int i = 0;i < 2;i++)
		{
			if(bmpAccuracy[i] != null)
			{
				bmpAccuracy[i].recycle();
			}
		}
		if(bmpOral != null)
		{
			bmpOral.recycle();
		}
		if(bmpLipsMan != null)
		{
			bmpLipsMan.recycle();
		}
		if(bmpLipsWoman != null)
		{
			bmpLipsWoman.recycle();
		}
		//声音释放
		if (mpButton != null) {
			mpButton.release();
			mpButton = null;
		}
		if(mpBackground != null)
		{
			mpBackground.release();
			mpBackground = null;
		}
	}

	
}
