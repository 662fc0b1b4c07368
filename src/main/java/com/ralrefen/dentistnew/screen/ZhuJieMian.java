/*
 * Runs the main mouth screen of a dental game: it draws the mouth, tongue, teeth and two sliding
 * tool menus, advances every animation from wall-clock timers in Logic, and sends touches either
 * to tool selection or to a foam-and-scaler cleaning stage. InitAll chooses the stage from the
 * shared ScreenManager (father): on the first game point with scaling on, the player sprays foam
 * over all 24 teeth, picks the suction tool and sucks the foam off, and the elapsed time becomes a
 * score followed by stars. Otherwise the player taps a diseased tooth, the menus slide in, and
 * picking the tool that matches the tooth's iToolsSel opens that treatment screen, while wrong
 * picks flash an error and cost 10 points. OnTouchEvent, Logic and Draw share state through fields
 * such as bMenuEnFlg, bFoamIncre and iScalerStep. LoadRes and InitAll must both run before Logic
 * and Draw, and ReleaseRes frees bitmaps under the same conditions LoadRes used to create them.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

import java.util.ArrayList;

/**
 * Holds the whole session for one level. Timers are pairs of old and current millisecond stamps
 * compared on each Logic pass, and phases are driven by boolean flags and iScalerStep rather than
 * by separate objects. The public static fields are shared by every instance, so their values
 * carry over between screens until InitAll or InitMenuLocalInfo overwrites them.
 */
public class ZhuJieMian extends StandardScreen {

	/**************************工具菜单数据*************************/
	// 工具菜单图标的宽度
	public static int iToolsWidth = 0;
	/**
	 * Current X of the left menu column. It starts at -iToolsWidth, fully off the left edge, and
	 * DisplayMoveMenu slides it right to TOOLS_SPACE. DetectMenuCale hit-tests against this value,
	 * so the column can be tapped at whatever X it has reached.
	 */
	public static int iToolsLeftX = 0;
	/**
	 * Current X of the right menu column. It starts at DeviceConfig.WIDTH and slides left in step
	 * with iToolsLeftX, ending at WIDTH - iToolsWidth - TOOLS_SPACE.
	 */
	public static int iToolsRightX = 0;

	/***************************舌苔时间设置**********************/
	private final int MAX_TOOTH_DATA = 20;
	/**
	 * Sentinel for "no tooth" and "no menu item". At 100 it cannot collide with tooth indices 0-19
	 * or menu indices 0-7. DetectTouchLocal, DetectMenuCale and father.iMenuTouchVal all use it.
	 */
	private final int DATA_NULL = 100;
	/**
	 * Second dimension of bmpToothClass: each of the 20 teeth has three image slots, selected by
	 * aToothStrct's iToothPoint in Draw.
	 */
	private final int MAX_TOOTH_POINT = 3;
	private final int TONGUE_INTERVAL_TIME = 3000; // 舌苔显示间隔时间
	private final int TONGUE_ANIMA_TIME = 100;// 舌苔显示动画时间
	private final int FOCUS_ANIMA_TIME = 200; // 聚焦显示动画时间
	private final int MENU_MOVE_TIME = 50;
	private final int MENU_MOVE_STEP = 10;
	private final int TONGUE_FRAME_NUM = 8; // 舌苔序列帧的数量
	/**
	 * Tongue steps per burst. Traced from index 0: steps 1-7 reach frame 7, step 8 clamps at 7 and
	 * turns, steps 9-15 go back down to 0, and step 16 clamps at 0. At 100 ms each, the burst
	 * lasts 1.6 s of every 3 s interval.
	 */
	private final int DISPLAY_FRAME_NUM = 16; // 舌苔播放的次数
	/**
	 * Tongue timers: the Ana pair paces single frames by TONGUE_ANIMA_TIME, and the Val pair
	 * enables a new burst every TONGUE_INTERVAL_TIME.
	 */
	private long lTongAnaCurTime = 0;
	private long lTongAnaOldTime = 0;
	private long lTongValCurTime = 0;
	private long lTongValOldTime = 0;
	private long lFocusAnaCurTime = 0;
	private long lFocusAnaOldTime = 0;
	/**
	 * Index into father.bmpFocus, cycled 0, 1, 2 by DisplayFocusCale.
	 */
	private int iFocusFramIdx = 0;
	private long lMenuAnaCurrTime = 0;
	private long lMenuAnaOldTime = 0;
	private int iTonFramIdx = 0;
	/**
	 * Counts tongue steps in the current burst; reaching DISPLAY_FRAME_NUM ends the burst.
	 */
	private int iFrameCont = 0;
	/**
	 * Enables tongue stepping. It starts true so the first burst plays at once, is cleared when a
	 * burst ends, and is set again by the 3 s interval.
	 */
	private boolean NewFramFlag = true;
	/**
	 * Tongue direction: false counts frames up, true counts them down.
	 */
	private boolean bTonFramFlag = false;
	/**
	 * When true, Draw paints the animated focus ring at iFocusX/Y/W/H. It is set by tapping a
	 * diseased tooth, by the idle hint in DentalDiseaseDelayProcess, or by the foam hint in
	 * FoamSpoutDelayProcess.
	 */
	private boolean bFocusFlg = false;
	/**
	 * Focus ring rectangle in screen pixels. Every setter copies TouchNewLocalH into both the
	 * width and the height, so the ring is square.
	 */
	private int iFocusX = 0;
	private int iFocusY = 0;
	private int iFocusW = 0;
	private int iFocusH = 0;

	/***************************菜单显示数据****************************/
	private final int TOOLS_TBSPACE = 5;
	/**
	 * Margin kept above the top icon and below the bottom icon; the height formula counts it
	 * twice.
	 */
	private final int TOOLS_SPACE = 10;
	private final int TOOLS_LSPACE = 10;
	/**
	 * The four icons share the screen height left after three TOOLS_TBSPACE gaps and two
	 * TOOLS_SPACE margins. Example with HEIGHT 800: (800 - 15 - 20) / 4 = 765 / 4 = 191 px, with
	 * integer division dropping the remainder. The value uses DeviceConfig.HEIGHT as it stands
	 * when this object is built.
	 */
	private int iToolsHeight = ((DeviceConfig.HEIGHT - 3 * TOOLS_TBSPACE - 2 * TOOLS_SPACE) / 4); // 工具菜单图标的高度

	/**
	 * Centres the stack by splitting the leftover height between top and bottom. Continuing the
	 * 800 px example: (800 - 764 - 15) / 2 = 21 / 2 = 10 px above the first icon.
	 */
	private int ToolsBorder = ((DeviceConfig.HEIGHT - iToolsHeight * 4 - 3 * TOOLS_TBSPACE) / 2); // 菜单上下边界

	/**
	 * Menu icon positions. Indices 0-3 are the left column from top to bottom and 4-7 the right
	 * column. The index is the value compared against a tooth's iToolsSel and the TOOLS_
	 * constants.
	 */
	private int[] iToolsMenuY = new int[8];
	private int[] iToolsMenuX = new int[8];
	/**
	 * DetectMenuCale sets an entry on ACTION_DOWN, and ACTION_UP clears all eight, so Draw shows
	 * the pressed overlay only while the finger is down.
	 */
	boolean bMenuOkFlg[] = new boolean[8]; // 菜单选项是否点击标志

	/*****************************牙齿晃动计时********************************/
	private long lCurrRockTime = 0, lOldRockTime = 0;
	private int iRockCont = 0;
	/**
	 * Minimum milliseconds between rocking-tooth frames. With 21 frames, one swing cycle takes a
	 * little over 210 ms.
	 */
	private static int ROCK_TOOTH_DELAY = 10;// 牙齿晃动的时间

	// 菜单选择错误显示
	private int iSelToolsErrorAlpha = 255;
	/**
	 * Alpha of the deduction image, faded by DisplayMenuErrorScore.
	 */
	private int iSelSubScoreAlpha = 255;
	private Paint pSelToolsErrorPaint = new Paint();
	private Paint pSubScorePaint = new Paint();

	// 放大镜数据
	private int iMagnWidth = DeviceConfig.HEIGHT / 5;
	/**
	 * The magnifier keeps a 100:63 aspect; with HEIGHT 800 it is 160 x 100 px.
	 */
	private int iMagnHeight = iMagnWidth * 63 / 100;
	/**
	 * Initial magnifier position, 50 px in from the bottom-right corner. OnTouchEvent overwrites
	 * iTouchX/iTouchY on every touch, so afterwards the magnifier follows the last touch. The
	 * parameters of DetectTouchLocal and DetectMenuCale reuse these names and shadow the fields.
	 */
	private int iTouchX = DeviceConfig.WIDTH - (DeviceConfig.HEIGHT / 5) - 50;
	private int iTouchY = DeviceConfig.HEIGHT - iMagnHeight - 50;

	/**
	 * Average score per game point from GameAllScoreCale, passed to the result or game-over
	 * display.
	 */
	private int iGameAverageScore = 0;

	// 扣分图片的位置和大小
	private int iScoreX, iScoreY, iScoreW, iScoreH;

	/******************************************喷泡沫控制区***********************************/
	private DrawPicStr cFoamAnimaData[] = new DrawPicStr[FOAM_FRAME_NUM];
	/**
	 * This field is static, so it already holds 4 when the instance initializer above sizes
	 * cFoamAnimaData, even though it is declared later.
	 */
	private static int FOAM_FRAME_NUM = 4;
	/**
	 * Milliseconds between foam frames for each tooth in CalcFoamFrame.
	 */
	private int iFoamFrameTime = 200;
	/**
	 * Per-tooth marks for the foam phase: indices 0-19 are father.sToothInfo and 20-23 are
	 * father.sJYToothInfo. An Inc mark means foam was sprayed on that tooth; a Reduce mark means
	 * the suction tool reached it.
	 */
	boolean bFoamIncFlag[] = new boolean[24];
	boolean bFoamReduceFlag[] = new boolean[24];
	/**
	 * -1 means no foam is drawn; 0 to FOAM_FRAME_NUM-1 select a frame in bmpFoamAnima and
	 * cFoamAnimaData.
	 */
	private int iFoamAnimaIdx[]; // 每颗牙齿泡沫当前帧
	/**
	 * Per-tooth frame timers, so each tooth animates from the moment the tool reached it.
	 */
	private long lFoamNewTime[], lFoamOldTime[];
	/**
	 * Shared timer for the FOAM_DELAY pause after all teeth are foamed or all are cleared, before
	 * the phase advances.
	 */
	private long lFoamDelayCurrTime = 0, lFoamDelayOldTime = 0;
	/**
	 * Latches that capture the delay start time only on the first frame the condition holds.
	 */
	private boolean bFoamIncDelayBeginFlg = true;
	private boolean bFoamRecDelayBeginFlg = true;
	private int FOAM_DELAY = 1000;
	/**
	 * Foam draw offsets in the foam tool's source-image pixels; InitScalerTools converts them to
	 * screen pixels in the iNow fields. Teeth 0, 1, 7, 17, 18 and 19 each use their own X value,
	 * and the rest shift up by iFoamAdjuVal1YAll.
	 */
	private int iFoamAdjuValX0 = 50;
	private int iFoamAdjuValX1 = 30;
	private int iFoamAdjuValX7 = 30;
	private int iFoamAdjuValX19 = 30;
	private int iFoamAdjuValX18 = 30;
	private int iFoamAdjuValX17 = 30;
	private int iFoamAdjuVal1YAll = 20;
	/**
	 * Screen-pixel versions of the offsets above, filled by InitScalerTools.
	 */
	private int iNowFoamAdjuValX0 = 0;
	private int iNowFoamAdjuValX1 = 0;
	private int iNowFoamAdjuValX7 = 0;
	private int iNowFoamAdjuValX19 = 0;
	private int iNowFoamAdjuValX18 = 0;
	private int iNowFoamAdjuValX17 = 0;
	private int iNowFoamAdjuVal1YAll = 0;
	/*******************************工具池使用****************************************/

	public static boolean bMainMenuOrFoamSel = false;// false:喷泡沫阶段,true:选牙刷阶段
	/**
	 * True while the tool menus are visible and accept taps; Draw, DisplayMoveMenu and
	 * OnTouchEvent all branch on it. In the tool-selection phase it is set by a tap on a diseased
	 * tooth or by the idle hint.
	 */
	public static boolean bMenuEnFlg = false;
	/**
	 * Drag origin (the DOWN position) and the offset from it. The foam or scaler tool is drawn at
	 * its rest point plus the offset, and UP zeroes the offset so the tool jumps back.
	 */
	private int iFirstTouchX = 0, iFirstTouchY = 0;
	private int iSubTouchX = 0, iSubTouchY = 0;

	// 泡沫的静态参数
	private final int FOAM_TOOLS_POINT_TIP_X = 10;
	/**
	 * Tip of the foam tool in its 522 x 404 source image, converted to a screen offset for touch
	 * tests against the teeth.
	 */
	private final int FOAM_TOOLS_POINT_TIP_Y = 140; // 工具尖端触点的位置
	private final int FOAM_TOOLS_WIDTH = 522;// 泡沫工具原大小
	private final int FOAM_TOOLS_HEIGHT = 404;// 泡沫工具原大小

	// 洗牙工具的静态参数
	private final int SCALER_TOOLS_POINT_TIP_X = 10;
	/**
	 * Tip of the scaler in its 530 x 528 source image, used the same way.
	 */
	private final int SCALER_TOOLS_POINT_TIP_Y = 105; // 洗牙器尖端触点的位置
	private final int SCALER_TOOLS_WIDTH = 530;// 洗牙工具原大小
	private final int SCALER_TOOLS_HEIGHT = 528;// 洗牙工具原大小

	/*********************************洗牙工具控制*******************************************/
	private final int iScalerInitX = DeviceConfig.WIDTH / 2, iScalerInitY = DeviceConfig.HEIGHT / 3;
	private final int SCALER_FRAME = 4; // 序列帧数量
	/**
	 * Cycles 1, 2, 3 to pick a spray frame in bmpFoamTools; index 0 is the tool body, which is
	 * drawn separately.
	 */
	private int iScalerFrameCnt = 0; // 泡沫当前帧
	/**
	 * Toggles between 0 and 1 to pick one of the two animated scaler pieces in bmpScalerTools.
	 */
	private int iScalerNum = 0; // 洗牙器当前帧数
	private long lScalerNewTime = 0, lScalerOldTime = 0; // 泡沫序列播放当前时间和上次时间
	private int iScalerFrameTime = 100; // 泡沫工具序列帧播放时间
	private int iFoamW, iFoamH; // 泡沫喷出图片的大小
	private int iScalerW, iScalerH; // 洗牙器帧图片的大小
	/**
	 * The alpha of this paint pulses for the guide images, driven by CalcScalerFlagAlphaTime.
	 */
	private Paint pScalerFlagPaint; // 洗牙功能块的画笔

	/**
	 * Scaled size and tip offset of the foam tool after InitScalerTools.
	 */
	private DrawPicStr cFoamToolsData; // 泡沫工具数据
	private DrawPicStr cScalerToolsData; // 洗牙工具数据

	/*****************************星级显示控制与数据********************************/
	private final int RANDOM_STAR_NUM = 5; // 随机坐标数量
	/**
	 * True while the two stars play in step 3; StarAnimation clears it and moves to step 4.
	 */
	private boolean bStarFlag = false;
	/**
	 * Tooth indices from father.ToothPointRandom where the stars appear, one index per step.
	 */
	private int sStarInfoA[] = new int[RANDOM_STAR_NUM];
	private int sStarInfoB[] = new int[RANDOM_STAR_NUM];
	private int iStarKeyA; // 第一组随机点的当前索引
	private int iStarKeyB; // 第二组随机点的当前索引
	/**
	 * Trails iStarKeyA by at most one; the star fades while the two are equal.
	 */
	private int iStarFKey; // 闪烁变量
	/**
	 * Star size scales with the screen width from 55 x 66 at 1280 px; at 800 px wide it is 34 x
	 * 41.
	 */
	private int iStarW = DeviceConfig.WIDTH * 55 / 1280; // 星宽度
	private int iStarH = DeviceConfig.WIDTH * 66 / 1280; // 星高度
	private final int STAR_TIME_A = 200;
	private final int STAR_TIME_B = 300;
	private final int STAR_F_TIME = 50;

	private long lNowStarATime, lNowStarBTime, lNowStarFTime; // 星闪烁当前时间
	private long lOldStarATime, lOldStarBTime, lOldStarFTime; // 星闪烁历史时间
	private Paint pStarPaint = new Paint(); // 星的画笔
	private int iStarAlpha = 255;
	/*****************************刷牙工具错误动画****************************************/
	private int iErrorNum; // 选择工具错误的次数
	/**
	 * Set by each counted wrong pick. DisplayMenuErrorScore fades the deduction image and
	 * subtracts 10 points when the fade ends.
	 */
	private boolean bSubScoreFlag; // 扣分显示
	private boolean bSelToolsErrorFlag = false; // 选择牙刷错误显示
	/**
	 * True during spraying and false once the suction tool is chosen. It switches the foam marks,
	 * the frame direction, the tip offset used and which teeth Draw shows.
	 */
	private boolean bFoamIncre = true; // 泡沫增加
	/**
	 * With the value 1, DisplayMenuTouchError runs a single fade pass per error.
	 */
	private final int SEL_TOOLS_ERROR_ANIM_NUM = 1; // 动画次数
	private int iToolsSelErrorFrameCont = 0; // 错误动画播放控制
	private final int SEL_TOOLS_ERROR_TIME = 50; // 动画时间
	private long lNowToolsErrorTime = 0, lOldToolsErrorTime = 0; // 播放工具错误时间的设置
	private final int SUB_SCORE_TIME = 100; // 扣分动画时间
	private long lNowSubScoreTime = 0, lOldSubScoreTime = 0;
	/**
	 * Current alpha of the guide images, rising by 20 every ALPHA_TIME ms.
	 */
	private int iAlphaVal = 0;
	private final int ALPHA_TIME = 50;
	private long lNowAlphaTime = 0, lOldAlphaTime = 0;

	/*************************************洗牙工具******************************************/
	private int iScalerStep = 1; // 洗牙步骤
	/**
	 * True while the foam tool is picked and spraying. FoamAnimFramProcess clears it one
	 * FOAM_DELAY after all 24 teeth are foamed.
	 */
	private boolean bFoamSpoutFlag = false; // 泡沫工具喷启动标注
	private boolean bFoamSuckInFlag = false; // 泡沫工具回收启动标注
	private boolean bMainGameFlag = true; // 公共菜单的主游戏标志
	/**
	 * Values of father.iIsScalerFlag, meaning the scaling stage is on or off for this level.
	 */
	private final int SCALER_ON = 1;
	private final int SCALER_OFF = 0;

	// 分数计算
	private long lScaleBeginTime = 0;
	/**
	 * Start and end of the scaling stage in ms. The start is reset on every menu press in step 1,
	 * and the end is set once, when all foam has been cleared.
	 */
	private long lScaleEndTime = 0;
	/**
	 * Seconds of scaling that still earn 100 points, and the points lost for each extra second.
	 */
	private int SCALER_BEST_TIME = 20;
	private int SCALER_SCORE_UNIT = 5;
	private int iScalerScore = 0; // 得分计算

	// 公共菜单部分
	private PublicScreen cPublicScreen = new PublicScreen(bMainGameFlag);
	/**
	 * Set once the result or game-over display has finished; NextScreenProc then returns to the
	 * level screen.
	 */
	private boolean bBackLevelFlag = false;
	private boolean bScalerScoreFlag = false;
	/**
	 * Set once the score panel appears; it hides the scaler and stops the suction-sound checks.
	 */
	private boolean bScalerScoreDisplayFlag = false;
	/**
	 * Star count. It is -1 until GameAllScoreCale computes it once, and 0 means the level was
	 * failed.
	 */
	private int iStartNum = -1;

	/**
	 * Return codes of cPublicScreen.TouchEvent handled in OnTouchEvent; SOUND_SEL has no case
	 * there.
	 */
	public final int SOUND_SEL = 2;
	public final int PAUSE_SEL = 1;
	public final int BACK_LEVEL = 3;
	public final int BACK_HELP = 4;

	MediaPlayer mpFoamSpoutSound = null;
	MediaPlayer mpFoamSuckInSound = null;
	MediaPlayer mpSelToolsOk = null;
	MediaPlayer mpSelToolsError = null;

	/******************************疾病情况*****************************************/
	private boolean bFomaSpoutFlag = true;
	/**
	 * Sound-control latches. FoamSpoutSoundCtrl and FoamSuckInSoundCtrl clear them after the last
	 * tooth is done, and from then on those methods do nothing.
	 */
	private boolean bFomaSuckInFlag = true;
	private Bitmap bmpJYTooth[]; // 舌系带图片
	private Bitmap bmpToothClass[][]; // 每颗牙齿的图片
	private Bitmap bmpInsertTooth[]; // 加牙图片
	private Bitmap bmpRockLTTooth[]; // 晃动的左上牙
	private Bitmap bmpRockRTTooth[]; // 晃动的右上牙
	private Bitmap bmpRockLBTooth[]; // 晃动的左下牙
	private Bitmap bmpRockRBTooth[]; // 晃动的右下牙
	private Bitmap bmpTongue[]; // 舌苔
	private Bitmap bmpTongueClass; // 舌苔大图
	private Bitmap bmpScalerToolsClass; // 洗牙大图
	private Bitmap bmpFoamAnima[]; // 泡泡动画
	private Bitmap bmpFoamTools[]; // 泡沫工具
	private Bitmap bmpScalerTools[]; // 洗牙工具
	private Bitmap bmpScalerFlag[]; // 洗牙功能块
	private Bitmap bmpTools; // 工具
	private Bitmap bmpScalerTooth; // 洗牙后牙齿状况
	private Bitmap bmpAllToothClass; // 整体牙齿图
	private Bitmap bmpAllQuchiClass; // 所有去齿图片

	/**
	 * Unfoamed-tooth count from the previous frame and the time it last changed; a 3 s stall with
	 * no progress triggers the foam hint.
	 */
	private int iOldFoamCount = 0;
	private long lOldFoamContTime = 0;
	/**
	 * Start of the idle timer for the disease hint, set once in InitAll.
	 */
	private long lOldDentalContTime = 0;
	private long lNewDentalContTime = 0;
	private long lNewFoamContTime = 0;
	private int FOAM_TIME = 3000; // 泡沫没有喷出的提示时间
	private int PROMPT_TIME = 5000;// 牙病提示的时间
	/**
	 * Scratch list of the tooth indices (0-23) still without foam; only the first iCurrFoamCount
	 * entries are valid in each frame.
	 */
	private int FOAM_NO_SPOUT[] = new int[24];
	/**
	 * Index 0-23 of the tooth the foam hint ring is on.
	 */
	private int iDisplayFocusLocal = 0; // 提示的局部坐标
	/**
	 * Allows one random hint per stall; it is reset whenever the unfoamed count changes.
	 */
	private boolean bFirstCaleFoamFocusFlag = true; // 第一次计算泡沫提示

	// 画面用到的上下文文和界面
	private Context context;
	private ScreenManager father;
	private ScaleCalculate sTongueScale; // 舌苔缩放参数
	private ScaleCalculate sScalerScaleTop; // 洗牙功能图片
	private ScaleCalculate sScalerScaleBottom; // 洗牙功能图片

	/**
	 * Only stores the context and the screen manager; bitmaps, sounds and layout are set up later
	 * in LoadRes and InitAll.
	 */
	public ZhuJieMian(Context context, ScreenManager father) {
		this.context = context;// 传入使用的上下文
		this.father = father;
	}

	/**
	 * Creates the four effect players from raw resources. It also sets
	 * father.bBackGroundSoundFirst, so StartBackgroundSound starts the background music on the
	 * next Logic pass.
	 */
	private void InitSound() {
		father.bBackGroundSoundFirst = true;
		mpFoamSpoutSound = MediaPlayer.create(this.context, R.raw.foamspout);
		mpFoamSuckInSound = MediaPlayer.create(this.context, R.raw.foamsuckin);
		mpSelToolsOk = MediaPlayer.create(this.context, R.raw.seltoolsok);
		mpSelToolsError = MediaPlayer.create(this.context, R.raw.seltoolserror);

		// Any exception from these prepare calls is caught and ignored, so sound setup cannot
		// abort InitAll.
		try {
			mpFoamSpoutSound.prepare();
			mpFoamSuckInSound.prepare();
			mpSelToolsOk.prepare();
			mpSelToolsError.prepare();
		} catch (Exception e) {
		}
	}

	/**
	 * Pauses the spray sound only while it is playing. The music check matches the one that guards
	 * start, so with music off this screen never started the sound.
	 */
	private void FoamSpoutSoundPause() {
		if (mpFoamSpoutSound != null) {
			if (mpFoamSpoutSound.isPlaying()) {
				if (LevelTools.bMusicFlag)
					mpFoamSpoutSound.pause();
			}
		}
	}

	private void FoamSuckInSoundPause() {
		if (mpFoamSuckInSound != null) {
			if (mpFoamSuckInSound.isPlaying()) {
				if (LevelTools.bMusicFlag)
					mpFoamSuckInSound.pause();
			}
		}
	}

	/**
	 * Frees the four players at the end of ReleaseRes, skipping any that are null.
	 */
	private void ReleaseSound() {
		if (mpFoamSpoutSound != null) {
			mpFoamSpoutSound.release();
		}

		if (mpFoamSuckInSound != null) {
			mpFoamSuckInSound.release();
		}

		if (mpSelToolsOk != null) {
			mpSelToolsOk.release();
		}

		if (mpSelToolsError != null) {
			mpSelToolsError.release();
		}

	}

	/**
	 * Sets up layout, foam data, scores, stars and sounds, then picks the phase. InitFomaInfo runs
	 * before InitMenuLocalInfo because it sets iToolsWidth, which the menu positions use.
	 */
	@Override
	public void InitAll() {
		super.InitAll();
		cPublicScreen.InitBmpDate();
		InitTongueInfo();
		InitFomaInfo();
		InitScalerTools();
		InitScore();
		InitMenuLocalInfo();
		StarRandomData();
		InitSound();

		// Starts the 5 s idle timer that DentalDiseaseDelayProcess compares against.
		lOldDentalContTime = System.currentTimeMillis();
		// The first game point with scaling on means the foam phase, and the menus open at once so
		// the foam tool can be chosen. Otherwise the tool-selection phase starts with the menus
		// hidden until a diseased tooth is picked.
		if (father.iGamePointCnt == 0 && father.iIsScalerFlag == SCALER_ON) {
			bMainMenuOrFoamSel = false;
			bMenuEnFlg = true;
		} else {
			bMainMenuOrFoamSel = true;
			bMenuEnFlg = false;
		}
		// Resumes the level clock and clears any menu choice left over from an earlier screen.
		father.bTimePauseFlag = false;
		father.iMenuTouchVal = DATA_NULL;
	}

	/**
	 * Describes three overlays (the tongue and the top and bottom guide images) in the coordinates
	 * of the original mouth picture. NewLocalCalc maps each onto the mouth as it is currently
	 * drawn at father.CURR_PIC_*, and Draw uses the NewPic fields it produces.
	 */
	private void InitTongueInfo() {
		sTongueScale = new ScaleCalculate();
		sScalerScaleTop = new ScaleCalculate();
		sScalerScaleBottom = new ScaleCalculate();

		sTongueScale.OrigPicLocalX = 132;
		sTongueScale.OrigPicLocalY = 209;
		sTongueScale.OrigPicW = 339;
		sTongueScale.OrigPicH = 339;
		sTongueScale.NewLocalCalc(father.CURR_PIC_X, father.CURR_PIC_Y, father.CURR_PIC_WIDTH, father.CURR_PIC_HEIGHT);

		sScalerScaleTop.OrigPicLocalX = 59;
		sScalerScaleTop.OrigPicLocalY = 90;
		sScalerScaleTop.OrigPicW = 480;
		sScalerScaleTop.OrigPicH = 135;
		sScalerScaleTop.NewLocalCalc(father.CURR_PIC_X, father.CURR_PIC_Y, father.CURR_PIC_WIDTH, father.CURR_PIC_HEIGHT);

		sScalerScaleBottom.OrigPicLocalX = 59;
		sScalerScaleBottom.OrigPicLocalY = 475;
		sScalerScaleBottom.OrigPicW = 480;
		sScalerScaleBottom.OrigPicH = 135;
		sScalerScaleBottom.NewLocalCalc(father.CURR_PIC_X, father.CURR_PIC_Y, father.CURR_PIC_WIDTH, father.CURR_PIC_HEIGHT);
	}

	private void InitMenuLocalInfo() {
		// 计算左右菜单位置
		iToolsMenuY[0] = ToolsBorder;
		// Rows are iToolsHeight plus a TOOLS_TBSPACE gap apart. Rows 2 and 3 use iToolsWidth,
		// which equals iToolsHeight after InitFomaInfo. With HEIGHT 800 the rows sit at 10, 206,
		// 402 and 598.
		iToolsMenuY[1] = ToolsBorder + (iToolsHeight + TOOLS_TBSPACE);
		iToolsMenuY[2] = ToolsBorder + (iToolsWidth + TOOLS_TBSPACE) * 2;
		iToolsMenuY[3] = ToolsBorder + (iToolsWidth + TOOLS_TBSPACE) * 3;

		// The right column uses the same rows as the left.
		iToolsMenuY[4] = iToolsMenuY[0];
		iToolsMenuY[5] = iToolsMenuY[1];
		iToolsMenuY[6] = iToolsMenuY[2];
		iToolsMenuY[7] = iToolsMenuY[3];

		// Both columns start fully off screen, and DisplayMoveMenu slides them in; MenuLocalReset
		// repeats these values.
		iToolsMenuX[0] = 0 - iToolsWidth;
		iToolsMenuX[1] = 0 - iToolsWidth;
		iToolsMenuX[2] = 0 - iToolsWidth;
		iToolsMenuX[3] = 0 - iToolsWidth;

		iToolsMenuX[4] = DeviceConfig.WIDTH;
		iToolsMenuX[5] = DeviceConfig.WIDTH;
		iToolsMenuX[6] = DeviceConfig.WIDTH;
		iToolsMenuX[7] = DeviceConfig.WIDTH;

		iToolsLeftX = iToolsMenuX[0];
		iToolsRightX = iToolsMenuX[4];
	}

	/**
	 * Scales the deduction image from an 800 px-wide reference to the screen width, keeps its
	 * aspect ratio and centres it. Example: a 200 x 100 image on a 1280 px screen becomes 320 x
	 * 160.
	 */
	private void InitScore() {
		iScoreW = father.bmpScore.getWidth() * DeviceConfig.WIDTH / 800;
		iScoreH = iScoreW * father.bmpScore.getHeight() / father.bmpScore.getWidth();
		iScoreX = DeviceConfig.WIDTH_HALF - iScoreW / 2;
		iScoreY = DeviceConfig.HEIGHT_HALF - iScoreH / 2;
	}

	/**
	 * Only defers to StandardScreen; bitmaps and sounds are freed in ReleaseRes.
	 */
	@Override
	public void DestroyAll() {
		super.DestroyAll();
	}

	/**
	 * Computes the screen size of the foam and scaler tools and the screen offsets of points
	 * inside their images. DrawPicCale scales from a 1280 x 800 reference. Each
	 * DrawPicSomePointCale call overwrites the iNowDrawSomePoint fields, so each result is copied
	 * out right after its call.
	 */
	public void InitScalerTools() {
		cFoamToolsData = new DrawPicStr();
		cFoamToolsData.DrawPicCale(1280, 800, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT, 520);
		// The spray frame scales 35 x 151 from the 1280 x 800 reference, so on a 1280 x 800 screen
		// it stays 35 x 151.
		iFoamW = (DeviceConfig.WIDTH * 35) / 1280;
		iFoamH = (DeviceConfig.HEIGHT * 151) / 800;
		iScalerW = (DeviceConfig.WIDTH * 59) / 1280;
		// Keeps the scaler piece at its 59:106 source ratio; at 1280 px wide it is 59 x 106.
		iScalerH = iScalerW * 106 / 59;
		// Each call passes one offset in a size argument and reads back the matching scaled value:
		// W for the X offsets, H for the shared Y offset.
		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX0, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX0 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX1, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX1 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX7, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX7 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX17, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX17 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX18, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX18 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, iFoamAdjuValX19, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuValX19 = cFoamToolsData.iNowDrawSomePointW;

		cFoamToolsData.DrawPicSomePointCale(100, 100, 100, iFoamAdjuVal1YAll, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		iNowFoamAdjuVal1YAll = cFoamToolsData.iNowDrawSomePointH;

		// This must stay the last call on cFoamToolsData. It leaves the tip offset in
		// iNowDrawSomePointX/Y, which FoamSpoutSoundCtrl and FoamAnimFramProcess add to the tool
		// position for every touch test.
		cFoamToolsData.DrawPicSomePointCale(FOAM_TOOLS_POINT_TIP_X, FOAM_TOOLS_POINT_TIP_Y, 100, 100, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
		cScalerToolsData = new DrawPicStr();
		// Same scheme for the scaler: scale its size, then keep its tip offset in the
		// iNowDrawSomePoint fields.
		cScalerToolsData.DrawPicCale(1280, 800, SCALER_TOOLS_WIDTH, SCALER_TOOLS_HEIGHT, SCALER_TOOLS_WIDTH);
		cScalerToolsData.DrawPicSomePointCale(SCALER_TOOLS_POINT_TIP_X, SCALER_TOOLS_POINT_TIP_Y, 100, 100, SCALER_TOOLS_WIDTH, SCALER_TOOLS_HEIGHT);
	}

	public void InitFomaInfo() {
		// Menu icons are square. InitMenuLocalInfo depends on this value being set first.
		iToolsWidth = iToolsHeight;

		// 24 slots: the 20 sToothInfo teeth followed by the 4 sJYToothInfo teeth, all starting at
		// -1 (no foam).
		iFoamAnimaIdx = new int[24];
		lFoamNewTime = new long[24];
		lFoamOldTime = new long[24];
		pScalerFlagPaint = new Paint();
		pScalerFlagPaint.setAntiAlias(true); // 去锯齿
		pScalerFlagPaint.setStyle(Paint.Style.STROKE);

		for (int i = 0; i < 24; i++) {
			iFoamAnimaIdx[i] = -1;
			lFoamNewTime[i] = 0;
			lFoamOldTime[i] = 0;
		}

		for (int i = 0; i < FOAM_FRAME_NUM; i++) {
			cFoamAnimaData[i] = new DrawPicStr();
		}

		// All four frames are scaled with the same arguments, so every foam frame draws at the
		// same size.
		cFoamAnimaData[0].DrawPicCale(1280, 800, 200, 200, 140);
		cFoamAnimaData[1].DrawPicCale(1280, 800, 200, 200, 140);
		cFoamAnimaData[2].DrawPicCale(1280, 800, 200, 200, 140);
		cFoamAnimaData[3].DrawPicCale(1280, 800, 200, 200, 140);
	}

	/**
	 * Plays the spray sound while the foam tool is active and its tip is over a tooth, and pauses
	 * it when the tip is off the teeth. Once all 24 teeth carry foam and spraying has ended, it
	 * pauses the sound and clears bFomaSpoutFlag, so the method does nothing afterwards.
	 */
	private void FoamSpoutSoundCtrl() {
		if (bFomaSpoutFlag && !bMainMenuOrFoamSel) {
			boolean bTempFlg1 = false;
			boolean bTempFlg2 = false;
			if (bFoamIncre && bFoamSpoutFlag) {
				for (int i = 0; i < 20; i++) {
					// Each search stops at the first hit; with no hit, the flag keeps the last
					// tooth's false result. The tested point is the rest position plus the drag
					// offset plus the tip offset.
					bTempFlg1 = father.sToothInfo[i].TouchLocalCale(iScalerInitX + iSubTouchX + cFoamToolsData.iNowDrawSomePointX, iScalerInitY + iSubTouchY
							+ cFoamToolsData.iNowDrawSomePointY);
					if (bTempFlg1)
						break;
				}

				for (int j = 0; j < 4; j++) {
					bTempFlg2 = father.sJYToothInfo[j].TouchLocalCale(iScalerInitX + iSubTouchX + cFoamToolsData.iNowDrawSomePointX, iScalerInitY + iSubTouchY
							+ cFoamToolsData.iNowDrawSomePointY);
					if (bTempFlg2)
						break;
				}

				// Neither group was hit: pause the sound and skip the rest.
				if (!bTempFlg1 && !bTempFlg2) {
					FoamSpoutSoundPause();
					return;
				} else {
					if (LevelTools.bMusicFlag) {
						if (mpFoamSpoutSound != null)
							mpFoamSpoutSound.start();
					}
				}
			} else {
				// This branch is also reached before the foam tool is chosen;
				// DetectIncreaseAllFoam is false then, so only the finished state pauses the sound
				// and latches.
				if (DetectIncreaseAllFoam()) {
					FoamSpoutSoundPause();
					bFomaSpoutFlag = false;
				}
			}
		}
	}

	/**
	 * Same scheme for the suction sound, but only in step 2 while the score panel is hidden, and
	 * using the scaler's tip offset.
	 */
	private void FoamSuckInSoundCtrl() {
		if (bFomaSuckInFlag && !bMainMenuOrFoamSel) {
			boolean bTempFlg1 = false;
			boolean bTempFlg2 = false;
			if (!bFoamIncre && bFoamSuckInFlag && iScalerStep == 2 && !bScalerScoreDisplayFlag) {
				for (int i = 0; i < 20; i++) {
					bTempFlg1 = father.sToothInfo[i].TouchLocalCale(iScalerInitX + iSubTouchX + cScalerToolsData.iNowDrawSomePointX, iScalerInitY + iSubTouchY
							+ cScalerToolsData.iNowDrawSomePointY);
					if (bTempFlg1)
						break;
				}

				for (int j = 0; j < 4; j++) {
					bTempFlg2 = father.sJYToothInfo[j].TouchLocalCale(iScalerInitX + iSubTouchX + cScalerToolsData.iNowDrawSomePointX, iScalerInitY
							+ iSubTouchY + cScalerToolsData.iNowDrawSomePointY);
					if (bTempFlg2)
						break;
				}

				if (!bTempFlg1 && !bTempFlg2) {
					FoamSuckInSoundPause();
					return;
				} else {
					if (LevelTools.bMusicFlag) {
						if (mpFoamSuckInSound != null)
							mpFoamSuckInSound.start();
					}
				}
			} else {
				// Latches off once every tooth has been cleared.
				if (DetectReduceAllFoam()) {
					FoamSuckInSoundPause();
					bFomaSuckInFlag = false;
				}
			}
		}
	}

	/**
	 * Marks the first tooth in each group whose touch area contains the given point, so one call
	 * can mark one ordinary tooth and one sJY tooth. Marks are not cleared here; CalcFoamFrame
	 * clears the Inc marks as the foam is sucked away.
	 */
	public void DetectFoamLocal(int iScalerX, int iScalerY) {
		if (bFoamIncre) {
			for (int i = 0; i < 20; i++) {
				if (father.sToothInfo[i].TouchLocalCale(iScalerX, iScalerY)) {
					bFoamIncFlag[i] = true;
					break;
				}

			}

			for (int i = 0; i < 4; i++) {
				if (father.sJYToothInfo[i].TouchLocalCale(iScalerX, iScalerY)) {
					bFoamIncFlag[i + 20] = true;
					break;
				}

			}
		} else {
			for (int i = 0; i < 20; i++) {
				if (father.sToothInfo[i].TouchLocalCale(iScalerX, iScalerY)) {
					bFoamReduceFlag[i] = true;
					break;
				}

			}

			for (int i = 0; i < 4; i++) {
				if (father.sJYToothInfo[i].TouchLocalCale(iScalerX, iScalerY)) {
					bFoamReduceFlag[i + 20] = true;
					break;
				}

			}
		}
	}

	public int DetectTouchLocal(int iTouchX, int iTouchY, boolean bTimeout) {
		boolean bTouchFlg = false;
		int iToothIdx = 0;
		// Each pass overwrites iToothIdx, so the result is the first tooth in index order that is
		// hit and has a game point; hit teeth without one are skipped. With bTimeout every tooth
		// counts as hit, so it returns the lowest-numbered tooth with a game point, or DATA_NULL
		// when no tooth has one.
		for (int i = 0; i < 20; i++) {
			bTouchFlg = father.sToothInfo[i].TouchLocalCale(iTouchX, iTouchY);
			if (bTimeout) // 闲置时间
				bTouchFlg = true;
			if (bTouchFlg) {
				if (father.sToothInfo[i].iToothGamePoint != DATA_NULL) {
					// Returns the tooth's own ToothIdx, which callers then use to index
					// father.sToothInfo.
					iToothIdx = father.sToothInfo[i].ToothIdx; // 返回牙齿Index
					break;
				} else {
					iToothIdx = DATA_NULL;
				}

			} else {
				iToothIdx = DATA_NULL;
			}
		}
		return iToothIdx;
	}

	/**
	 * Hit-tests the two menu columns at their current X, with bounds inclusive on both edges. It
	 * returns the item index 0-7 and marks that item pressed, or DATA_NULL for a touch outside
	 * both columns or in a gap between icons. Example at HEIGHT 800: Y 300 lies in 206-397, so it
	 * returns 1 in the left column or 5 in the right.
	 */
	public int DetectMenuCale(int iTouchX, int iTouchY) {
		int iRetVal = DATA_NULL;
		if (iTouchX >= iToolsLeftX && iTouchX <= iToolsLeftX + iToolsWidth) {
			if (iTouchY >= iToolsMenuY[0] && iTouchY <= iToolsMenuY[0] + iToolsHeight) {
				bMenuOkFlg[0] = true;
				iRetVal = 0;
			} else if (iTouchY >= iToolsMenuY[1] && iTouchY <= iToolsMenuY[1] + iToolsHeight) {
				bMenuOkFlg[1] = true;
				iRetVal = 1;
			} else if (iTouchY >= iToolsMenuY[2] && iTouchY <= iToolsMenuY[2] + iToolsHeight) {
				bMenuOkFlg[2] = true;
				iRetVal = 2;
			} else if (iTouchY >= iToolsMenuY[3] && iTouchY <= iToolsMenuY[3] + iToolsHeight) {
				bMenuOkFlg[3] = true;
				iRetVal = 3;
			}
		} else if (iTouchX >= iToolsRightX && iTouchX <= iToolsRightX + iToolsWidth) {
			if (iTouchY >= iToolsMenuY[4] && iTouchY <= iToolsMenuY[4] + iToolsHeight) {
				bMenuOkFlg[4] = true;
				iRetVal = 4;
			} else if (iTouchY >= iToolsMenuY[5] && iTouchY <= iToolsMenuY[5] + iToolsHeight) {
				bMenuOkFlg[5] = true;
				iRetVal = 5;
			} else if (iTouchY >= iToolsMenuY[6] && iTouchY <= iToolsMenuY[6] + iToolsHeight) {
				bMenuOkFlg[6] = true;
				iRetVal = 6;
			} else if (iTouchY >= iToolsMenuY[7] && iTouchY <= iToolsMenuY[7] + iToolsHeight) {
				bMenuOkFlg[7] = true;
				iRetVal = 7;
			}
		} else {
			iRetVal = DATA_NULL;
		}
		return iRetVal;
	}

	/**
	 * Routes a touch. While the pause menu is open, only its buttons act. Otherwise, and only
	 * before time runs out, the touch goes to the tool-selection flow or the foam phase according
	 * to bMainMenuOrFoamSel, each further split by whether the menus are open.
	 */
	@Override
	public void OnTouchEvent(MotionEvent event) {
		if (cPublicScreen.bBackMenuFlag) {
			switch (cPublicScreen.TouchEvent(event)) {
			case PAUSE_SEL:
				// 继续
				cPublicScreen.bBackMenuFlag = false;
				father.bTimePauseFlag = false;
				break;
			case BACK_LEVEL:
				// 回到卡关界面
				ScreenManager.bBackHomeFlag = true;
				// The level state on father is reset after the switch to the level screen is
				// requested.
				this.father.setCurrentScreen(new GuanKa(context, father));// 进入卡选界面
				father.OldLevelReset();
				break;
			case BACK_HELP:
				// 帮助
				this.father.setCurrentScreen(new BangZhu(context, father, 1));// 进入帮助界面

				break;
			default:
				break;
			}
		} else {
			if (!father.bTimeOverFlag) {
				// Stored in the fields, which also place the magnifier in Draw.
				iTouchX = (int) event.getX();
				iTouchY = (int) event.getY();
				if (bMainMenuOrFoamSel) {
					if (!bMenuEnFlg) {
						// Menus closed: a DOWN on a diseased tooth focuses it and opens the menus,
						// while MOVE and UP only track a drag offset.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							father.iTouchToothIdx = DetectTouchLocal(iTouchX, iTouchY, false);
							if (father.iTouchToothIdx != DATA_NULL) {
								bFocusFlg = true;
								iFocusX = father.sToothInfo[father.iTouchToothIdx].TouchNewPointX;
								iFocusY = father.sToothInfo[father.iTouchToothIdx].TouchNewPointY;
								iFocusW = father.sToothInfo[father.iTouchToothIdx].TouchNewLocalH;
								iFocusH = father.sToothInfo[father.iTouchToothIdx].TouchNewLocalH;
								// Opening the menus here also keeps the idle hint from firing,
								// since DentalDiseaseDelayProcess checks bMenuEnFlg.
								bMenuEnFlg = true;
							}
							iFirstTouchX = iTouchX;
							iFirstTouchY = iTouchY;
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							iSubTouchX = iTouchX - iFirstTouchX;
							iSubTouchY = iTouchY - iFirstTouchY;
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							iSubTouchX = 0;
							iSubTouchY = 0;
							iFirstTouchX = 0;
							iFirstTouchY = 0;
						}
					} else {
						// Menus open: DOWN records the item, and UP judges it against the selected
						// tooth's required tool.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							father.iMenuTouchVal = DetectMenuCale(iTouchX, iTouchY);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							if (father.iMenuTouchVal != DATA_NULL) {
								// A correct pick plays the confirm sound and then enters that
								// tool's treatment screen through EventLevelSel.
								if (father.sToothInfo[father.iTouchToothIdx].iToolsSel == father.iMenuTouchVal) {
									if (LevelTools.bMusicFlag) {
										if (mpSelToolsOk != null) {
											mpSelToolsOk.start();
										}
									}
									if (mpSelToolsOk != null) {
										while (mpSelToolsOk.isPlaying()) {

										}
									}

									EventLevelSel(father.iMenuTouchVal);
								} else {
									// Only the first two wrong picks count. Each one plays the
									// error sound, flashes the error overlay and queues a 10-point
									// deduction. After two, Draw marks the right tool, and further
									// wrong picks do nothing.
									if (iErrorNum < 2) {
										iErrorNum++;
										if (LevelTools.bMusicFlag) {
											if (mpSelToolsError != null)
												mpSelToolsError.start();
										}
										bSelToolsErrorFlag = true;
										bSubScoreFlag = true;
									}
								}
							}
							// Every UP clears the pressed state of all items, whether or not an
							// item was hit.
							for (int i = 0; i < 8; i++) {
								bMenuOkFlg[i] = false;
							}
						}
					}
				} else {

					// Foam phase, step 1: only the foam-spray tool, father.TOOLS_SPIRT_FOAM, is
					// accepted.
					if (bMenuEnFlg && iScalerStep == 1) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							father.iMenuTouchVal = DetectMenuCale(iTouchX, iTouchY);
							// Each DOWN while this menu is open restarts the scaling timer, so
							// ScalerScoreCale times from the last press before spraying begins.
							lScaleBeginTime = System.currentTimeMillis();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							if (father.iMenuTouchVal != DATA_NULL) {
								if (father.TOOLS_SPIRT_FOAM == father.iMenuTouchVal) {
									// Starts spraying: the menus hide, the public overlay resets
									// its display position, and the drag resets so the tool starts
									// at its rest point.
									bFoamSpoutFlag = true;
									bMenuEnFlg = false;
									cPublicScreen.DisplayLocalReset();
									iSubTouchX = 0;
									iSubTouchY = 0;
									iFirstTouchX = 0;
									iFirstTouchY = 0;
									if (LevelTools.bMusicFlag) {
										if (mpSelToolsOk != null)
											mpSelToolsOk.start();

									}
								} else {
									// A wrong tool here flashes the error and queues a deduction,
									// with no two-error limit and no change to iErrorNum.
									bSelToolsErrorFlag = true;
									bSubScoreFlag = true;
									if (LevelTools.bMusicFlag) {
										if (mpSelToolsError != null)
											mpSelToolsError.start();
									}
								}
							}
							for (int i = 0; i < 8; i++) {
								bMenuOkFlg[i] = false;
							}
						}
					} else if (bMenuEnFlg && iScalerStep == 2) {
						// Step 2: only father.TOOLS_INHALE_FOAM is accepted. FoamAnimFramProcess
						// sets step 2 and reopens the menus after all foam is sprayed.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							father.iMenuTouchVal = DetectMenuCale(iTouchX, iTouchY);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							if (father.iMenuTouchVal != DATA_NULL) {
								if (father.TOOLS_INHALE_FOAM == father.iMenuTouchVal) {
									bFoamSuckInFlag = true;
									bMenuEnFlg = false;
									// Switches the screen into removal: foam marks now record
									// suction, foam frames count down, and Draw swaps to the
									// scaled-mouth picture.
									bFoamIncre = false;
									cPublicScreen.DisplayLocalReset();
									iSubTouchX = 0;
									iSubTouchY = 0;
									iFirstTouchX = 0;
									iFirstTouchY = 0;
									if (LevelTools.bMusicFlag) {
										if (mpSelToolsOk != null)
											mpSelToolsOk.start();
									}

								} else {
									bSelToolsErrorFlag = true;
									bSubScoreFlag = true;
									if (LevelTools.bMusicFlag) {
										if (mpSelToolsError != null)
											mpSelToolsError.start();
									}
								}
							}
							for (int i = 0; i < 8; i++) {
								bMenuOkFlg[i] = false;
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Menus closed in the foam phase: the tool follows the finger as an offset
						// from where it went down.
						iFirstTouchX = iTouchX;
						iFirstTouchY = iTouchY;
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						iSubTouchX = iTouchX - iFirstTouchX;
						iSubTouchY = iTouchY - iFirstTouchY;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// Releasing zeroes the offset, which snaps the tool back to its rest
						// position.
						iSubTouchX = 0;
						iSubTouchY = 0;
						iFirstTouchX = 0;
						iFirstTouchY = 0;
					}
				}
			}
		}

	}

	/**
	 * Swaps to the treatment screen for the chosen tool. Any other value, including the two foam
	 * tools, changes nothing.
	 */
	public void EventLevelSel(int iToolsSel) {

		if (iToolsSel == father.TOOLS_PLIERS) {
			this.father.setCurrentScreen(new BaYan(context, father));
		} else if (iToolsSel == father.TOOLS_DRILL) {
			this.father.setCurrentScreen(new ZuanYan(context, father));
		} else if (iToolsSel == father.TOOLS_STICK) {
			this.father.setCurrentScreen(new BuDuanYa(context, father));
		} else if (iToolsSel == father.TOOLS_FILL) {
			this.father.setCurrentScreen(new BuYa0(context, father));
		} else if (iToolsSel == father.TOOLS_STAINS) {
			this.father.setCurrentScreen(new QuYaZi(context, father));
		} else if (iToolsSel == father.TOOLS_HAMMER) {
			this.father.setCurrentScreen(new XiangYa(context, father));
		}

	}

	/**
	 * Loads bitmaps by decoding atlas images, cutting sub-images with Bitmap.createBitmap, and
	 * recycling each atlas once it has been cut. Which slots of bmpToothClass and the rocking
	 * arrays are filled depends on father's flags and game point count. The same conditions guard
	 * their use in Draw and their recycling in ReleaseRes, so those flags must not change in
	 * between.
	 */
	@Override
	public void LoadRes() {

		cPublicScreen.LoadBmp(context, father);
		bmpJYTooth = new Bitmap[4];
		// 20 x 3 slots; most stay null unless a condition below fills them.
		bmpToothClass = new Bitmap[MAX_TOOTH_DATA][MAX_TOOTH_POINT];
		bmpInsertTooth = new Bitmap[4];
		bmpTongue = new Bitmap[8];
		// Icon used to mark the correct tool after two wrong picks.
		bmpTools = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.toolsd));
		bmpTongueClass = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.shetou));
		// The tongue atlas holds eight 256 x 256 frames in two columns and four rows, cut row by
		// row into frames 0-7.
		bmpTongue[0] = Bitmap.createBitmap(bmpTongueClass, 0, 0, 256, 256);
		bmpTongue[1] = Bitmap.createBitmap(bmpTongueClass, 256, 0, 256, 256);
		bmpTongue[2] = Bitmap.createBitmap(bmpTongueClass, 0, 256, 256, 256);
		bmpTongue[3] = Bitmap.createBitmap(bmpTongueClass, 256, 256, 256, 256);
		bmpTongue[4] = Bitmap.createBitmap(bmpTongueClass, 0, 512, 256, 256);
		bmpTongue[5] = Bitmap.createBitmap(bmpTongueClass, 256, 512, 256, 256);
		bmpTongue[6] = Bitmap.createBitmap(bmpTongueClass, 0, 768, 256, 256);
		bmpTongue[7] = Bitmap.createBitmap(bmpTongueClass, 256, 768, 256, 256);
		// The frames are separate bitmaps, so the atlas can be freed here.
		bmpTongueClass.recycle();
		// 加载关于牙齿的图片
		bmpAllToothClass = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.toothclass));
		// The four sJY tooth images, drawn during spraying.
		bmpJYTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 2, 2, 74, 103);
		bmpJYTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 628, 2, 63, 87);
		bmpJYTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 2, 107, 74, 103);
		bmpJYTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 625, 176, 63, 87);
		// Second-slot images for teeth 2-5 and 12-15 exist only when the level has game points.
		if (father.iGamePointCnt != 0) {
			bmpToothClass[2][1] = Bitmap.createBitmap(bmpAllToothClass, 709, 834, 76, 88);
			bmpToothClass[3][1] = Bitmap.createBitmap(bmpAllToothClass, 456, 192, 82, 93);
			bmpToothClass[4][1] = Bitmap.createBitmap(bmpAllToothClass, 542, 861, 80, 90);
			bmpToothClass[5][1] = Bitmap.createBitmap(bmpAllToothClass, 715, 264, 76, 84);
			bmpToothClass[12][1] = Bitmap.createBitmap(bmpAllToothClass, 633, 368, 63, 75);
			bmpToothClass[13][1] = Bitmap.createBitmap(bmpAllToothClass, 840, 167, 66, 76);
			bmpToothClass[14][1] = Bitmap.createBitmap(bmpAllToothClass, 715, 350, 65, 75);
			bmpToothClass[15][1] = Bitmap.createBitmap(bmpAllToothClass, 687, 945, 61, 77);
		}

		// Replacement images for slots 1, 6, 11 and 16, drawn in place of the base tooth when
		// father.bInsertToothFlag is set.
		bmpInsertTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 368, 387, 90, 93);
		bmpInsertTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 367, 484, 91, 93);
		bmpInsertTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 756, 90, 82, 84);
		bmpInsertTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 537, 97, 86, 90);

		// Base images for teeth 1, 11, 6 and 16 are loaded only when the tooth is not flagged in
		// bDyDisplayFlag, the same test Draw uses before drawing them.
		if (!father.bDyDisplayFlag[1]) {
			bmpToothClass[1][0] = Bitmap.createBitmap(bmpAllToothClass, 366, 582, 91, 93);
		}

		if (!father.bDyDisplayFlag[11]) {
			bmpToothClass[11][0] = Bitmap.createBitmap(bmpAllToothClass, 828, 912, 85, 87);
		}

		if (!father.bDyDisplayFlag[6]) {
			bmpToothClass[6][0] = Bitmap.createBitmap(bmpAllToothClass, 92, 698, 91, 94);
		}

		if (!father.bDyDisplayFlag[16]) {
			bmpToothClass[16][0] = Bitmap.createBitmap(bmpAllToothClass, 787, 823, 85, 87);
		}

		// Teeth 2-5 and 12-15 get a base image only when not flagged in bMyDisplayFlag, the same
		// test Draw's loops use.
		if (!father.bMyDisplayFlag[2]) {
			bmpToothClass[2][0] = Bitmap.createBitmap(bmpAllToothClass, 701, 744, 76, 88);
		}

		if (!father.bMyDisplayFlag[3]) {
			bmpToothClass[3][0] = Bitmap.createBitmap(bmpAllToothClass, 369, 288, 82, 93);
		}

		if (!father.bMyDisplayFlag[4]) {
			bmpToothClass[4][0] = Bitmap.createBitmap(bmpAllToothClass, 453, 288, 82, 93);
		}

		if (!father.bMyDisplayFlag[5]) {
			bmpToothClass[5][0] = Bitmap.createBitmap(bmpAllToothClass, 750, 924, 76, 88);
		}

		if (!father.bMyDisplayFlag[12]) {
			bmpToothClass[12][0] = Bitmap.createBitmap(bmpAllToothClass, 625, 97, 61, 77);
		}

		if (!father.bMyDisplayFlag[13]) {
			bmpToothClass[13][0] = Bitmap.createBitmap(bmpAllToothClass, 688, 91, 66, 76);
		}

		if (!father.bMyDisplayFlag[14]) {
			bmpToothClass[14][0] = Bitmap.createBitmap(bmpAllToothClass, 840, 89, 66, 76);
		}

		if (!father.bMyDisplayFlag[15]) {
			bmpToothClass[15][0] = Bitmap.createBitmap(bmpAllToothClass, 624, 945, 61, 77);
		}

		// Each of slots 1, 6, 11 and 16 gets a 21-frame rocking animation only when it is flagged
		// in bDyDisplayFlag and its game point is TOOTH_DY_SWAY. Draw indexes these arrays with
		// iRockCont, 0-20.
		if (father.iGamePointCnt != 0) {
			if (father.bDyDisplayFlag[1]) {
				if (father.sToothInfo[1].iToothGamePoint == father.TOOTH_DY_SWAY) {
					bmpRockLTTooth = new Bitmap[21];
					bmpRockLTTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 185, 696, 93, 93);
					bmpRockLTTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 362, 193, 92, 93);
					bmpRockLTTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 273, 487, 92, 93);
					bmpRockLTTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 273, 582, 91, 93);
					bmpRockLTTooth[4] = Bitmap.createBitmap(bmpAllToothClass, 182, 391, 90, 94);
					bmpRockLTTooth[5] = Bitmap.createBitmap(bmpAllToothClass, 91, 197, 89, 95);
					bmpRockLTTooth[6] = Bitmap.createBitmap(bmpAllToothClass, 2, 310, 89, 95);
					bmpRockLTTooth[7] = Bitmap.createBitmap(bmpAllToothClass, 2, 892, 88, 95);
					bmpRockLTTooth[8] = Bitmap.createBitmap(bmpAllToothClass, 2, 795, 88, 95);
					bmpRockLTTooth[9] = Bitmap.createBitmap(bmpAllToothClass, 92, 504, 87, 95);
					bmpRockLTTooth[10] = Bitmap.createBitmap(bmpAllToothClass, 78, 2, 87, 96);
					bmpRockLTTooth[11] = Bitmap.createBitmap(bmpAllToothClass, 92, 601, 87, 95);
					bmpRockLTTooth[12] = Bitmap.createBitmap(bmpAllToothClass, 93, 294, 88, 95);
					bmpRockLTTooth[13] = Bitmap.createBitmap(bmpAllToothClass, 92, 407, 88, 95);
					bmpRockLTTooth[14] = Bitmap.createBitmap(bmpAllToothClass, 258, 2, 89, 95);
					bmpRockLTTooth[15] = Bitmap.createBitmap(bmpAllToothClass, 169, 99, 89, 95);
					bmpRockLTTooth[16] = Bitmap.createBitmap(bmpAllToothClass, 183, 293, 90, 94);
					bmpRockLTTooth[17] = Bitmap.createBitmap(bmpAllToothClass, 280, 677, 91, 93);
					bmpRockLTTooth[18] = Bitmap.createBitmap(bmpAllToothClass, 275, 292, 92, 93);
					bmpRockLTTooth[19] = Bitmap.createBitmap(bmpAllToothClass, 274, 389, 92, 93);
					bmpRockLTTooth[20] = Bitmap.createBitmap(bmpAllToothClass, 92, 794, 93, 93);
				}
			}

			if (father.bDyDisplayFlag[6]) {
				if (father.sToothInfo[6].iToothGamePoint == father.TOOTH_DY_SWAY) {
					bmpRockRTTooth = new Bitmap[21];
					bmpRockRTTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 440, 2, 93, 93);
					bmpRockRTTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 280, 886, 92, 93);
					bmpRockRTTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 92, 889, 92, 93);
					bmpRockRTTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 444, 97, 91, 93);
					bmpRockRTTooth[4] = Bitmap.createBitmap(bmpAllToothClass, 181, 504, 90, 94);
					bmpRockRTTooth[5] = Bitmap.createBitmap(bmpAllToothClass, 271, 196, 89, 94);
					bmpRockRTTooth[6] = Bitmap.createBitmap(bmpAllToothClass, 78, 100, 89, 95);
					bmpRockRTTooth[7] = Bitmap.createBitmap(bmpAllToothClass, 2, 504, 88, 95);
					bmpRockRTTooth[8] = Bitmap.createBitmap(bmpAllToothClass, 2, 407, 88, 95);
					bmpRockRTTooth[9] = Bitmap.createBitmap(bmpAllToothClass, 182, 196, 87, 95);
					bmpRockRTTooth[10] = Bitmap.createBitmap(bmpAllToothClass, 2, 212, 87, 96);
					bmpRockRTTooth[11] = Bitmap.createBitmap(bmpAllToothClass, 260, 99, 87, 95);
					bmpRockRTTooth[12] = Bitmap.createBitmap(bmpAllToothClass, 2, 698, 88, 95);
					bmpRockRTTooth[13] = Bitmap.createBitmap(bmpAllToothClass, 2, 601, 88, 95);
					bmpRockRTTooth[14] = Bitmap.createBitmap(bmpAllToothClass, 167, 2, 89, 95);
					bmpRockRTTooth[15] = Bitmap.createBitmap(bmpAllToothClass, 349, 2, 89, 94);
					bmpRockRTTooth[16] = Bitmap.createBitmap(bmpAllToothClass, 181, 600, 90, 94);
					bmpRockRTTooth[17] = Bitmap.createBitmap(bmpAllToothClass, 535, 2, 91, 93);
					bmpRockRTTooth[18] = Bitmap.createBitmap(bmpAllToothClass, 187, 791, 92, 93);
					bmpRockRTTooth[19] = Bitmap.createBitmap(bmpAllToothClass, 186, 889, 92, 93);
					bmpRockRTTooth[20] = Bitmap.createBitmap(bmpAllToothClass, 349, 98, 93, 93);
				}
			}

			if (father.bDyDisplayFlag[11]) {
				if (father.sToothInfo[11].iToothGamePoint == father.TOOTH_DY_SWAY) {
					bmpRockLBTooth = new Bitmap[21];
					bmpRockLBTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 915, 2, 89, 85);
					bmpRockLBTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 915, 698, 88, 85);
					bmpRockLBTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 796, 332, 87, 85);
					bmpRockLBTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 796, 245, 87, 85);
					bmpRockLBTooth[4] = Bitmap.createBitmap(bmpAllToothClass, 693, 2, 86, 86);
					bmpRockLBTooth[5] = Bitmap.createBitmap(bmpAllToothClass, 622, 279, 85, 87);
					bmpRockLBTooth[6] = Bitmap.createBitmap(bmpAllToothClass, 543, 564, 83, 88);
					bmpRockLBTooth[7] = Bitmap.createBitmap(bmpAllToothClass, 460, 383, 83, 89);
					bmpRockLBTooth[8] = Bitmap.createBitmap(bmpAllToothClass, 457, 677, 82, 90);
					bmpRockLBTooth[9] = Bitmap.createBitmap(bmpAllToothClass, 449, 769, 82, 90);
					bmpRockLBTooth[10] = Bitmap.createBitmap(bmpAllToothClass, 541, 671, 81, 90);
					bmpRockLBTooth[11] = Bitmap.createBitmap(bmpAllToothClass, 458, 861, 82, 90);
					bmpRockLBTooth[12] = Bitmap.createBitmap(bmpAllToothClass, 459, 579, 82, 90);
					bmpRockLBTooth[13] = Bitmap.createBitmap(bmpAllToothClass, 537, 287, 83, 89);
					bmpRockLBTooth[14] = Bitmap.createBitmap(bmpAllToothClass, 624, 654, 83, 88);
					bmpRockLBTooth[15] = Bitmap.createBitmap(bmpAllToothClass, 779, 734, 85, 87);
					bmpRockLBTooth[16] = Bitmap.createBitmap(bmpAllToothClass, 690, 176, 86, 86);
					bmpRockLBTooth[17] = Bitmap.createBitmap(bmpAllToothClass, 715, 532, 87, 85);
					bmpRockLBTooth[18] = Bitmap.createBitmap(bmpAllToothClass, 633, 445, 87, 85);
					bmpRockLBTooth[19] = Bitmap.createBitmap(bmpAllToothClass, 915, 611, 88, 85);
					bmpRockLBTooth[20] = Bitmap.createBitmap(bmpAllToothClass, 915, 524, 88, 85);
				}
			}

			if (father.bDyDisplayFlag[16]) {
				if (father.sToothInfo[16].iToothGamePoint == father.TOOTH_DY_SWAY) {
					bmpRockRBTooth = new Bitmap[21];
					bmpRockRBTooth[0] = Bitmap.createBitmap(bmpAllToothClass, 915, 437, 88, 85);
					bmpRockRBTooth[1] = Bitmap.createBitmap(bmpAllToothClass, 915, 350, 88, 85);
					bmpRockRBTooth[2] = Bitmap.createBitmap(bmpAllToothClass, 781, 2, 88, 85);
					bmpRockRBTooth[3] = Bitmap.createBitmap(bmpAllToothClass, 915, 785, 87, 85);
					bmpRockRBTooth[4] = Bitmap.createBitmap(bmpAllToothClass, 545, 378, 86, 87);
					bmpRockRBTooth[5] = Bitmap.createBitmap(bmpAllToothClass, 628, 556, 85, 87);
					bmpRockRBTooth[6] = Bitmap.createBitmap(bmpAllToothClass, 540, 189, 83, 88);
					bmpRockRBTooth[7] = Bitmap.createBitmap(bmpAllToothClass, 616, 763, 83, 89);
					bmpRockRBTooth[8] = Bitmap.createBitmap(bmpAllToothClass, 365, 772, 82, 90);
					bmpRockRBTooth[9] = Bitmap.createBitmap(bmpAllToothClass, 281, 772, 82, 90);
					bmpRockRBTooth[10] = Bitmap.createBitmap(bmpAllToothClass, 533, 769, 81, 90);
					bmpRockRBTooth[11] = Bitmap.createBitmap(bmpAllToothClass, 374, 864, 82, 90);
					bmpRockRBTooth[12] = Bitmap.createBitmap(bmpAllToothClass, 373, 677, 82, 90);
					bmpRockRBTooth[13] = Bitmap.createBitmap(bmpAllToothClass, 624, 854, 83, 89);
					bmpRockRBTooth[14] = Bitmap.createBitmap(bmpAllToothClass, 460, 474, 83, 88);
					bmpRockRBTooth[15] = Bitmap.createBitmap(bmpAllToothClass, 709, 645, 85, 87);
					bmpRockRBTooth[16] = Bitmap.createBitmap(bmpAllToothClass, 545, 467, 86, 87);
					bmpRockRBTooth[17] = Bitmap.createBitmap(bmpAllToothClass, 915, 872, 87, 85);
					bmpRockRBTooth[18] = Bitmap.createBitmap(bmpAllToothClass, 915, 263, 88, 85);
					bmpRockRBTooth[19] = Bitmap.createBitmap(bmpAllToothClass, 915, 176, 88, 85);
					bmpRockRBTooth[20] = Bitmap.createBitmap(bmpAllToothClass, 915, 89, 88, 85);
				}
			}

		}

		// All tooth slices have been cut, so the tooth atlas is freed.
		bmpAllToothClass.recycle();

		// 去齿图片的加载
		if (father.iGamePointCnt != 0) {
			// A second atlas supplies the image slots for teeth with game points, indexed
			// [tooth][point] as aToothStrct refers to them.
			bmpAllQuchiClass = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.quchi));
			bmpToothClass[0][0] = Bitmap.createBitmap(bmpAllQuchiClass, 243, 201, 41, 42);
			bmpToothClass[0][1] = Bitmap.createBitmap(bmpAllQuchiClass, 133, 208, 34, 30);
			bmpToothClass[0][2] = Bitmap.createBitmap(bmpAllQuchiClass, 446, 158, 59, 62);
			bmpToothClass[1][1] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 288, 29, 34);
			bmpToothClass[1][2] = Bitmap.createBitmap(bmpAllQuchiClass, 446, 158, 59, 62);
			bmpToothClass[2][2] = Bitmap.createBitmap(bmpAllQuchiClass, 168, 296, 31, 42);
			bmpToothClass[3][2] = Bitmap.createBitmap(bmpAllQuchiClass, 247, 154, 37, 45);
			bmpToothClass[4][2] = Bitmap.createBitmap(bmpAllQuchiClass, 169, 249, 42, 45);
			bmpToothClass[5][2] = Bitmap.createBitmap(bmpAllQuchiClass, 79, 248, 43, 32);
			bmpToothClass[6][1] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 252, 30, 34);
			bmpToothClass[6][2] = Bitmap.createBitmap(bmpAllQuchiClass, 359, 195, 59, 62);
			bmpToothClass[7][0] = Bitmap.createBitmap(bmpAllQuchiClass, 243, 245, 41, 42);
			bmpToothClass[7][1] = Bitmap.createBitmap(bmpAllQuchiClass, 133, 240, 34, 30);
			bmpToothClass[7][2] = Bitmap.createBitmap(bmpAllQuchiClass, 359, 195, 59, 62);
			bmpToothClass[8][0] = Bitmap.createBitmap(bmpAllQuchiClass, 110, 2, 106, 65);
			bmpToothClass[8][1] = Bitmap.createBitmap(bmpAllQuchiClass, 371, 96, 79, 43);
			bmpToothClass[8][2] = Bitmap.createBitmap(bmpAllQuchiClass, 288, 83, 81, 40);
			bmpToothClass[9][0] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 2, 106, 67);
			bmpToothClass[9][1] = Bitmap.createBitmap(bmpAllQuchiClass, 371, 96, 79, 43);
			bmpToothClass[9][2] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 204, 75, 46);
			bmpToothClass[10][0] = Bitmap.createBitmap(bmpAllQuchiClass, 170, 189, 71, 58);
			bmpToothClass[10][1] = Bitmap.createBitmap(bmpAllQuchiClass, 202, 75, 84, 77);
			bmpToothClass[10][2] = Bitmap.createBitmap(bmpAllQuchiClass, 91, 154, 77, 52);
			bmpToothClass[11][1] = Bitmap.createBitmap(bmpAllQuchiClass, 452, 96, 58, 60);
			bmpToothClass[11][2] = Bitmap.createBitmap(bmpAllQuchiClass, 367, 141, 77, 52);
			bmpToothClass[12][2] = Bitmap.createBitmap(bmpAllQuchiClass, 34, 252, 29, 37);
			bmpToothClass[13][2] = Bitmap.createBitmap(bmpAllQuchiClass, 79, 208, 52, 38);
			bmpToothClass[14][2] = Bitmap.createBitmap(bmpAllQuchiClass, 124, 272, 42, 44);
			bmpToothClass[16][1] = Bitmap.createBitmap(bmpAllQuchiClass, 286, 243, 56, 75);
			bmpToothClass[16][2] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 71, 87, 66);
			bmpToothClass[15][2] = Bitmap.createBitmap(bmpAllQuchiClass, 213, 289, 42, 37);
			bmpToothClass[17][0] = Bitmap.createBitmap(bmpAllQuchiClass, 286, 183, 71, 58);
			bmpToothClass[17][1] = Bitmap.createBitmap(bmpAllQuchiClass, 314, 2, 84, 79);
			bmpToothClass[17][2] = Bitmap.createBitmap(bmpAllQuchiClass, 2, 139, 87, 63);
			bmpToothClass[18][0] = Bitmap.createBitmap(bmpAllQuchiClass, 218, 2, 94, 71);
			bmpToothClass[18][1] = Bitmap.createBitmap(bmpAllQuchiClass, 400, 49, 81, 45);
			bmpToothClass[18][2] = Bitmap.createBitmap(bmpAllQuchiClass, 288, 125, 77, 56);
			bmpToothClass[19][0] = Bitmap.createBitmap(bmpAllQuchiClass, 110, 69, 90, 83);
			bmpToothClass[19][1] = Bitmap.createBitmap(bmpAllQuchiClass, 400, 2, 81, 45);
			bmpToothClass[19][2] = Bitmap.createBitmap(bmpAllQuchiClass, 170, 154, 75, 33);
			// Freed right after cutting, like the other atlases.
			bmpAllQuchiClass.recycle();
		}

		// Foam-phase images exist only under the same condition InitAll uses to enter the foam
		// phase.
		if (father.iGamePointCnt == 0 && father.iIsScalerFlag == SCALER_ON) {
			// Four foam growth frames, indexed by iFoamAnimaIdx.
			bmpFoamAnima = new Bitmap[FOAM_FRAME_NUM];
			bmpScalerFlag = new Bitmap[2];
			bmpScalerTools = new Bitmap[3];
			bmpFoamTools = new Bitmap[4];
			bmpScalerToolsClass = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.xiyagongju));
			bmpFoamAnima[0] = Bitmap.createBitmap(bmpScalerToolsClass, 526, 680, 200, 200);
			bmpFoamAnima[1] = Bitmap.createBitmap(bmpScalerToolsClass, 736, 478, 200, 200);
			bmpFoamAnima[2] = Bitmap.createBitmap(bmpScalerToolsClass, 534, 478, 200, 200);
			bmpFoamAnima[3] = Bitmap.createBitmap(bmpScalerToolsClass, 736, 276, 200, 200);

			// Top and bottom guide images, drawn in step 1 before spraying starts.
			bmpScalerFlag[0] = Bitmap.createBitmap(bmpScalerToolsClass, 534, 139, 480, 135);
			bmpScalerFlag[1] = Bitmap.createBitmap(bmpScalerToolsClass, 534, 2, 480, 135);

			// Two animated scaler pieces toggled by iScalerNum, with the scaler body at index 2.
			bmpScalerTools[0] = Bitmap.createBitmap(bmpScalerToolsClass, 938, 397, 58, 119);
			bmpScalerTools[1] = Bitmap.createBitmap(bmpScalerToolsClass, 938, 276, 58, 119);
			bmpScalerTools[2] = Bitmap.createBitmap(bmpScalerToolsClass, 2, 2, SCALER_TOOLS_WIDTH, SCALER_TOOLS_HEIGHT);
			// Foam tool body at index 0 and three spray frames at 1-3, selected by
			// iScalerFrameCnt.
			bmpFoamTools[0] = Bitmap.createBitmap(bmpScalerToolsClass, 2, 532, FOAM_TOOLS_WIDTH, FOAM_TOOLS_HEIGHT);
			bmpFoamTools[1] = Bitmap.createBitmap(bmpScalerToolsClass, 938, 671, 35, 151);
			bmpFoamTools[2] = Bitmap.createBitmap(bmpScalerToolsClass, 975, 518, 35, 151);
			bmpFoamTools[3] = Bitmap.createBitmap(bmpScalerToolsClass, 938, 518, 35, 151);
			bmpScalerToolsClass.recycle();
			// Whole-mouth picture drawn over the teeth once suction starts.
			bmpScalerTooth = GraphicsTools.decodeStream(this.context.getResources().openRawResource(R.drawable.scalertooth));
		}

	}

	/**
	 * Recycles every bitmap LoadRes created. It re-tests the same flags so that arrays never
	 * allocated are not touched, then frees the public screen's bitmaps and the sounds.
	 */
	@Override
	public void ReleaseRes() {
		for (int i = 0; i < MAX_TOOTH_DATA; i++) {
			for (int j = 0; j < MAX_TOOTH_POINT; j++) {
				if (bmpToothClass[i][j] != null) {
					bmpToothClass[i][j].recycle();
				}
			}
		}

		// The rocking arrays are allocated only under this combined condition, so it guards their
		// loops.
		if (father.bDyDisplayFlag[1]) {
			if (father.sToothInfo[1].iToothGamePoint == father.TOOTH_DY_SWAY && father.iGamePointCnt != 0) {
				for (int i = 0; i < 21; i++) {
					if (bmpRockLTTooth[i] != null) {
						bmpRockLTTooth[i].recycle();
					}
				}
			}
		}

		if (father.bDyDisplayFlag[6]) {
			if (father.sToothInfo[6].iToothGamePoint == father.TOOTH_DY_SWAY && father.iGamePointCnt != 0) {
				for (int i = 0; i < 21; i++) {
					if (bmpRockRTTooth[i] != null) {
						bmpRockRTTooth[i].recycle();
					}
				}
			}
		}

		if (father.bDyDisplayFlag[11]) {
			if (father.sToothInfo[11].iToothGamePoint == father.TOOTH_DY_SWAY && father.iGamePointCnt != 0) {
				for (int i = 0; i < 21; i++) {
					if (bmpRockLBTooth[i] != null) {
						bmpRockLBTooth[i].recycle();
					}
				}
			}
		}

		if (father.bDyDisplayFlag[16]) {
			if (father.sToothInfo[16].iToothGamePoint == father.TOOTH_DY_SWAY && father.iGamePointCnt != 0) {
				for (int i = 0; i < 21; i++) {
					if (bmpRockRBTooth[i] != null) {
						bmpRockRBTooth[i].recycle();
					}
				}
			}
		}

		for (int i = 0; i < 4; i++) {
			if (bmpInsertTooth[i] != null) {
				bmpInsertTooth[i].recycle();
			}
		}

		for (int i = 0; i < 4; i++) {
			if (bmpJYTooth[i] != null) {
				bmpJYTooth[i].recycle();
			}
		}

		for (int i = 0; i < 8; i++) {
			if (bmpTongue[i] != null) {
				bmpTongue[i].recycle();
			}
		}

		// Foam-phase bitmaps exist only in that mode; the arrays are null otherwise.
		if (father.iGamePointCnt == 0 && father.iIsScalerFlag == SCALER_ON) {
			for (int i = 0; i < FOAM_FRAME_NUM; i++) {
				if (bmpFoamAnima[i] != null) {
					bmpFoamAnima[i].recycle();
				}
			}

			for (int i = 0; i < 2; i++) {
				if (bmpScalerFlag[i] != null) {
					bmpScalerFlag[i].recycle();
				}
			}

			for (int i = 0; i < 3; i++) {
				if (bmpScalerTools[i] != null) {
					bmpScalerTools[i].recycle();
				}
			}

			for (int i = 0; i < 4; i++) {
				if (bmpFoamTools[i] != null) {
					bmpFoamTools[i].recycle();
				}

			}

			if (bmpScalerTooth != null) {
				bmpScalerTooth.recycle();
			}
		}

		cPublicScreen.Release();
		bmpTools.recycle();
		ReleaseSound();
	}

	/**
	 * Sets the pause-overlay flag from cPublicScreen.OnKey(). While it is true, Logic does nothing
	 * and touches go to the overlay.
	 */
	@Override
	public void OnKey(KeyEvent event) {
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}

	/**
	 * Per-frame update, skipped entirely while paused or after time runs out. Timers compare
	 * against wall-clock stamps, so time spent paused counts as elapsed once updates resume. Foam
	 * processing runs before the sound controls so they see this frame's flags, and the result
	 * display runs after StarAnimation so that step 4 set there shows in the same pass.
	 */
	@Override
	public void Logic() {
		if (!cPublicScreen.bBackMenuFlag) {
			if (!father.bTimeOverFlag) {
				StartBackgroundSound();
				DisplayTongueCale();
				DisplayFocusCale();
				DisplayMoveMenu();
				DisplayRockTooth();
				DisplayMenuTouchError();
				DisplayMenuErrorScore();
				FoamAnimFramProcess();
				CalcScalerFlagAlphaTime();
				FoamSpoutSoundCtrl();
				FoamSuckInSoundCtrl();
				StarAnimation();
				DisplayGameResult(); // 游戏结果显示
				ScoreIsZero();
				FoamSpoutDelayProcess();
				DentalDiseaseDelayProcess();
			}
		}
	}

	/**
	 * Once the level score reaches zero or less, the game-over animation plays, and its result
	 * decides when NextScreenProc leaves.
	 */
	private void ScoreIsZero() {
		if (father.iCurrLevelScore <= 0) {
			bBackLevelFlag = cPublicScreen.GameOverAnim();
		}
	}

	/**
	 * Starts the background music once per InitSound, then clears the shared flag.
	 */
	private void StartBackgroundSound() {
		if (father.bBackGroundSoundFirst) {
			father.bBackGroundSoundFirst = false;
			if (LevelTools.bMusicFlag) {
				father.mpBackground.start();
			}
		}
	}

	/**
	 * Runs once, because iStartNum is -1 only the first time. It adds iIsScalerFlag to the shared
	 * father.GAME_POINT_SAVE, so the scaling stage counts as a game point. The average is (score -
	 * 100) divided by that count, banded into 0-3 stars. Example: score 250 with 3 points gives
	 * 150 / 3 = 50, compared against the GAME_nSTAR_SCORE thresholds.
	 */
	private void GameAllScoreCale() {
		if (iStartNum == -1) {
			father.GAME_POINT_SAVE = father.GAME_POINT_SAVE + father.iIsScalerFlag;
			iGameAverageScore = (father.iCurrLevelScore - 100) / father.GAME_POINT_SAVE;
			if (iGameAverageScore >= father.GAME_3STAR_SCORE) {
				iStartNum = 3;
			} else if (iGameAverageScore >= father.GAME_2STAR_SCORE) {
				iStartNum = 2;
			} else if (iGameAverageScore >= father.GAME_1STAR_SCORE) {
				iStartNum = 1;
			} else
				iStartNum = 0;
		}
	}

	/**
	 * Shows the outcome once the star animation has finished (step 4), or when the level has no
	 * game points and no scaling, leaving nothing to do. It stops the clock and calls the display
	 * on each frame until it reports completion through bBackLevelFlag.
	 */
	private void DisplayGameResult() {
		if (iScalerStep == 4 || (father.iGamePointCnt == 0 && father.iIsScalerFlag == SCALER_OFF)) {
			father.bTimePauseFlag = true;
			GameAllScoreCale();
			if (iStartNum != 0) {
				// On level 1, a passing result sets father.bRateFlag once, guarded by the global
				// LevelTools.bFirstRateFlag.
				if (father.iCurrLevelIdx == 1) {
					if (!LevelTools.bFirstRateFlag) {
						LevelTools.bFirstRateFlag = true;
						father.bRateFlag = true;
					}
				}
				bBackLevelFlag = cPublicScreen.ScoreAndResult(iStartNum, iGameAverageScore);
			} else {
				// 游戏失败动画
				bBackLevelFlag = cPublicScreen.GameOverAnim(iGameAverageScore);
			}
		}
	}

	/**
	 * When the result or game-over display is done, passes the star count to
	 * LevelTools.LevelStorage and returns to the level screen on the page that holds this level:
	 * levels up to 6 on page 0, 7-12 on page 1, later ones on page 2. Example: level 9 opens
	 * LEVEL_PAGE1.
	 */
	@Override
	public void NextScreenProc() {
		if (bBackLevelFlag) {
			father.OldLevelReset();
			LevelTools.LevelStorage(iStartNum);
			// 创建一个关卡界面
			GuanKa.bGameCompleteFlag = true;
			if (father.iCurrLevelIdx <= 6) {
				GuanKa.iNextIn = GuanKa.LEVEL_PAGE0;
			} else if (father.iCurrLevelIdx > 6 && father.iCurrLevelIdx <= 12) {
				GuanKa.iNextIn = GuanKa.LEVEL_PAGE1;
			} else {
				GuanKa.iNextIn = GuanKa.LEVEL_PAGE2;
			}

			this.father.setCurrentScreen(new GuanKa(context, father)); // 进入下一个界面
		}
		// Called on every pass, whatever bBackLevelFlag holds.
		cPublicScreen.GameOverProc();
	}

	/**
	 * Moves two stars through their five random teeth: set A every 200 ms and set B every 300 ms.
	 * The old stamps start at 0, so each first tick fires at once. B reaches index 4 after 900 ms,
	 * and on its next tick, about 1.2 s in, the animation ends and iScalerStep becomes 4.
	 */
	private void StarAnimation() {
		if (bStarFlag) {
			lNowStarFTime = System.currentTimeMillis();
			if ((lNowStarFTime - lOldStarFTime) >= STAR_F_TIME) {
				lOldStarFTime = lNowStarFTime;
				// While the fade key matches set A's index, alpha drops by 40 every 50 ms (255,
				// 215, and so on down to 0). When A moves on, alpha resets and the key catches up
				// by one.
				if (iStarKeyA == iStarFKey) {
					iStarAlpha -= 40;
					if (iStarAlpha < 0)
						iStarAlpha = 0;
					pStarPaint.setAlpha(iStarAlpha);
				} else {
					iStarAlpha = 255;
					iStarFKey++;
				}
			}

			lNowStarATime = System.currentTimeMillis();
			if ((lNowStarATime - lOldStarATime) >= STAR_TIME_A) {
				lOldStarATime = lNowStarATime;
				// Set A stops at its last point, 4, and waits for set B to end the animation.
				if (iStarKeyA < 4) {
					iStarKeyA++;
				}

			}

			lNowStarBTime = System.currentTimeMillis();
			if ((lNowStarBTime - lOldStarBTime) >= STAR_TIME_B) {
				lOldStarBTime = lNowStarBTime;
				if (iStarKeyB < 4) {
					iStarKeyB++;
				} else {
					bStarFlag = false;
					iScalerStep = 4;
				}
			}
		}
	}

	/**
	 * Pulses the guide images during the foam phase. Alpha rises 0, 20, ... 240, then 255, then
	 * wraps to 0, one step per 50 ms, so a cycle takes about 700 ms. The paint receives the value
	 * before it is advanced.
	 */
	private void CalcScalerFlagAlphaTime() {
		if (!bMainMenuOrFoamSel) {
			lNowAlphaTime = System.currentTimeMillis();
			if ((lNowAlphaTime - lOldAlphaTime) >= ALPHA_TIME) {
				lOldAlphaTime = lNowAlphaTime;
				pScalerFlagPaint.setAlpha(iAlphaVal);
				if (iAlphaVal >= 255) {
					iAlphaVal = 0;
				} else {
					iAlphaVal = Math.min(iAlphaVal + 20, 255);
				}
			}
		}
	}

	/**
	 * Puts both menu columns back off screen so DisplayMoveMenu slides them in again, and clears
	 * the last menu choice.
	 */
	private void MenuLocalReset() {
		iToolsMenuX[0] = 0 - iToolsWidth;
		iToolsMenuX[1] = 0 - iToolsWidth;
		iToolsMenuX[2] = 0 - iToolsWidth;
		iToolsMenuX[3] = 0 - iToolsWidth;

		iToolsMenuX[4] = DeviceConfig.WIDTH;
		iToolsMenuX[5] = DeviceConfig.WIDTH;
		iToolsMenuX[6] = DeviceConfig.WIDTH;
		iToolsMenuX[7] = DeviceConfig.WIDTH;

		iToolsLeftX = iToolsMenuX[0];
		iToolsRightX = iToolsMenuX[4];

		father.iMenuTouchVal = DATA_NULL;

	}

	/**
	 * During spraying, lists the teeth still without foam on each frame. If the count has not
	 * changed for FOAM_TIME (3 s), a focus ring goes on one of them at random, once per stall; any
	 * progress hides the ring and restarts the wait.
	 */
	private void FoamSpoutDelayProcess() {
		if (bFoamIncre) {
			if (bFoamSpoutFlag) {
				int iCurrFoamCount = 0;
				lNewFoamContTime = System.currentTimeMillis();
				for (int i = 0; i < 24; i++) {
					if (!bFoamIncFlag[i]) {
						FOAM_NO_SPOUT[iCurrFoamCount] = i;
						iCurrFoamCount++;
					}
				}
				if (iOldFoamCount != iCurrFoamCount) {
					bFocusFlg = false;
					bFirstCaleFoamFocusFlag = true;
					iOldFoamCount = iCurrFoamCount;
					lOldFoamContTime = lNewFoamContTime;
				} else {
					if (lNewFoamContTime - lOldFoamContTime >= FOAM_TIME) {
						if (bFirstCaleFoamFocusFlag) {
							bFirstCaleFoamFocusFlag = false;
							// Math.random() is below 1, so the index lies in 0 to
							// iCurrFoamCount-1; for example, 5 teeth left gives 0-4.
							int iRandomIdx = (int) (Math.random() * iCurrFoamCount);
							iDisplayFocusLocal = FOAM_NO_SPOUT[iRandomIdx];
							bFocusFlg = true;
							// Values 0-19 address sToothInfo; values 20-23 address sJYToothInfo at
							// the index minus 20.
							if (iDisplayFocusLocal <= 19) {
								iFocusX = father.sToothInfo[iDisplayFocusLocal].TouchNewPointX;
								iFocusY = father.sToothInfo[iDisplayFocusLocal].TouchNewPointY;
								iFocusW = father.sToothInfo[iDisplayFocusLocal].TouchNewLocalH;
								iFocusH = father.sToothInfo[iDisplayFocusLocal].TouchNewLocalH;
							} else {
								iFocusX = father.sJYToothInfo[iDisplayFocusLocal - 20].TouchNewPointX;
								iFocusY = father.sJYToothInfo[iDisplayFocusLocal - 20].TouchNewPointY;
								iFocusW = father.sJYToothInfo[iDisplayFocusLocal - 20].TouchNewLocalH;
								iFocusH = father.sJYToothInfo[iDisplayFocusLocal - 20].TouchNewLocalH;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Idle disease hint. Once PROMPT_TIME (5 s) has passed since InitAll, a pass with the menus
	 * closed focuses the lowest-numbered tooth that has a game point and opens the menus.
	 * lOldDentalContTime is set only in InitAll, so after the first 5 s the time check passes on
	 * every frame.
	 */
	private void DentalDiseaseDelayProcess() {
		lNewDentalContTime = System.currentTimeMillis();
		if (lNewDentalContTime - lOldDentalContTime >= PROMPT_TIME) {
			if (!bMenuEnFlg) {
				father.iTouchToothIdx = DetectTouchLocal(0, 0, true);
				if (father.iTouchToothIdx != DATA_NULL) {
					bFocusFlg = true;
					iFocusFramIdx = 0;
					iFocusX = father.sToothInfo[father.iTouchToothIdx].TouchNewPointX;
					iFocusY = father.sToothInfo[father.iTouchToothIdx].TouchNewPointY;
					iFocusW = father.sToothInfo[father.iTouchToothIdx].TouchNewLocalH;
					iFocusH = father.sToothInfo[father.iTouchToothIdx].TouchNewLocalH;
					bMenuEnFlg = true;
				}
			}
		}
	}

	/**
	 * Drives the foam phase each frame. After all 24 teeth carry foam, it waits FOAM_DELAY and
	 * moves to step 2 with the menus back. After all 24 have been sucked, it fixes the end time
	 * and score once, waits FOAM_DELAY, then shows the score panel until it reports done and moves
	 * to step 3 with stars. Finally it tests the tool tip against the teeth and advances the foam
	 * frames of marked teeth.
	 */
	private void FoamAnimFramProcess() {
		if (!bMainMenuOrFoamSel) {
			CalcScalerFrame();

			// This check comes first, so the removal branch is reached only once CalcFoamFrame has
			// cleared some spray mark during suction.
			if (DetectIncreaseAllFoam()) {
				if (bFoamIncDelayBeginFlg) {
					lFoamDelayOldTime = System.currentTimeMillis();
					bFoamIncDelayBeginFlg = false;
				}
				lFoamDelayCurrTime = System.currentTimeMillis();
				if ((lFoamDelayCurrTime - lFoamDelayOldTime) >= FOAM_DELAY) {
					// bFoamSpoutFlag is cleared right after, so the switch to step 2 happens only
					// once.
					if (bFoamSpoutFlag) {
						iScalerStep = 2;
						MenuLocalReset();
						bMenuEnFlg = true;
						cPublicScreen.DisplayMove();
					}

					bFoamSpoutFlag = false;
				}
			} else if (DetectReduceAllFoam()) {
				// The end time and score are taken on the first frame all teeth are cleared, not
				// after the delay.
				if (bFoamRecDelayBeginFlg) {
					lFoamDelayOldTime = System.currentTimeMillis();
					lScaleEndTime = lFoamDelayOldTime;

					ScalerScoreCale();

					bFoamRecDelayBeginFlg = false;
				}

				lFoamDelayCurrTime = System.currentTimeMillis();
				if ((lFoamDelayCurrTime - lFoamDelayOldTime) >= FOAM_DELAY) {
					if (iScalerStep == 2) {
						bScalerScoreDisplayFlag = true;
						// Called on every frame after the delay; the step advances only when the
						// panel reports it has finished.
						bScalerScoreFlag = cPublicScreen.DisplayScoreResult(iScalerScore);
						if (bScalerScoreFlag) {
							iScalerStep = 3;
							bStarFlag = true;
							father.bTimePauseFlag = true;
						}
					}

				}
			}
			// The tested point is the active tool's tip: rest position plus drag offset plus tip
			// offset.
			if (bFoamIncre) {
				DetectFoamLocal(iScalerInitX + iSubTouchX + cFoamToolsData.iNowDrawSomePointX, iScalerInitY + iSubTouchY
						+ cFoamToolsData.iNowDrawSomePointY); // 工具尖端为泡沫计算基点
			} else {
				DetectFoamLocal(iScalerInitX + iSubTouchX + cScalerToolsData.iNowDrawSomePointX, iScalerInitY + iSubTouchY
						+ cScalerToolsData.iNowDrawSomePointY); // 工具尖端为泡沫计算基点
			}
			// Only marked teeth animate, growing during spraying and shrinking during suction.
			if (bFoamIncre) {
				for (int i = 0; i < 24; i++) {
					if (bFoamIncFlag[i])
						CalcFoamFrame(i);
				}
			} else {
				for (int i = 0; i < 24; i++) {
					if (bFoamReduceFlag[i])
						CalcFoamFrame(i);
				}
			}
		}
	}

	/**
	 * Scores the scaling stage by whole seconds between the last menu press in step 1 and the
	 * moment all foam was cleared. Up to 20 s gives 100; beyond that it loses 5 points per extra
	 * second, floored at 0. Examples: 27 s gives 100 - 7 x 5 = 65; 20.9 s truncates to 20 and
	 * gives 100; 45 s gives -25, clamped to 0.
	 */
	private void ScalerScoreCale() {
		if (((lScaleEndTime - lScaleBeginTime) / 1000) <= SCALER_BEST_TIME) {
			iScalerScore = 100;
		} else {
			iScalerScore = 100 - (int) (((lScaleEndTime - lScaleBeginTime) / 1000) - SCALER_BEST_TIME) * SCALER_SCORE_UNIT;
		}

		if (iScalerScore < 0) {
			iScalerScore = 0;
		}
	}

	/**
	 * Fades the wrong-tool overlay's paint by 32 every 50 ms: 255, 223, ..., 31, then 0, and one
	 * more tick ends the single pass and resets. While iErrorNum is 2 or more, the condition stays
	 * true, so the fade restarts after each pass and the correct-tool icon drawn with this paint
	 * keeps blinking.
	 */
	private void DisplayMenuTouchError() {
		if (bSelToolsErrorFlag || iErrorNum >= 2) {
			pSelToolsErrorPaint.setAlpha(iSelToolsErrorAlpha);
			if (iToolsSelErrorFrameCont < SEL_TOOLS_ERROR_ANIM_NUM) {
				lNowToolsErrorTime = System.currentTimeMillis();
				if ((lNowToolsErrorTime - lOldToolsErrorTime) >= SEL_TOOLS_ERROR_TIME) {
					lOldToolsErrorTime = lNowToolsErrorTime;
					if (iSelToolsErrorAlpha > 0) {
						iSelToolsErrorAlpha -= 32;
						if (iSelToolsErrorAlpha < 0)
							iSelToolsErrorAlpha = 0;
					} else {
						iToolsSelErrorFrameCont++;
						if (iToolsSelErrorFrameCont < SEL_TOOLS_ERROR_ANIM_NUM) {
							iSelToolsErrorAlpha = 255;
						}
					}
				}
			} else {
				bSelToolsErrorFlag = false;
				iToolsSelErrorFrameCont = 0;
				iSelToolsErrorAlpha = 255;
			}
		} else {
			// No error is showing, so the overlay is kept ready at full opacity.
			iSelToolsErrorAlpha = 255;
			iToolsSelErrorFrameCont = 0;
		}
	}

	/**
	 * Fades the deduction image by 32 every 100 ms. On the tick after it reaches 0, the image
	 * hides and 10 is subtracted from the level score, about 0.8 to 0.9 s after the wrong pick. A
	 * second wrong pick during the fade sets the already-true flag again, so only one deduction
	 * results.
	 */
	private void DisplayMenuErrorScore() {
		if (bSubScoreFlag) {
			pSubScorePaint.setAlpha(iSelSubScoreAlpha);
			lNowSubScoreTime = System.currentTimeMillis();
			if ((lNowSubScoreTime - lOldSubScoreTime) >= SUB_SCORE_TIME) {
				lOldSubScoreTime = lNowSubScoreTime;
				if (iSelSubScoreAlpha > 0) {
					iSelSubScoreAlpha -= 32;
					if (iSelSubScoreAlpha <= 0) {
						iSelSubScoreAlpha = 0;
					}
				} else {
					iSelSubScoreAlpha = 255;
					bSubScoreFlag = false;
					// The deduction lands here, when the fade ends, not at the moment of the wrong
					// pick.
					father.iCurrLevelScore = father.iCurrLevelScore - 10;
				}
			}
		}
	}

	/**
	 * Advances the tool animation every iScalerFrameTime ms. During spraying the frame cycles 1,
	 * 2, 3, 1 ... (index 0 is the tool body); during suction the scaler piece toggles between 0
	 * and 1.
	 */
	public void CalcScalerFrame() {
		if (bFoamIncre) {
			lScalerNewTime = System.currentTimeMillis();
			if ((lScalerNewTime - lScalerOldTime) > iScalerFrameTime) {
				lScalerOldTime = lScalerNewTime;
				if (iScalerFrameCnt >= 3)
					iScalerFrameCnt = 1;
				else
					iScalerFrameCnt++;
			}

		} else {
			lScalerNewTime = System.currentTimeMillis();
			if ((lScalerNewTime - lScalerOldTime) > iScalerFrameTime) {
				lScalerOldTime = lScalerNewTime;
				if (iScalerNum == 0)
					iScalerNum = 1;
				else
					iScalerNum = 0;
			}

		}
	}

	/**
	 * True only when all 24 teeth carry a spray mark; the loop stops at the first unmarked one.
	 */
	private boolean DetectIncreaseAllFoam() {
		boolean bTempVal = true;
		for (int i = 0; i < 24; i++) {
			if (!bFoamIncFlag[i]) {
				bTempVal = false;
				break;
			}
		}
		return bTempVal;
	}

	/**
	 * True only when the suction tool has reached all 24 teeth.
	 */
	public boolean DetectReduceAllFoam() {
		boolean bTempVal = true;
		for (int i = 0; i < 24; i++) {
			if (!bFoamReduceFlag[i]) {
				bTempVal = false;
				break;
			}
		}
		return bTempVal;
	}

	/**
	 * Steps one tooth's foam every iFoamFrameTime ms on that tooth's own timer. Spraying moves -1,
	 * 0, 1, 2, 3 and holds at 3, reaching 3 about 600 ms after the first, immediate step. Suction
	 * counts back down, and on passing 0 it parks at -1 and clears that tooth's spray mark.
	 */
	public void CalcFoamFrame(int iToothIdx) {
		if (bFoamIncre) {
			lFoamNewTime[iToothIdx] = System.currentTimeMillis();
			if ((lFoamNewTime[iToothIdx] - lFoamOldTime[iToothIdx]) > iFoamFrameTime) {
				lFoamOldTime[iToothIdx] = lFoamNewTime[iToothIdx];
				iFoamAnimaIdx[iToothIdx]++;
				if (iFoamAnimaIdx[iToothIdx] >= FOAM_FRAME_NUM - 1) {
					iFoamAnimaIdx[iToothIdx] = FOAM_FRAME_NUM - 1;
				}
			}
		} else {
			lFoamNewTime[iToothIdx] = System.currentTimeMillis();
			if ((lFoamNewTime[iToothIdx] - lFoamOldTime[iToothIdx]) > iFoamFrameTime) {
				lFoamOldTime[iToothIdx] = lFoamNewTime[iToothIdx];
				iFoamAnimaIdx[iToothIdx]--;
				if (iFoamAnimaIdx[iToothIdx] <= -1) {
					iFoamAnimaIdx[iToothIdx] = -1;
					bFoamIncFlag[iToothIdx] = false;
				}
			}
		}
	}

	/**
	 * Slides both open menu columns 10 px toward their rest positions every MENU_MOVE_TIME ms and
	 * snaps them when the left column reaches TOOLS_SPACE. Example: with 191 px icons the left X
	 * goes -181, -171, ... 9, then 19 snaps to 10, which takes 21 steps, just over a second. The
	 * per-item X arrays are refreshed from the column values on every pass while the menus are
	 * open.
	 */
	public void DisplayMoveMenu() {

		if (bMenuEnFlg) {
			lMenuAnaCurrTime = System.currentTimeMillis();
			if (lMenuAnaCurrTime - lMenuAnaOldTime > MENU_MOVE_TIME) {
				lMenuAnaOldTime = lMenuAnaCurrTime;
				if (iToolsLeftX >= TOOLS_SPACE) {
					iToolsLeftX = TOOLS_SPACE;
				} else {
					iToolsLeftX += MENU_MOVE_STEP;
					iToolsRightX -= MENU_MOVE_STEP;

					if (iToolsLeftX >= TOOLS_SPACE) {
						iToolsLeftX = TOOLS_SPACE;
						// Placed exactly at its mirror position instead of relying on the step
						// count.
						iToolsRightX = DeviceConfig.WIDTH - iToolsWidth - TOOLS_SPACE;
					}
				}

			}
			iToolsMenuX[0] = iToolsLeftX;
			iToolsMenuX[1] = iToolsLeftX;
			iToolsMenuX[2] = iToolsLeftX;
			iToolsMenuX[3] = iToolsLeftX;

			iToolsMenuX[4] = iToolsRightX;
			iToolsMenuX[5] = iToolsRightX;
			iToolsMenuX[6] = iToolsRightX;
			iToolsMenuX[7] = iToolsRightX;
		}

	}

	/**
	 * Advances the shared rocking frame through 0-20 and wraps, matching the 21-frame rocking
	 * arrays; it runs even when no tooth rocks.
	 */
	public void DisplayRockTooth() {
		lCurrRockTime = System.currentTimeMillis();
		if (lCurrRockTime - lOldRockTime > ROCK_TOOTH_DELAY) {
			lOldRockTime = lCurrRockTime;
			if (iRockCont >= 20)
				iRockCont = 0;
			else
				iRockCont++;
		}
	}

	/**
	 * Cycles the focus ring through frames 0, 1, 2 every 200 ms while the ring is shown; the frame
	 * holds while it is hidden.
	 */
	public void DisplayFocusCale() {
		if (bFocusFlg) {
			lFocusAnaCurTime = System.currentTimeMillis();
			if (lFocusAnaCurTime - lFocusAnaOldTime > FOCUS_ANIMA_TIME) {
				lFocusAnaOldTime = lFocusAnaCurTime;
				iFocusFramIdx++;
				if (iFocusFramIdx >= 3) {
					iFocusFramIdx = 0;
				}
			}
		}
	}

	/**
	 * Plays the tongue in short bursts. Every TONGUE_INTERVAL_TIME a burst is enabled, and during
	 * it the frame moves every 100 ms from 0 up to 7 and back. The burst ends after
	 * DISPLAY_FRAME_NUM steps, with frame and direction reset.
	 */
	public void DisplayTongueCale() {
		lTongValCurTime = System.currentTimeMillis();
		if (lTongValCurTime - lTongValOldTime >= TONGUE_INTERVAL_TIME) {
			lTongValOldTime = lTongValCurTime;
			NewFramFlag = true;
		}

		lTongAnaCurTime = System.currentTimeMillis();
		if ((lTongAnaCurTime - lTongAnaOldTime) >= TONGUE_ANIMA_TIME && NewFramFlag) {
			lTongAnaOldTime = lTongAnaCurTime;
			if (!bTonFramFlag) {
				iTonFramIdx++;
				if (iTonFramIdx == TONGUE_FRAME_NUM) {
					iTonFramIdx = TONGUE_FRAME_NUM - 1;
					bTonFramFlag = true;
				}
			} else {
				iTonFramIdx--;
				if (iTonFramIdx < 0) {
					iTonFramIdx = 0;
					bTonFramFlag = false;
				}
			}

			iFrameCont++;
			if (iFrameCont == DISPLAY_FRAME_NUM) {
				iFrameCont = 0;
				NewFramFlag = false;
				iTonFramIdx = 0;
				bTonFramFlag = false;
			}
		}
	}

	/**
	 * Paints one frame back to front: background, mouth, tongue, rocking teeth, base and
	 * replacement teeth (spraying only), diseased tooth images, the scaled-mouth picture once
	 * suction starts, the flagged aToothStrct images, lips, menus and their overlays, magnifier,
	 * deduction image, foam and tools, focus ring, stars, and finally the public overlay on top.
	 */
	@Override
	public void Draw(Graphics g) {
		g.m_oCanvas.drawBitmap(father.bmpBackground, null, new Rect(0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT), null);
		g.m_oCanvas.drawBitmap(father.bmpOral, null, new Rect(father.CURR_PIC_X, father.CURR_PIC_Y, father.CURR_PIC_X + father.CURR_PIC_WIDTH,
				father.CURR_PIC_Y + father.CURR_PIC_HEIGHT), null);
		// The tongue frame is stretched into the rectangle that InitTongueInfo mapped onto the
		// mouth.
		g.m_oCanvas.drawBitmap(bmpTongue[iTonFramIdx], null, new Rect(sTongueScale.NewPicLocalX, sTongueScale.NewPicLocalY, sTongueScale.NewPicLocalX
				+ sTongueScale.NewPicW, sTongueScale.NewPicLocalY + sTongueScale.NewPicH), null);

		// Rocking teeth draw their current iRockCont frame into the tooth's slot-0 rectangle; the
		// arrays exist only under this same condition.
		if (father.bDyDisplayFlag[1]) {
			if (father.sToothInfo[1].iToothGamePoint == father.TOOTH_DY_SWAY) {
				g.m_oCanvas.drawBitmap(bmpRockLTTooth[iRockCont], null, new Rect(father.sToothInfo[1].ToothNewPointX[0], father.sToothInfo[1].ToothNewPointY[0],
						father.sToothInfo[1].ToothNewPointX[0] + father.sToothInfo[1].ToothNewLocalW[0], father.sToothInfo[1].ToothNewPointY[0]
								+ father.sToothInfo[1].ToothNewLocalH[0]), null);
			}
		}

		if (father.bDyDisplayFlag[6]) {
			if (father.sToothInfo[6].iToothGamePoint == father.TOOTH_DY_SWAY) {
				g.m_oCanvas.drawBitmap(bmpRockRTTooth[iRockCont], null, new Rect(father.sToothInfo[6].ToothNewPointX[0], father.sToothInfo[6].ToothNewPointY[0],
						father.sToothInfo[6].ToothNewPointX[0] + father.sToothInfo[6].ToothNewLocalW[0], father.sToothInfo[6].ToothNewPointY[0]
								+ father.sToothInfo[6].ToothNewLocalH[0]), null);
			}
		}

		if (father.bDyDisplayFlag[11]) {
			if (father.sToothInfo[11].iToothGamePoint == father.TOOTH_DY_SWAY) {
				g.m_oCanvas.drawBitmap(bmpRockLBTooth[iRockCont], null, new Rect(father.sToothInfo[11].ToothNewPointX[0], father.sToothInfo[11].ToothNewPointY[0],
						father.sToothInfo[11].ToothNewPointX[0] + father.sToothInfo[11].ToothNewLocalW[0], father.sToothInfo[11].ToothNewPointY[0]
								+ father.sToothInfo[11].ToothNewLocalH[0]), null);
			}
		}

		if (father.bDyDisplayFlag[16]) {
			if (father.sToothInfo[16].iToothGamePoint == father.TOOTH_DY_SWAY) {
				g.m_oCanvas.drawBitmap(bmpRockRBTooth[iRockCont], null, new Rect(father.sToothInfo[16].ToothNewPointX[0], father.sToothInfo[16].ToothNewPointY[0],
						father.sToothInfo[16].ToothNewPointX[0] + father.sToothInfo[16].ToothNewLocalW[0], father.sToothInfo[16].ToothNewPointY[0]
								+ father.sToothInfo[16].ToothNewLocalH[0]), null);
			}
		}
		// Base teeth are drawn only before suction; after that the scaled-mouth picture replaces
		// them.
		if (bFoamIncre) {

			if (!father.bDyDisplayFlag[1]) {
				// A replaced tooth shows its insert image instead of the base image: slot 1 uses
				// insert 0, slot 6 uses 1, slot 11 uses 2 and slot 16 uses 3.
				if (father.bInsertToothFlag[1]) {
					g.m_oCanvas.drawBitmap(bmpInsertTooth[0], null, new Rect(father.sToothInfo[1].ToothNewPointX[0], father.sToothInfo[1].ToothNewPointY[0],
							father.sToothInfo[1].ToothNewPointX[0] + father.sToothInfo[1].ToothNewLocalW[0], father.sToothInfo[1].ToothNewPointY[0]
									+ father.sToothInfo[1].ToothNewLocalH[0]), null);
				} else {
					g.m_oCanvas.drawBitmap(bmpToothClass[1][0], null, new Rect(father.sToothInfo[1].ToothNewPointX[0], father.sToothInfo[1].ToothNewPointY[0],
							father.sToothInfo[1].ToothNewPointX[0] + father.sToothInfo[1].ToothNewLocalW[0], father.sToothInfo[1].ToothNewPointY[0]
									+ father.sToothInfo[1].ToothNewLocalH[0]), null);
				}
			}

			if (!father.bDyDisplayFlag[11]) {
				if (father.bInsertToothFlag[11]) {
					g.m_oCanvas.drawBitmap(bmpInsertTooth[2], null, new Rect(father.sToothInfo[11].ToothNewPointX[0], father.sToothInfo[11].ToothNewPointY[0],
							father.sToothInfo[11].ToothNewPointX[0] + father.sToothInfo[11].ToothNewLocalW[0], father.sToothInfo[11].ToothNewPointY[0]
									+ father.sToothInfo[11].ToothNewLocalH[0]), null);
				} else {
					g.m_oCanvas.drawBitmap(bmpToothClass[11][0], null, new Rect(father.sToothInfo[11].ToothNewPointX[0], father.sToothInfo[11].ToothNewPointY[0],
							father.sToothInfo[11].ToothNewPointX[0] + father.sToothInfo[11].ToothNewLocalW[0], father.sToothInfo[11].ToothNewPointY[0]
									+ father.sToothInfo[11].ToothNewLocalH[0]), null);
				}
			}

			if (!father.bDyDisplayFlag[6]) {
				if (father.bInsertToothFlag[6]) {
					g.m_oCanvas.drawBitmap(bmpInsertTooth[1], null, new Rect(father.sToothInfo[6].ToothNewPointX[0], father.sToothInfo[6].ToothNewPointY[0],
							father.sToothInfo[6].ToothNewPointX[0] + father.sToothInfo[6].ToothNewLocalW[0], father.sToothInfo[6].ToothNewPointY[0]
									+ father.sToothInfo[6].ToothNewLocalH[0]), null);
				} else {
					g.m_oCanvas.drawBitmap(bmpToothClass[6][0], null, new Rect(father.sToothInfo[6].ToothNewPointX[0], father.sToothInfo[6].ToothNewPointY[0],
							father.sToothInfo[6].ToothNewPointX[0] + father.sToothInfo[6].ToothNewLocalW[0], father.sToothInfo[6].ToothNewPointY[0]
									+ father.sToothInfo[6].ToothNewLocalH[0]), null);
				}
			}

			if (!father.bDyDisplayFlag[16]) {
				if (father.bInsertToothFlag[16]) {
					g.m_oCanvas.drawBitmap(bmpInsertTooth[3], null, new Rect(father.sToothInfo[16].ToothNewPointX[0], father.sToothInfo[16].ToothNewPointY[0],
							father.sToothInfo[16].ToothNewPointX[0] + father.sToothInfo[16].ToothNewLocalW[0], father.sToothInfo[16].ToothNewPointY[0]
									+ father.sToothInfo[16].ToothNewLocalH[0]), null);
				} else {
					g.m_oCanvas.drawBitmap(bmpToothClass[16][0], null, new Rect(father.sToothInfo[16].ToothNewPointX[0], father.sToothInfo[16].ToothNewPointY[0],
							father.sToothInfo[16].ToothNewPointX[0] + father.sToothInfo[16].ToothNewLocalW[0], father.sToothInfo[16].ToothNewPointY[0]
									+ father.sToothInfo[16].ToothNewLocalH[0]), null);
				}
			}
		}

		if (bFoamIncre) {
			g.m_oCanvas.drawBitmap(bmpJYTooth[0], null,
					new Rect(father.sJYToothInfo[0].ToothNewPointX[0], father.sJYToothInfo[0].ToothNewPointY[0], father.sJYToothInfo[0].ToothNewPointX[0]
							+ father.sJYToothInfo[0].ToothNewLocalW[0], father.sJYToothInfo[0].ToothNewPointY[0] + father.sJYToothInfo[0].ToothNewLocalH[0]), null);
			g.m_oCanvas.drawBitmap(bmpJYTooth[1], null,
					new Rect(father.sJYToothInfo[1].ToothNewPointX[0], father.sJYToothInfo[1].ToothNewPointY[0], father.sJYToothInfo[1].ToothNewPointX[0]
							+ father.sJYToothInfo[1].ToothNewLocalW[0], father.sJYToothInfo[1].ToothNewPointY[0] + father.sJYToothInfo[1].ToothNewLocalH[0]), null);
			g.m_oCanvas.drawBitmap(bmpJYTooth[2], null,
					new Rect(father.sJYToothInfo[2].ToothNewPointX[0], father.sJYToothInfo[2].ToothNewPointY[0], father.sJYToothInfo[2].ToothNewPointX[0]
							+ father.sJYToothInfo[2].ToothNewLocalW[0], father.sJYToothInfo[2].ToothNewPointY[0] + father.sJYToothInfo[2].ToothNewLocalH[0]), null);
			g.m_oCanvas.drawBitmap(bmpJYTooth[3], null,
					new Rect(father.sJYToothInfo[3].ToothNewPointX[0], father.sJYToothInfo[3].ToothNewPointY[0], father.sJYToothInfo[3].ToothNewPointX[0]
							+ father.sJYToothInfo[3].ToothNewLocalW[0], father.sJYToothInfo[3].ToothNewPointY[0] + father.sJYToothInfo[3].ToothNewLocalH[0]), null);
			for (int i = 0; i < 4; i++) {
				if (!father.bMyDisplayFlag[i + 2]) {
					g.m_oCanvas.drawBitmap(bmpToothClass[i + 2][0], null, new Rect(father.sToothInfo[i + 2].ToothNewPointX[0],
							father.sToothInfo[i + 2].ToothNewPointY[0], father.sToothInfo[i + 2].ToothNewPointX[0] + father.sToothInfo[i + 2].ToothNewLocalW[0],
							father.sToothInfo[i + 2].ToothNewPointY[0] + father.sToothInfo[i + 2].ToothNewLocalH[0]), null);
				}
			}

			for (int i = 0; i < 4; i++) {
				if (!father.bMyDisplayFlag[i + 12]) {
					g.m_oCanvas.drawBitmap(bmpToothClass[i + 12][0], null, new Rect(father.sToothInfo[i + 12].ToothNewPointX[0],
							father.sToothInfo[i + 12].ToothNewPointY[0], father.sToothInfo[i + 12].ToothNewPointX[0] + father.sToothInfo[i + 12].ToothNewLocalW[0],
							father.sToothInfo[i + 12].ToothNewPointY[0] + father.sToothInfo[i + 12].ToothNewLocalH[0]), null);
				}
			}
		}

		// Each aToothStrct entry names a tooth and an image slot. Entries whose bYYLisplayFlag at
		// the same list index is false show their original image here, below the scaled-mouth
		// layer.
		for (int i = 0; i < father.aToothStrct.size(); i++) {
			if (!father.bYYLisplayFlag[i]) {
				g.m_oCanvas.drawBitmap(bmpToothClass[father.aToothStrct.get(i).iToothIndex][father.aToothStrct.get(i).iToothPoint], null, new Rect(
						father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointX[father.aToothStrct.get(i).iToothPoint],
						father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointY[father.aToothStrct.get(i).iToothPoint],
						father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointX[father.aToothStrct.get(i).iToothPoint]
								+ father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewLocalW[father.aToothStrct.get(i).iToothPoint],
						father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointY[father.aToothStrct.get(i).iToothPoint]
								+ father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewLocalH[father.aToothStrct.get(i).iToothPoint]), null);
			}
		}

		// Covers the whole mouth area, hiding the layers drawn before it.
		if (!bFoamIncre) {
			g.m_oCanvas.drawBitmap(bmpScalerTooth, null, new Rect(father.CURR_PIC_X, father.CURR_PIC_Y, father.CURR_PIC_X + father.CURR_PIC_WIDTH,
					father.CURR_PIC_Y + father.CURR_PIC_HEIGHT), null);
		}

		// Entries flagged true draw father.bmpBuToothClass instead, after the scaled-mouth layer
		// so they stay visible.
		for (int i = 0; i < father.aToothStrct.size(); i++) {
			if (father.bYYLisplayFlag[i]) {
				g.m_oCanvas.drawBitmap(
						father.bmpBuToothClass[father.aToothStrct.get(i).iToothIndex][father.aToothStrct.get(i).iToothPoint],
						null,
						new Rect(father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointX[father.aToothStrct.get(i).iToothPoint],
								father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointY[father.aToothStrct.get(i).iToothPoint],
								father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointX[father.aToothStrct.get(i).iToothPoint]
										+ father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewLocalW[father.aToothStrct.get(i).iToothPoint],
								father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewPointY[father.aToothStrct.get(i).iToothPoint]
										+ father.sToothInfo[father.aToothStrct.get(i).iToothIndex].ToothNewLocalH[father.aToothStrct.get(i).iToothPoint]),
						null);
			}
		}

		// 按关卡绘制男性或女性嘴唇
		if (father.iCurrLevelIdx == 1 || father.iCurrLevelIdx == 3|| father.iCurrLevelIdx == 4 || father.iCurrLevelIdx == 7 || father.iCurrLevelIdx == 10 || father.iCurrLevelIdx == 12) {
			g.m_oCanvas.drawBitmap(father.bmpLipsMan, null, new Rect(father.LIPS_CURR_PIC_X, 0, father.LIPS_CURR_PIC_X + father.LIPS_CURR_PIC_WIDTH, 0
					+ father.LIPS_CURR_PIC_HEIGHT), null);
		} else {
			g.m_oCanvas.drawBitmap(father.bmpLipsWoman, null, new Rect(father.LIPS_CURR_PIC_X, 0, father.LIPS_CURR_PIC_X + father.LIPS_CURR_PIC_WIDTH, 0
					+ father.LIPS_CURR_PIC_HEIGHT), null);
		}

		// Every item draws its icon. Pressed items add the bmpToolsOffSel overlay, which is left
		// out after two wrong picks.
		if (bMenuEnFlg) {
			for (int i = 0; i < 8; i++) {
				if (!bMenuOkFlg[i]) {
					g.m_oCanvas
							.drawBitmap(father.bmpToolsOnSel[i], null, new Rect(iToolsMenuX[i], iToolsMenuY[i], iToolsMenuX[i] + iToolsWidth, iToolsMenuY[i]
									+ iToolsHeight), null);
				} else {
					g.m_oCanvas
							.drawBitmap(father.bmpToolsOnSel[i], null, new Rect(iToolsMenuX[i], iToolsMenuY[i], iToolsMenuX[i] + iToolsWidth, iToolsMenuY[i]
									+ iToolsHeight), null);
					if (iErrorNum < 2) {
						g.m_oCanvas.drawBitmap(father.bmpToolsOffSel, null,
								new Rect(iToolsMenuX[i], iToolsMenuY[i], iToolsMenuX[i] + iToolsWidth, iToolsMenuY[i] + iToolsHeight), null);
					}
				}
			}

			// The fading error overlay sits on the last menu item touched.
			if (bSelToolsErrorFlag && father.iMenuTouchVal != DATA_NULL) {
				g.m_oCanvas.drawBitmap(father.bmpToolsSelError, null, new Rect(iToolsMenuX[father.iMenuTouchVal], iToolsMenuY[father.iMenuTouchVal],
						iToolsMenuX[father.iMenuTouchVal] + iToolsWidth, iToolsMenuY[father.iMenuTouchVal] + iToolsHeight), pSelToolsErrorPaint);
			}
		}

		// After two wrong picks, the correct tool for the selected tooth is marked with bmpTools,
		// using the blinking error paint.
		if (iErrorNum >= 2) {
			g.m_oCanvas.drawBitmap(bmpTools, null, new Rect(iToolsMenuX[father.sToothInfo[father.iTouchToothIdx].iToolsSel],
					iToolsMenuY[father.sToothInfo[father.iTouchToothIdx].iToolsSel], iToolsMenuX[father.sToothInfo[father.iTouchToothIdx].iToolsSel]
							+ iToolsWidth, iToolsMenuY[father.sToothInfo[father.iTouchToothIdx].iToolsSel] + iToolsHeight), pSelToolsErrorPaint);
		}

		// The magnifier is shown in the tool-selection phase until a tooth is chosen, at the last
		// touch point.
		if (!bMenuEnFlg && bMainMenuOrFoamSel) {
			// 放大镜绘制
			g.m_oCanvas.drawBitmap(father.bmpMagnifier, null, new Rect(iTouchX, iTouchY, iTouchX + iMagnWidth, iTouchY + iMagnHeight), null);
		}

		// The deduction image fades with its own paint until DisplayMenuErrorScore hides it.
		if (bSubScoreFlag) {
			g.m_oCanvas.drawBitmap(father.bmpScore, null, new Rect(iScoreX, iScoreY, iScoreX + iScoreW, iScoreY + iScoreH), pSubScorePaint);
		}

		// Foam phase only. Each tooth's foam uses the current frame's bitmap and its scaled size
		// from cFoamAnimaData. Teeth 0, 1, 17, 18 and 19 shift left by their own offset, tooth 7
		// shifts left and up by its X offset, and the rest shift up by the shared Y offset.
		if (!bMainMenuOrFoamSel) {
			for (int i = 0; i < 20; i++) {
				// A marked tooth can still be at -1 until its first frame step, so both tests are
				// needed.
				if (bFoamIncFlag[i] && iFoamAnimaIdx[i] >= 0) {
					if (i == 0) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX0, father.sToothInfo[i].ToothNewPointY[0],
										father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX0 + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else if (i == 1) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX1, father.sToothInfo[i].ToothNewPointY[0],
										father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX1 + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else if (i == 7) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX7, father.sToothInfo[i].ToothNewPointY[0]
										- iNowFoamAdjuValX7, father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX7
										+ cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW, father.sToothInfo[i].ToothNewPointY[0] - iNowFoamAdjuValX7
										+ cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else if (i == 17) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX17, father.sToothInfo[i].ToothNewPointY[0],
										father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX17 + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else if (i == 18) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX18, father.sToothInfo[i].ToothNewPointY[0],
										father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX18 + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else if (i == 19) {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX19, father.sToothInfo[i].ToothNewPointY[0],
										father.sToothInfo[i].ToothNewPointX[0] - iNowFoamAdjuValX19 + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					} else {
						g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i]], null,
								new Rect(father.sToothInfo[i].ToothNewPointX[0], father.sToothInfo[i].ToothNewPointY[0] - iNowFoamAdjuVal1YAll,
										father.sToothInfo[i].ToothNewPointX[0] + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicW,
										father.sToothInfo[i].ToothNewPointY[0] - iNowFoamAdjuVal1YAll + cFoamAnimaData[iFoamAnimaIdx[i]].iNowDrawPicH), null);
					}
				}
			}

			// The guide images pulse only in step 1, before the foam tool is chosen.
			if (!bFoamSpoutFlag && iScalerStep == 1) {
				g.m_oCanvas.drawBitmap(bmpScalerFlag[0], null, new Rect(sScalerScaleTop.NewPicLocalX, sScalerScaleTop.NewPicLocalY,
						sScalerScaleTop.NewPicLocalX + sScalerScaleTop.NewPicW, sScalerScaleTop.NewPicLocalY + sScalerScaleTop.NewPicH), pScalerFlagPaint);
				g.m_oCanvas.drawBitmap(bmpScalerFlag[1], null, new Rect(sScalerScaleBottom.NewPicLocalX, sScalerScaleBottom.NewPicLocalY,
						sScalerScaleBottom.NewPicLocalX + sScalerScaleBottom.NewPicW, sScalerScaleBottom.NewPicLocalY + sScalerScaleBottom.NewPicH),
						pScalerFlagPaint);
			}

			// sJY teeth use indices 20-23 in the foam arrays and always take the shared Y offset.
			for (int i = 0; i < 4; i++) {
				if (bFoamIncFlag[i + 20] && iFoamAnimaIdx[i + 20] >= 0) {
					g.m_oCanvas.drawBitmap(bmpFoamAnima[iFoamAnimaIdx[i + 20]], null, new Rect(father.sJYToothInfo[i].ToothNewPointX[0], father.sJYToothInfo[i].ToothNewPointY[0]
								- iNowFoamAdjuVal1YAll, father.sJYToothInfo[i].ToothNewPointX[0]
								+ cFoamAnimaData[iFoamAnimaIdx[i + 20]].iNowDrawPicW, father.sJYToothInfo[i].ToothNewPointY[0] - iNowFoamAdjuVal1YAll
								+ cFoamAnimaData[iFoamAnimaIdx[i + 20]].iNowDrawPicH), null);
				}
			}

			// The spray frame is drawn first at the tool origin, then the tool body over it.
			if (bFoamIncre && bFoamSpoutFlag) {
				// 泡沫喷出动画和泡沫工具
				g.m_oCanvas.drawBitmap(bmpFoamTools[iScalerFrameCnt], null,
						new Rect(iScalerInitX + iSubTouchX, iScalerInitY + iSubTouchY, iScalerInitX + iSubTouchX + iFoamW, iScalerInitY + iSubTouchY + iFoamH),
						null);
				g.m_oCanvas.drawBitmap(bmpFoamTools[0], null, new Rect(iScalerInitX + iSubTouchX, iScalerInitY + iSubTouchY, iScalerInitX
						+ iSubTouchX + cFoamToolsData.iNowDrawPicW, iScalerInitY + iSubTouchY + cFoamToolsData.iNowDrawPicH), null);

			} else if (!bFoamIncre && bFoamSuckInFlag && iScalerStep == 2) {
				// 洗牙器及其动画
				if (!bScalerScoreDisplayFlag) {
					// The scaler body is drawn first, then the animated piece at the same origin;
					// both are hidden once the score panel shows.
					g.m_oCanvas.drawBitmap(bmpScalerTools[2], null, new Rect(iScalerInitX + iSubTouchX, iScalerInitY + iSubTouchY, iScalerInitX
							+ iSubTouchX + cScalerToolsData.iNowDrawPicW, iScalerInitY + iSubTouchY + cScalerToolsData.iNowDrawPicH), null);
					g.m_oCanvas.drawBitmap(bmpScalerTools[iScalerNum], null, new Rect(iScalerInitX + iSubTouchX, iScalerInitY + iSubTouchY, iScalerInitX
							+ iSubTouchX + iScalerW, iScalerInitY + iSubTouchY + iScalerH), null);
				}
			}
		}

		if (bFocusFlg) {
			g.m_oCanvas.drawBitmap(father.bmpFocus[iFocusFramIdx], null, new Rect(iFocusX, iFocusY, iFocusX + iFocusW, iFocusY + iFocusH), null);
		}

		// Stars appear only in step 3, which StarAnimation ends.
		if (bStarFlag && iScalerStep == 3) {
			DrawStar(g);
		}

		// Drawn last, so the pause, score and result overlays sit above everything.
		cPublicScreen.DrawBmp(g);
	}

	/**
	 * Draws one star from each random set at the slot-0 corner of the tooth its current index
	 * points to, using the shared fading paint.
	 */
	private void DrawStar(Graphics g) {
		g.m_oCanvas.drawBitmap(
				father.bmpStar,
				null,
				new Rect(father.sToothInfo[sStarInfoA[iStarKeyA]].ToothNewPointX[0], father.sToothInfo[sStarInfoA[iStarKeyA]].ToothNewPointY[0],
						father.sToothInfo[sStarInfoA[iStarKeyA]].ToothNewPointX[0] + iStarW, father.sToothInfo[sStarInfoA[iStarKeyA]].ToothNewPointY[0]
								+ iStarH), pStarPaint);
		g.m_oCanvas.drawBitmap(
				father.bmpStar,
				null,
				new Rect(father.sToothInfo[sStarInfoB[iStarKeyB]].ToothNewPointX[0], father.sToothInfo[sStarInfoB[iStarKeyB]].ToothNewPointY[0],
						father.sToothInfo[sStarInfoB[iStarKeyB]].ToothNewPointX[0] + iStarW, father.sToothInfo[sStarInfoB[iStarKeyB]].ToothNewPointY[0]
								+ iStarH), pStarPaint);
	}

	/**
	 * Picks two independent sets of tooth indices for the stars through father.ToothPointRandom
	 * and copies each list into its array. A fresh paint starts the star alpha at full.
	 */
	private void StarRandomData() {
		// 初始化
		pStarPaint = new Paint();
		ArrayList<Integer> RandomTmpA = new ArrayList<Integer>();

		RandomTmpA = father.ToothPointRandom(RANDOM_STAR_NUM);
		int iIndexData = 0;
		for (int j = 0; j < RandomTmpA.size(); j++) {
			iIndexData = RandomTmpA.get(j);
			sStarInfoA[j] = iIndexData;
		}

		ArrayList<Integer> RandomTmpB = new ArrayList<Integer>();
		RandomTmpB = father.ToothPointRandom(RANDOM_STAR_NUM);
		for (int j = 0; j < RandomTmpB.size(); j++) {
			iIndexData = RandomTmpB.get(j);
			sStarInfoB[j] = iIndexData;
		}
	}

}
