/*
 * Draws the in-level HUD (character head, animated clock, remaining time, level total) and three
 * timed overlays: the per-part score popup, the level-clear score, accuracy and star sequence, and
 * the game-over sequence, plus a pause menu with its touch handling. LoadBmp must run before
 * InitBmpDate, which sizes everything from DeviceConfig.WIDTH and the owning ScreenManager's
 * bitmaps and creates the sound players. The owner then calls DrawBmp every frame, and every
 * animation advances only inside DrawBmp, stepping on wall-clock intervals from
 * System.currentTimeMillis. Entry calls such as DisplayScoreResult, ScoreAndResult and
 * GameOverAnim only raise flags, are polled repeatedly, and report completion through their return
 * values; meanwhile they pause father's timer and disable its back menu.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.CollisionTools;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

public class PublicScreen {
    /**
     * Static, so every instance shares it: true draws bmpHead[0] in DrawBmp, false draws
     * bmpHead[1].
     */
    public static boolean bLose = true;
    private static int SUCCESS_TIME = 100;

    /**
     * Owning ScreenManager, set by LoadBmp; supplies the shared bitmaps and players, the level
     * time and score, and the pause and menu flags this class reads and writes.
     */
    private ScreenManager father = null;
    private Context context = null;
    private int iHeadX = 0, iHeadY = 0, iHeadW = 0, iHeadH = 0, iClockX = 0, iClockW = 0, iClockH = 0;
    private int iSumScoreX = 0, iSumScoreY = 0, iSumScoreW = 0, iSumScoreH = 0;//总分数区域
    private int iSumDigital = 0;//总分位数
    private int iScoreX = 0, iScoreY = 0, iScoreW = 0, iScoreH = 0;//分数区域
    /**
     * Reference digit size for a 1280-pixel-wide screen; InitChange and ScoreEndAnimation scale it
     * to DeviceConfig.WIDTH, e.g. 20x35 stays 20x35 at width 1280 and becomes 15x26 at width 960.
     */
    private final int iOldScoreW = 20;
    private final int iOldScoreH = 35;
    private int iResultX = 0, iResultY = 0, iResultW = 0, iResultH = 0;
    // 星级区域
    private int iStarX = 0, iStarY = 0, iStarW = 0, iStarH = 0;
    private Bitmap[] bmpStar;//总的星数
    private int iAccuracyW, iAccuracyH, iAccuracySecondW, iAccuracySecondH;//准确度区域（包括大小）

    private long lClockOldTime = 0, lClockNowTime = 0;
    /**
     * Current clock bitmap index, cycled 0..3 by ClockFrameCale, so father.bmpClock needs at least
     * four frames.
     */
    private int iClockFrameCont;
    private long lResultOldTime = 0, lResultNowTime = 0;//成绩结果（移动速度）
    private long lStartOldTime = 0, lStarNowTime = 0;//星级结果（移动速度）
    private long lScoreEndOldTime = 0, lScoreEndNowTime = 0;//个人成绩结果（移动结束检测）
    private long lSumScoreEndOldTime = 0, lSumScoreEndNowTime = 0;//总分数动画（结束检测）
    public Bitmap bmpHead[];
    private int iScoreNum;//分数结果移动速度
    private int iScoreResultNum;
    private int iScoreMoveNum;

    private int iStarSum;//星级数量
    private int iStarNum;

    private Matrix pmMatrix;//矩阵指针
    private float pScaleWidth;//矩阵宽度
    private float pScaleHeight;//矩阵高度
    private Paint pClockOverFlagPaint;
    private float fRoateNum;
    private float[] piOffsetTmpX;
    private float[] piOffsetTmpY;
    private final int LIGHT_ORIG_W = 784;
    private final int LIGHT_ORIG_H = 784;
    private int LIGHT_NOW_W = 0;
    private int LIGHT_NOW_H = 0;

    //返回主界面　返回控住
    private int iBtnX = 0, iBtnY = 0, iBtnW = 0, iBtnH = 0, iBgX = 0, iBgY = 0, iBgW = 0, iBgH = 0, iSpace = 0;
    /**
     * True while the pause menu is open; DrawBmp then draws the menu on top, and the travelling
     * part score stops advancing.
     */
    public boolean bBackMenuFlag;
    /**
     * Pressed state per menu button; only slots 0, 3 and 4 are set by TouchEvent and read by
     * DrawBmp, since the second (music) button has no pressed image.
     */
    private boolean[] iPressDown = new boolean[5];

    /**
     * Created by ScoreMoveAnimation at the shrunken score's position and driven in the last
     * part-score stage.
     */
    private JiaFen cPlusScore;
    public int iResultScore = 0;
    private boolean bResultScore = false;//结果显示标志
    private boolean bResultScoreYiDongFlag;//结果移动标志
    private boolean bResultScoreMoveFlag = false;
    public boolean bResult;
    public boolean bStar;
    /**
     * Lets DisplayScoreResult raise bResult on its first call only, so per-frame polling does not
     * restart the growth animation.
     */
    private boolean bResultMark = true;
    private boolean bMoveCheck = false;
    private boolean bMoveCheckIn = true;

    //准确率
    private int iAccuracy = 0;//准确度
    private int iAccuracyX, iAccuracyY, iAccuracyScoreW, iAccuracyScoreH, iAccuracyScoreX, iAccuracyScoreY, iAccuracySecondX, iAccuracySecondY;

    //结束动画
    private int iGameOverW = 0, iGameOverH = 0, iGameOverX = 0, iGameOverY = 0;
    private boolean bScela = false;
    private boolean bScoreEnd = false;
    private boolean bScoreFalg = false;
    private boolean bOverFlag = false;//游戏失败
    private int iOverNum = 0;
    private long lOverOldTime = 0, lOverNowTime = 0;
    private boolean bEnd = false;
    private boolean bStarEnd = false;

    public int SCORE_LOCAL_X;
    public int SCORE_LOCAL_Y;
    /**
     * Base tick in milliseconds: 80 for the level-clear score, half (40) for the part score and
     * game over, three quarters (60) for the stars.
     */
    public final int SCORE_TIME = 80;//分数显示间隔时间
    private boolean bMianGameFlag = false;

    private boolean bAccuracyFlag = false;//准确度显示标志
    private long lNowSuccessTime, lOldSuccessTime;//成功速度

    private int iAlphaVal = 0;
    private final int ALPHA_TIME = 50;
    private long lNowAlphaTime = 0;
    private long lOldAlphaTime = 0;
    /**
     * DrawBmp and ClockOverFlagAlphaTime show the blinking overlay once father.iCurrLevelTime is
     * at or below this value.
     */
    private int TIME_WARING = 20;

    /**
     * Latest GameOverAnim result from DrawBmp; GameOverProc reads it to leave the level.
     */
    private boolean bGameOverFlag = false;

    MediaPlayer mpAllWinSound = null;
    MediaPlayer mpWinSound = null;
    MediaPlayer mpAllFailure = null;
    MediaPlayer mpFailure = null;

    /**
     * The SoundFlag fields let each clip start at most once; the JumpFlag fields record the clip's
     * last isPlaying value, and bAllWinJumpFlag gates ScoreAndResult's return.
     */
    private boolean bPartScoreSoundFlag = true;
    private boolean bGameoverSoundFlag = true;
    private boolean bPartSoundEndJumpFlag = true;
    private boolean bGameOverEndJumpFlag = true;
    private boolean bAllWinJumpFlag = true;
    private boolean bAllWinSoundFlag = true;
    /**
     * Set only by ScoreAndResult; SumScoreEndAnimation plays the all-win clip only when it is
     * true, so the game-over path plays no win clip.
     */
    private boolean bDisplayWin = false;

    public PublicScreen() {
    }

    /**
     * True selects the main-game layout in DrawBmp; InitBmpDate also reads it, so it must be set
     * before that call.
     */
    public PublicScreen(boolean bMianGameFlag) {
        this.bMianGameFlag = bMianGameFlag;
    }

    /**
     * Uses the context saved by LoadBmp, so it must run after it; InitBmpDate calls it last.
     * Exceptions from the prepare calls are caught and discarded.
     */
    private void InitSound() {
        mpAllWinSound = MediaPlayer.create(this.context, R.raw.allwinning);
        mpWinSound = MediaPlayer.create(this.context, R.raw.winning);
        mpAllFailure = MediaPlayer.create(this.context, R.raw.allfailure);
        mpFailure = MediaPlayer.create(this.context, R.raw.failure);
        try {
            mpAllWinSound.prepare();
            mpWinSound.prepare();
            mpAllFailure.prepare();
            mpFailure.prepare();
        } catch (Exception e) {
        }
    }

    /**
     * Null checks let this run even when InitSound never ran or a create call returned null.
     */
    private void ReleaseSound() {
        if (mpAllWinSound != null)
            mpAllWinSound.release();
        if (mpWinSound != null)
            mpWinSound.release();
        if (mpAllFailure != null)
            mpAllFailure.release();
        if (mpFailure != null)
            mpFailure.release();
    }

    public void DisplayLocalReset() {
        this.bMianGameFlag = false;
    }

    public void DisplayMove() {
        this.bMianGameFlag = true;
    }

    /**
     * Frees the two head and three star bitmaps and all four players; requires LoadBmp to have
     * run, and DrawBmp must not be called afterwards because it would draw recycled bitmaps.
     */
    public void Release() {
        bmpHead[0].recycle();
        bmpHead[1].recycle();
        bmpStar[0].recycle();
        bmpStar[1].recycle();
        bmpStar[2].recycle();
        ReleaseSound();
    }

    /**
     * Stores context and father for later layout and sound setup, then decodes the head pair for
     * LevelTools.iLevels: level n (1..18) loads the renwu pair numbered 2(n-1) and 2n-1, e.g.
     * level 3 loads renwu04 and renwu05; any other value falls back to the level-1 pair.
     */
    public void LoadBmp(Context context, ScreenManager father) {
        this.context = context;
        this.father = father;
        // 初始化图片
        bmpHead = new Bitmap[2];
        // Drawn as bmpStar[iStarSum - 1] in DrawBmp, so star counts must be 1..3.
        bmpStar = new Bitmap[3];

        switch (LevelTools.iLevels) {
            // 第1个地图
            case 1: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu00));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu01));
                break;
            }
            // 地图
            case 2: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu02));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu03));
                break;
            }
            // 地图
            case 3: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu04));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu05));
                break;
            }
            // 地图
            case 4: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu06));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu07));
                break;
            }
            // 地图
            case 5: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu08));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu09));
                break;
            }
            // 地图
            case 6: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu10));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu11));
                break;
            }
            // 地图
            case 7: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu12));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu13));
                break;
            }
            // 地图
            case 8: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu14));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu15));
                break;
            }
            // 地图
            case 9: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu16));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu17));
                break;
            }
            // 地图
            case 10: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu18));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu19));
                break;
            }
            // 地图
            case 11: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu20));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu21));
                break;
            }
            // 地图
            case 12: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu22));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu23));
                break;
            }
            // 地图
            case 13: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu24));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu25));
                break;
            }
            // 地图
            case 14: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu26));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu27));
                break;
            }
            // 地图
            case 15: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu28));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu29));
                break;
            }
            // 地图
            case 16: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu30));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu31));
                break;
            }
            // 地图
            case 17: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu32));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu33));
                break;
            }
            // 地图
            case 18: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu34));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu35));
                break;
            }
            default: {
                bmpHead[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu00));
                bmpHead[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.renwu01));
                break;
            }
        }
        // 加载星级图片
        bmpStar[0] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.star1));
        bmpStar[1] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.star2));
        bmpStar[2] = GraphicsTools.decodeStream(context.getResources().openRawResource(R.drawable.star3));
    }

    /**
     * Must follow LoadBmp, because InitChange reads bmpHead[0] and father's bitmaps and InitSound
     * uses the saved context.
     */
    public void InitBmpDate() {
        // 换图(全部换)
        InitChange();
        // 返回主界面
        InitBack();
        // 成绩显示
        InitResult();
        // 白光
        LIGHT_NOW_W = LIGHT_ORIG_W * DeviceConfig.WIDTH / 1280;
        // Both sides scale by width only, keeping the square; at width 960 each is 784*960/1280 =
        // 588.
        LIGHT_NOW_H = LIGHT_ORIG_H * DeviceConfig.WIDTH / 1280;
        if (bMianGameFlag) {
            piOffsetTmpX = new float[3];// X 偏移数组
            piOffsetTmpY = new float[3];// Y 偏移数组
        }

        // --- 时钟跟新所使用
        pClockOverFlagPaint = new Paint();
        // Paint used only for the low-time clock overlay; ClockOverFlagAlphaTime changes its alpha
        // to make it blink.
        pClockOverFlagPaint.setAntiAlias(true);
        pClockOverFlagPaint.setStyle(Paint.Style.STROKE);
        InitSound();
    }

    /**
     * Star strip sized from a 960-wide reference and placed with its bottom edge on the vertical
     * center; StarAnimation grows it from here. At width 1280 it is 322x93.
     */
    private void InitResult() {

        iStarW = DeviceConfig.WIDTH * 242 / 960;
        iStarH = DeviceConfig.WIDTH * 70 / 960;
        iStarX = (DeviceConfig.WIDTH_HALF - iStarW / 2);
        iStarY = (DeviceConfig.HEIGHT_HALF - iStarH);

    }

    /**
     * Lays out the HUD row: head at (10,5) with height 127/1280 of the width and its bitmap's
     * aspect ratio, clock left of center, total-score label toward the right edge, plus start
     * sizes for the score, result and game-over graphics.
     */
    private void InitChange() {
        // 标志
        iHeadH = DeviceConfig.WIDTH * 127 / 1280;
        iHeadW = iHeadH * bmpHead[0].getWidth() / bmpHead[0].getHeight();//标志图片高度等比例缩放
        iHeadX = 10;
        iHeadY = 5;

        iAccuracyW = DeviceConfig.WIDTH * 50 / 1280;
        iAccuracyH = DeviceConfig.WIDTH * 15 / 1280;
        iAccuracySecondW = DeviceConfig.WIDTH * 10 / 800;
        iAccuracySecondH = DeviceConfig.WIDTH * 10 / 800;

//时钟
        iSumDigital = father.bmpDigital[0].getWidth() * DeviceConfig.WIDTH / 1280;
        iClockW = father.bmpClock[0].getWidth() * DeviceConfig.WIDTH / 1280;
        iClockH = iClockW * father.bmpClock[0].getHeight() / father.bmpClock[0].getWidth();
        // Leaves 1.5 digit widths right of center for the time digits, e.g. iSumDigital 40 and
        // clock width 60 at width 1280 give x = 640 - 60 - 60 = 520.
        iClockX = (DeviceConfig.WIDTH_HALF - iClockW - iSumDigital / 2 * 3);

        //GAMEOVER
        iGameOverW = DeviceConfig.WIDTH * 100 / 1280;
        iGameOverH = DeviceConfig.WIDTH * 77 / 1280;
        iGameOverX = (DeviceConfig.WIDTH_HALF - iGameOverW / 2);
        iGameOverY = (DeviceConfig.HEIGHT_HALF - iGameOverH / 2);

        //总分
        iSumScoreW = father.bmpScoreResult.getWidth() * DeviceConfig.WIDTH / 1280;
        iSumScoreH = iSumScoreW * father.bmpScoreResult.getHeight() / father.bmpScoreResult.getWidth();
        // Label, a gap of a seventh of its width and two full digit widths end at the right edge,
        // e.g. width 1280, label 140, iSumDigital 40: 1280 - 140 - 20 - 80 = 1040.
        iSumScoreX = (DeviceConfig.WIDTH - iSumScoreW - iSumScoreW / 7 - iSumDigital * 2);
        // Centers the label vertically on the clock's midline.
        iSumScoreY = iHeadY + iClockH / 2 - iSumScoreH / 2;

        iScoreW = DeviceConfig.WIDTH * iOldScoreW / 1280;
        iScoreH = iScoreW * iOldScoreH / iOldScoreW;
        iResultW = DeviceConfig.WIDTH * 600 / 960;
        iResultH = DeviceConfig.WIDTH * 600 / 960;
        iResultX = (DeviceConfig.WIDTH_HALF - iResultW / 2);
        iResultY = (DeviceConfig.HEIGHT_HALF - iResultH / 2);
        // Point 5 px right of the total-score label, the x where DrawBmp draws the total digits in
        // the local layout.
        SCORE_LOCAL_X = (iSumScoreX + iSumScoreW + 5);
        SCORE_LOCAL_Y = iSumScoreY;
    }

    /**
     * Sizes the pause panel from a 760-wide reference at a 512:349 ratio, centers it, and stacks
     * four 256:43 buttons with iSpace between them; TouchEvent hit-tests the same offsets. At
     * width 1280: panel 862x587, buttons 256x43, gap 36.
     */
    private void InitBack() {
        iBgW = DeviceConfig.WIDTH * 512 / 760;
        iBgH = iBgW * 349 / 512;
        iBgX = (DeviceConfig.WIDTH_HALF - iBgW / 2);
        iBgY = (DeviceConfig.HEIGHT_HALF - iBgH / 2);

        iBtnW = DeviceConfig.WIDTH * 256 / 1280;
        iBtnH = iBtnW * 43 / 256;
        iBtnX = (DeviceConfig.WIDTH_HALF - DeviceConfig.WIDTH * 317 / 3000);
        // First button sits about a quarter of the panel width below the panel top, using width
        // rather than height as the base.
        iBtnY = iBgY + iBgW * 246 / 1000;
        iSpace = DeviceConfig.WIDTH * 4 / 140;
    }

    /**
     * Per-frame draw that also advances the animations, in this order: HUD, part-score popup,
     * game-over overlay, level-clear overlay, time-over check, then the pause menu on top.
     */
    public void DrawBmp(Graphics g) {
        if (bMianGameFlag) {
            // In the main-game layout the head is pushed right past ZhuJieMian.iToolsLeftX plus
            // iToolsWidth, and the total score is pulled left by the same amount.
            if (bLose) {
                g.drawRectImage(bmpHead[0],
                        (ZhuJieMian.iToolsLeftX + iHeadX + ZhuJieMian.iToolsWidth), iHeadY,
                        (ZhuJieMian.iToolsLeftX + iHeadX + iHeadW + ZhuJieMian.iToolsWidth), iHeadY + iHeadH,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(bmpHead[1],
                        (ZhuJieMian.iToolsLeftX + iHeadX + ZhuJieMian.iToolsWidth), iHeadY,
                        (ZhuJieMian.iToolsLeftX + iHeadX + iHeadW + ZhuJieMian.iToolsWidth), iHeadY + iHeadH,
                        GraphicsTools.LT);
            }
            // Frame and warning alpha update before drawing; both freeze while the timer is paused
            // or over.
            ClockFrameCale();
            ClockOverFlagAlphaTime();
            g.m_oCanvas.drawBitmap(father.bmpClock[iClockFrameCont], null, new Rect(iClockX, iHeadY, iClockX + iClockW, iHeadY + iClockH), null);
            if (father.iCurrLevelTime <= TIME_WARING) {
                g.m_oCanvas.drawBitmap(father.bmpClockOver, null, new Rect(iClockX, iHeadY, iClockX + iClockW, iHeadY + iClockH), pClockOverFlagPaint);
            }
            // Time digits sit 5 px right of the clock at half a digit width each, on the score
            // label's row.
            DrawDisplayNum(father.iCurrLevelTime, father.bmpDigital, iClockX + iClockW + 5, iSumScoreY, iSumDigital / 2, iSumScoreH, g, null);
            g.drawRectImage(father.bmpScoreResult, iSumScoreX - ZhuJieMian.iToolsLeftX - ZhuJieMian.iToolsWidth, iSumScoreY,
                    (iSumScoreX + iSumScoreW - ZhuJieMian.iToolsLeftX - ZhuJieMian.iToolsWidth), iSumScoreY + iSumScoreH,
                    GraphicsTools.LT);
            DrawDisplayNum(father.iCurrLevelScore, father.bmpDigital, iSumScoreX + iSumScoreW + 5 - ZhuJieMian.iToolsLeftX - ZhuJieMian.iToolsWidth, iSumScoreY, iSumDigital / 2, iSumScoreH, g, null);
        } else {
            if (bLose) {
                g.drawRectImage(bmpHead[0],
                        iHeadX, iHeadY,
                        iHeadX + iHeadW, iHeadY + iHeadH,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(bmpHead[1],
                        iHeadX, iHeadY,
                        iHeadX + iHeadW, iHeadY + iHeadH,
                        GraphicsTools.LT);
            }
            ClockFrameCale();
            ClockOverFlagAlphaTime();
            g.m_oCanvas.drawBitmap(father.bmpClock[iClockFrameCont], null, new Rect(iClockX, iHeadY, iClockX + iClockW, iHeadY + iClockH), null);
            if (father.iCurrLevelTime <= TIME_WARING) {
                g.m_oCanvas.drawBitmap(father.bmpClockOver, null, new Rect(iClockX, iHeadY, iClockX + iClockW, iHeadY + iClockH), pClockOverFlagPaint);
            }
            DrawDisplayNum(father.iCurrLevelTime, father.bmpDigital, iClockX + iClockW + 5, iSumScoreY, iSumDigital / 2, iSumScoreH, g, null);
            //总分数图片
            g.drawRectImage(father.bmpScoreResult, iSumScoreX, iSumScoreY,
                    iSumScoreX + iSumScoreW, iSumScoreY + iSumScoreH,
                    GraphicsTools.LT);
            //总分数数字
            DrawDisplayNum(father.iCurrLevelScore, father.bmpDigital, iSumScoreX + iSumScoreW + 5, iSumScoreY, iSumDigital / 2, iSumScoreH, g, null);
        }
        //成功率显示
        if (bResultScore) {
            // Three consecutive stages chosen by flags: grow at center (bResult), shrink
            // (bResultScoreMoveFlag), then travel via JiaFen (bResultScoreYiDongFlag).
            if (bResult) {
                ScoreAnimation();
                DrawDisplayNum(iResultScore, father.bmpDigital, iScoreX, iScoreY, iScoreW, iScoreH, g, null);
            } else if (bResultScoreMoveFlag) {
                ScoreMoveAnimation();
                DrawDisplayNum(iResultScore, father.bmpDigital, iScoreX, iScoreY, iScoreW, iScoreH, g, null);
            } else if (bResultScoreYiDongFlag) {
                // Once MoveAndCheck returns true the score joins the level total exactly once,
                // since bMoveCheck then stays true, this block stops running and the travelling
                // digits disappear. With the menu open the move is not advanced but the digits are
                // still drawn.
                if (!bMoveCheck) {
                    if (!bBackMenuFlag) {
                        bMoveCheck = cPlusScore.MoveAndCheck();
                        if (bMoveCheck) {
                            father.iCurrLevelScore += iResultScore;
                        }
                    }
                    DrawDisplayNum(iResultScore, father.bmpDigital, cPlusScore.iScoreX, cPlusScore.iScoreY, iScoreW, iScoreH, g, null);
                }
                // Runs each frame in this stage so its start time keeps refreshing until
                // bMoveCheck becomes true.
                ScoreEndAnimation();
            }
        }

        // 失败画面
        if (bOverFlag) {
            OverAnimation();
            g.drawRectImage(father.bmpGameOver, iGameOverX, iGameOverY,
                    iGameOverX + iGameOverW, iGameOverY + iGameOverH,
                    GraphicsTools.LT);
            // The accuracy line appears only after GameOverAnim(int); the no-argument form, also
            // used by the time-over path, clears bAccuracyFlag.
            if (bAccuracyFlag) {
                g.drawRectImage(father.bmpAccuracy[0], iAccuracyX, iAccuracyY,
                        iAccuracyX + iAccuracyW, iAccuracyY + iAccuracyH,
                        GraphicsTools.LT);
                DrawDisplayNum(iAccuracy, father.bmpDigital, iAccuracyScoreX, iAccuracyScoreY, iAccuracyScoreW, iAccuracyScoreH, g, null);
                g.drawRectImage(father.bmpAccuracy[1], iAccuracySecondX, iAccuracySecondY,
                        iAccuracySecondX + iAccuracySecondW, iAccuracySecondY + iAccuracySecondH,
                        GraphicsTools.LT);//父类百分号
            }
            SumScoreEndAnimation();
        }
        // Level-clear overlay: level total, accuracy digits and a percent-sign image, then the
        // star strip once ScoreAnimation has finished and set bStar.
        if (bScoreFalg) {
            bScela = true;
            ScoreAnimation();
            DrawDisplayNum(father.iCurrLevelScore, father.bmpDigital, iScoreX, iScoreY, iScoreW, iScoreH, g, null);
            g.drawRectImage(father.bmpAccuracy[0], iAccuracyX, iAccuracyY,
                    iAccuracyX + iAccuracyW, iAccuracyY + iAccuracyH,
                    GraphicsTools.LT);//父类成绩
            DrawDisplayNum(iAccuracy, father.bmpDigital, iAccuracyScoreX, iAccuracyScoreY, iAccuracyScoreW, iAccuracyScoreH, g, null);//xx%
            g.drawRectImage(father.bmpAccuracy[1], iAccuracySecondX, iAccuracySecondY,
                    iAccuracySecondX + iAccuracySecondW, iAccuracySecondY + iAccuracySecondH,
                    GraphicsTools.LT);//父类百分号
//星级
            if (bStar) {
                StarAnimation();
                g.drawRectImage(bmpStar[iStarSum - 1], iStarX, iStarY,
                        iStarX + iStarW, iStarY + iStarH,
                        GraphicsTools.LT);
                SumScoreEndAnimation();
            }
        }

        // Called every frame while the level timer is over, which keeps bOverFlag set and hides
        // the accuracy line; the result feeds GameOverProc.
        if (father.bTimeOverFlag) {
            bGameOverFlag = GameOverAnim();
        }

        // Button k (0..3) is drawn at iBtnY + k*(iBtnH + iSpace), the same offsets TouchEvent
        // tests.
        if (bBackMenuFlag) {
            g.drawRectImage(father.bmpBackMenu, iBgX, iBgY,
                    iBgX + iBgW, iBgY + iBgH,
                    GraphicsTools.LT);
            if (iPressDown[0]) {
                g.drawRectImage(father.bmpBackStarDown, iBtnX, iBtnY,
                        iBtnX + iBtnW, iBtnY + iBtnH,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(father.bmpBackStarUp, iBtnX, iBtnY,
                        iBtnX + iBtnW, iBtnY + iBtnH,
                        GraphicsTools.LT);
            }
            // MusicOn is drawn when LevelTools.bMusicFlag is false and MusicOff when it is true.
            if (!LevelTools.bMusicFlag) {
                g.drawRectImage(father.bmpBackMusicOn, iBtnX, iBtnY + iBtnH + iSpace,
                        iBtnX + iBtnW, iBtnY + iBtnH * 2 + iSpace,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(father.bmpBackMusicOff, iBtnX, iBtnY + iBtnH + iSpace,
                        iBtnX + iBtnW, iBtnY + iBtnH * 2 + iSpace,
                        GraphicsTools.LT);
            }
            if (iPressDown[3]) {
                g.drawRectImage(father.bmpBackHomeDown, iBtnX, iBtnY + iSpace * 2 + iBtnH * 2,
                        iBtnX + iBtnW, iBtnY + iBtnH * 3 + iSpace * 2,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(father.bmpBackHomeUp, iBtnX, iBtnY + iSpace * 2 + iBtnH * 2,
                        iBtnX + iBtnW, iBtnY + iBtnH * 3 + iSpace * 2,
                        GraphicsTools.LT);
            }
            if (iPressDown[4]) {
                g.drawRectImage(father.bmpBackHelpDown, iBtnX, iBtnY + iSpace * 3 + iBtnH * 3,
                        iBtnX + iBtnW, iBtnY + iBtnH * 4 + iSpace * 3,
                        GraphicsTools.LT);
            } else {
                g.drawRectImage(father.bmpBackHelpUp, iBtnX, iBtnY + iSpace * 3 + iBtnH * 3,
                        iBtnX + iBtnW, iBtnY + iBtnH * 4 + iSpace * 3,
                        GraphicsTools.LT);
            }
        }
    }

    /**
     * Call after DrawBmp: once the game-over sequence has ended it resets the level through father
     * and switches to a new GuanKa screen.
     */
    public void GameOverProc() {
        if (bGameOverFlag) {
            father.OldLevelReset();
            father.setCurrentScreen(new GuanKa(context, father));
        }
    }

    /**
     * Steps one of two growth animations, checked in this order: the level-clear score when
     * bScoreFalg is set, otherwise the part score when bResult is set. A step fires only after its
     * tick interval has passed since the previous one.
     */
    private void ScoreAnimation() {
        if (bScoreFalg) {
            lResultNowTime = System.currentTimeMillis();
            if (lResultNowTime - lResultOldTime >= SCORE_TIME) {
                lResultOldTime = lResultNowTime;
                iScoreResultNum++;
                // Counts 1..11 each grow score and accuracy sizes by 20%; count 12 sets bStar to
                // start the stars.
                if (iScoreResultNum < 12) {
                    //分数
                    iScoreW = iScoreW * 12 / 10;
                    iScoreH = iScoreH * 12 / 10;
                    iAccuracyW = iAccuracyW * 12 / 10;
                    iAccuracyH = iAccuracyH * 12 / 10;
                    // Offsets the left edge so the number sits near center: four digits by two
                    // widths, three by one and a half, two by two (DrawDisplayNum leaves the
                    // hundreds slot empty); single digits keep their x.
                    if (father.iCurrLevelScore >= 1000 && bScoreFalg) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 2;
                    } else if (father.iCurrLevelScore >= 100 && bScoreFalg) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 3 / 2;
                    } else if (father.iCurrLevelScore <= 99 && father.iCurrLevelScore >= 10 && bScoreFalg) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 2;
                    }
                    // Drifts down 2 px per step on top of re-centering.
                    iScoreY = (DeviceConfig.HEIGHT_HALF - iScoreH / 2) + iScoreResultNum * 2;
                    //准确度
                    iAccuracyX = DeviceConfig.WIDTH_HALF - iAccuracyW + iAccuracyW / 10;
                    iAccuracyY = iScoreY + iScoreH + iScoreResultNum / 2;
                    // Uses the percent-sign width before this step's growth, e.g. at width 1280
                    // the first step gives 16*12/10 - 16/3 = 19 - 5 = 14 for the digit width and
                    // 19 for the percent width.
                    iAccuracyScoreW = iAccuracySecondW * 12 / 10 - iAccuracySecondW / 3;
                    iAccuracyScoreH = iAccuracyH;
                    iAccuracySecondW = iAccuracySecondW * 12 / 10;
                    iAccuracySecondH = iAccuracyH;
                    // Accuracy of 100 or more starts right of center and pushes the percent sign
                    // further out; smaller values start left of center.
                    if (iAccuracy >= 100) {
                        iAccuracyScoreX = DeviceConfig.WIDTH_HALF + iAccuracyW / 6;
                        iAccuracySecondX = DeviceConfig.WIDTH_HALF + iAccuracySecondW * 3 + iAccuracyW / 8;
                    } else {
                        iAccuracyScoreX = DeviceConfig.WIDTH_HALF - iAccuracyScoreW + iAccuracyW / 6;
                        iAccuracySecondX = DeviceConfig.WIDTH_HALF + iAccuracySecondW * 5 / 2;
                    }
                    iAccuracyScoreY = iScoreY + iScoreH + iScoreResultNum / 2;
                    iAccuracySecondY = iScoreY + iScoreH + iScoreResultNum / 2;
                } else {
                    bStar = true;
                }
            }
        } else if (bResult) {
            lResultNowTime = System.currentTimeMillis();
            if (lResultNowTime - lResultOldTime >= SCORE_TIME / 2) {
                lResultOldTime = lResultNowTime;
                iScoreNum++;
                // 24 steps at 40 ms each grow the score by 10% with truncation, e.g. 20 px wide
                // ends at 163; later counts handle the sound.
                if (iScoreNum < 25) {
                    iScoreW = iScoreW * 11 / 10;
                    iScoreH = iScoreH * 11 / 10;
                    if (iResultScore >= 100) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 3 / 2;
                    } else if (iResultScore <= 99 && iResultScore >= 10) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 2;
                    } else if (iResultScore <= 9 && iResultScore >= 0) {
                        // Single digits need the larger shift because DrawDisplayNum puts the
                        // units digit in the third slot, about two widths right of x.
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 3 + iScoreW / 3;
                    }
                    iScoreY = DeviceConfig.HEIGHT_HALF - iScoreH / 2;
                } else {
                    boolean bPartSoundEndFlag;
                    // Scores of 60 or more play the win clip, lower ones the failure clip, started
                    // once. Shrinking begins only when the clip is not playing, so with music off
                    // it begins at the next tick.
                    if (iResultScore >= 60) {
                        if (bPartScoreSoundFlag) {
                            bPartScoreSoundFlag = false;
                            if (LevelTools.bMusicFlag) {
                                mpWinSound.start();
                            }
                        }
                        bPartSoundEndFlag = mpWinSound.isPlaying();
                        bPartSoundEndJumpFlag = bPartSoundEndFlag;
                    } else {
                        if (bPartScoreSoundFlag) {
                            bPartScoreSoundFlag = false;
                            if (LevelTools.bMusicFlag) {
                                mpFailure.start();
                            }
                        }
                        bPartSoundEndFlag = mpFailure.isPlaying();
                        bPartSoundEndJumpFlag = bPartSoundEndFlag;
                    }
                    if (!bPartSoundEndFlag) {
                        bResult = false;
                        bResultScoreMoveFlag = true;
                    }
                }
            }
        }
    }

    /**
     * 17 steps at 40 ms grow the game-over image 10% about the screen center, with accuracy parts
     * growing 13% and 12% just below it; then the failure clip plays once and bStarEnd is raised
     * when it stops, handing off to SumScoreEndAnimation.
     */
    private void OverAnimation() {
        if (bOverFlag) {
            lOverNowTime = System.currentTimeMillis();
            if (lOverNowTime - lOverOldTime >= SCORE_TIME / 2) {
                lOverOldTime = lOverNowTime;
                iOverNum++;
                if (iOverNum < 18) {
                    iGameOverW = iGameOverW * 11 / 10;
                    iGameOverH = iGameOverH * 11 / 10;
                    iGameOverX = DeviceConfig.WIDTH_HALF - iGameOverW / 2;
                    iGameOverY = DeviceConfig.HEIGHT_HALF - iGameOverH / 2;
                    if (bAccuracyFlag) {
                        iAccuracyW = iAccuracyW * 113 / 100;
                        iAccuracyH = iAccuracyH * 113 / 100;
                        iAccuracySecondW = iAccuracySecondW * 112 / 100;
                        iAccuracySecondH = iAccuracySecondH * 112 / 100;
                        // Digit width is five sixths of the grown percent-sign width.
                        iAccuracyScoreW = iAccuracySecondW - iAccuracySecondW / 6;
                        iAccuracyScoreH = iAccuracySecondH;
                        iAccuracyX = DeviceConfig.WIDTH_HALF - iAccuracyW + iAccuracySecondW;
                        iAccuracyY = iGameOverY + iGameOverH + iOverNum / 2;
                        if (iAccuracy >= 100) {
                            iAccuracyScoreX = DeviceConfig.WIDTH_HALF + iAccuracySecondW / 3;
                            iAccuracySecondX = DeviceConfig.WIDTH_HALF + iAccuracySecondW * 4;
                        } else {
                            iAccuracyScoreX = DeviceConfig.WIDTH_HALF + iAccuracySecondW / 4;
                            iAccuracySecondX = DeviceConfig.WIDTH_HALF + iAccuracySecondW * 3;
                        }
                        iAccuracyScoreY = iGameOverY + iGameOverH + iOverNum / 2;
                        iAccuracySecondY = iGameOverY + iGameOverH + iOverNum / 2;
                    }
                } else {
                    if (bGameoverSoundFlag) {
                        bGameoverSoundFlag = false;
                        if (LevelTools.bMusicFlag) {
                            mpAllFailure.start();
                        }
                    }
                    boolean bGameOverEndFlag = mpAllFailure.isPlaying();
                    bGameOverEndJumpFlag = bGameOverEndFlag;
                    if (!bGameOverEndFlag) {
                        bStarEnd = true;
                    }
                }
            }
        }
    }

    /**
     * Seven 40 ms steps shrink the score by 9/11, re-centering for 100, 0..9 and 10..99 (other
     * values keep their position); count 8 hands the current position to a new JiaFen and switches
     * to the travelling stage.
     */
    private void ScoreMoveAnimation() {
        if (bResultScoreMoveFlag) {
            lResultNowTime = System.currentTimeMillis();
            if (lResultNowTime - lResultOldTime >= SCORE_TIME / 2) {
                lResultOldTime = lResultNowTime;
                iScoreMoveNum++;
                if (iScoreMoveNum < 8) {
                    iScoreW = iScoreW * 9 / 11;
                    iScoreH = iScoreH * 9 / 11;
                    if (iResultScore == 100) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 3 / 2;
                        iScoreY = DeviceConfig.HEIGHT_HALF - iScoreH / 2;
                    } else if (iResultScore / 100 == 0 && iResultScore / 10 % 10 == 0) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 3 + iScoreW / 3;
                        iScoreY = DeviceConfig.HEIGHT_HALF - iScoreH / 2;
                    } else if (iResultScore / 100 == 0) {
                        iScoreX = DeviceConfig.WIDTH_HALF - iScoreW * 2;
                        iScoreY = DeviceConfig.HEIGHT_HALF - iScoreH / 2;
                    }
                } else {
                    cPlusScore = new JiaFen(iScoreX, iScoreY, 20, this);
                    bResultScoreYiDongFlag = true;
                    bResultScoreMoveFlag = false;
                }
            }
        }
    }

    /**
     * Every 60 ms grows the star strip 10% for seven steps, centered horizontally with its bottom
     * half a height above center; the eighth step raises bStarEnd and starts the end timer.
     */
    private void StarAnimation() {
        lStarNowTime = System.currentTimeMillis();
        if (lStarNowTime - lStartOldTime >= SCORE_TIME * 3 / 4) {
            lStartOldTime = lStarNowTime;
            iStarNum++;

            if (iStarNum < 8) {
                iStarW = iStarW * 11 / 10;
                iStarH = iStarH * 11 / 10;
                iStarX = DeviceConfig.WIDTH_HALF - iStarW / 2;
                iStarY = DeviceConfig.HEIGHT_HALF - iStarH * 3 / 2;
            } else {
                bStarEnd = true;
                SumScoreEndAnimation();
            }
        }
    }

    /**
     * Start time refreshes until bMoveCheck is set, so bScoreEnd turns true 1000 ms after the
     * score arrives; the score size returns to its initial value once, guarded by bMoveCheckIn.
     */
    private void ScoreEndAnimation() {
        if (bMoveCheck) {
            lScoreEndNowTime = System.currentTimeMillis();
            if (lScoreEndNowTime - lScoreEndOldTime >= 1000) {
                bScoreEnd = true;
                if (bMoveCheckIn) {
                    iScoreW = DeviceConfig.WIDTH * iOldScoreW / 1280;
                    iScoreH = iScoreW * iOldScoreH / iOldScoreW;
                    bMoveCheckIn = false;
                }
            }
        } else {
            lScoreEndOldTime = System.currentTimeMillis();
        }
    }

    /**
     * Start time tracks every call until bStarEnd is set, then bEnd turns true 1000 ms later; the
     * all-win clip is driven here only when bDisplayWin is set.
     */
    private void SumScoreEndAnimation() {
        if (bStarEnd) {
            if (bDisplayWin) {
                AllWinSoundCtrl();
            }
            lSumScoreEndNowTime = System.currentTimeMillis();
            if (lSumScoreEndNowTime - lSumScoreEndOldTime >= 1000) {
                bEnd = true;
            }
        } else {
            lSumScoreEndOldTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns 1 for the first button, 2 for the music toggle, 3 for the third (also closing the
     * menu), 4 for the fourth, else 0. It does not check bBackMenuFlag, so the caller decides when
     * touches reach it. Down only sets pressed images and the click sound; actions fire on up
     * inside a button, and an up elsewhere clears all pressed states.
     */
    public int TouchEvent(MotionEvent event) {
        int tAction = event.getAction();
        int iEventX = (int) event.getX();
        int iEventY = (int) event.getY();

        if (tAction == MotionEvent.ACTION_DOWN) {
            if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY, iBtnW, iBtnH)) {
                iPressDown[0] = true;
                if (LevelTools.bMusicFlag) {
                    father.mpButton.start();
                }
            } else if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY + iSpace * 2 + iBtnH * 2, iBtnW, iBtnH)) {
                iPressDown[3] = true;
                if (LevelTools.bMusicFlag) {
                    father.mpButton.start();
                }
            } else if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY + iSpace * 3 + iBtnH * 3, iBtnW, iBtnH)) {
                iPressDown[4] = true;
                if (LevelTools.bMusicFlag) {
                    father.mpButton.start();
                }
            }
        }

        if (tAction == MotionEvent.ACTION_UP) {
            if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY, iBtnW, iBtnH)) {
                iPressDown[0] = false;
                return 1;
            } else if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY + iBtnH + iSpace, iBtnW, iBtnH)) {
                // Flips the global music flag and pauses or resumes father's background player to
                // match.
                if (LevelTools.bMusicFlag) {
                    LevelTools.bMusicFlag = false;
                    father.mpBackground.pause();
                } else {
                    LevelTools.bMusicFlag = true;
                    father.mpBackground.start();
                }
                return 2;
            } else if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY + iSpace * 2 + iBtnH * 2, iBtnW, iBtnH)) {
                bBackMenuFlag = false;
                iPressDown[3] = false;
                return 3;
            } else if (CollisionTools.inArea(iEventX, iEventY, iBtnX, iBtnY + iSpace * 3 + iBtnH * 3, iBtnW, iBtnH)) {
                iPressDown[4] = false;
                return 4;
            } else {
                iPressDown[0] = false;
                iPressDown[3] = false;
                iPressDown[4] = false;
            }
        }
        return 0;
    }

    /**
     * Advances the frame every 500 ms through 0, 1, 2, 3 and back to 0.
     */
    private void ClockFrameCale() {
        if (!father.bTimePauseFlag && !father.bTimeOverFlag) {
            lClockNowTime = System.currentTimeMillis();
            if (lClockNowTime - lClockOldTime >= 500) {
                lClockOldTime = lClockNowTime;
                iClockFrameCont++;
                if (iClockFrameCont > 3) {
                    iClockFrameCont = 0;
                }
            }
        }
    }

    /**
     * Toggles the menu only when father allows it; bBackMenuEnFlag is cleared during result
     * sequences. The level timer stays paused while the menu is open; returns whether it is now
     * open.
     */
    public boolean OnKey() {
        if (father.bBackMenuEnFlag) {
            bBackMenuFlag = !bBackMenuFlag;
            if (bBackMenuFlag) {
                father.bTimePauseFlag = true;
            } else {
                father.bTimePauseFlag = false;
            }
        }
        return bBackMenuFlag;
    }

    /**
     * Polled each frame with the part score: the first call starts the popup, and each call keeps
     * the timer paused and the menu disabled until bScoreEnd, then re-enables both and returns
     * true.
     */
    public boolean DisplayScoreResult(int iScore) {

        father.bBackMenuEnFlag = false;
        bResultScore = true;
        father.bTimePauseFlag = true;
        if (bResultMark) {
            bResult = true;
            bResultMark = false;
        }
        iResultScore = iScore;

        if (bScoreEnd) {
            father.bTimePauseFlag = false;
        }
        if (bScoreEnd) {
            father.bBackMenuEnFlag = true;
        }
        return bScoreEnd;
    }

    /**
     * Every 50 ms the paint gets the current value before it rises by 20, so alpha cycles 0, 20,
     * ..., 240, 255 and back to 0: 14 ticks, about 700 ms per cycle.
     */
    private void ClockOverFlagAlphaTime() {
        if (!father.bTimePauseFlag && !father.bTimeOverFlag) {
            if (father.iCurrLevelTime <= TIME_WARING) {
                lNowAlphaTime = System.currentTimeMillis();
                if (lNowAlphaTime - lOldAlphaTime >= ALPHA_TIME) {
                    lOldAlphaTime = lNowAlphaTime;
                    pClockOverFlagPaint.setAlpha(iAlphaVal);
                    if (iAlphaVal >= 255) {
                        iAlphaVal = 0;
                    } else {
                        iAlphaVal = Math.min(iAlphaVal + 20, 255);
                    }
                }
            }
        }


    }

    /**
     * Starts the all-win clip once if music is on, and on each call records whether it is still
     * playing; ScoreAndResult waits for this to turn false.
     */
    private void AllWinSoundCtrl() {
        if (bAllWinSoundFlag) {
            if (LevelTools.bMusicFlag) {
                mpAllWinSound.start();
            }
            bAllWinSoundFlag = false;
        }
        bAllWinJumpFlag = mpAllWinSound.isPlaying();
    }

    /**
     * Polled each frame at level clear. Unless time is already over it stores the star count
     * (1..3) and accuracy and starts the overlay. It returns true, and unpauses the timer, only
     * after the end timer has run and the all-win clip has stopped; the menu is re-enabled as soon
     * as bEnd is set.
     */
    public boolean ScoreAndResult(int iStarSum, int iAccuracy) {

        father.bBackMenuEnFlag = false;
        bDisplayWin = true;
        father.bTimePauseFlag = true;
        if (!father.bTimeOverFlag) {
            bScoreFalg = true;
            this.iStarSum = iStarSum;
            this.iAccuracy = iAccuracy;//准确度
        }

        if (bEnd) {
            // bAllWinJumpFlag starts true, so the timer stays paused until AllWinSoundCtrl has
            // seen the clip stopped.
            if (!bAllWinJumpFlag) {
                father.bTimePauseFlag = false;
            }
        }

        if (bEnd) {
            father.bBackMenuEnFlag = true;
        }
        return bEnd && !bAllWinJumpFlag;
    }

    /**
     * Game over with the accuracy line; polled each frame, returns true once the end timer has
     * run.
     */
    public boolean GameOverAnim(int iAccuracy) {
        father.bBackMenuEnFlag = false;
        this.iAccuracy = iAccuracy;//准确度
        bAccuracyFlag = true;
        bOverFlag = true;

        if (bEnd) {
            father.bBackMenuEnFlag = true;
        }
        return bEnd;
    }

    /**
     * Game over without the accuracy line; DrawBmp calls this every frame while
     * father.bTimeOverFlag is set.
     */
    public boolean GameOverAnim() {
        father.bBackMenuEnFlag = false;
        bOverFlag = true;
        bAccuracyFlag = false;
        if (bEnd) {
            father.bBackMenuEnFlag = true;
        }
        return bEnd;
    }

    /**
     * Draws a non-negative number, one digit bitmap per slot: four slots from 1000 up, otherwise
     * three fixed slots with leading zeros skipped and the units always drawn. Negatives show as
     * 0. Slots widen their gaps slightly, e.g. width 20 at x 0 gives slots at 0, 21, 42 and 64 for
     * a fourth.
     */
    private void DrawDisplayNum(int iNum, Bitmap[] bmpNumPic, int iDisplayX, int iDisplayY, int iNumPicW, int iNumPicH, Graphics g, Paint pPaint) {
        if (iNum < 0) {
            iNum = 0;
        }

        if (iNum >= 1000) {
            // Thousands digit is iNum / 1000 without a modulus, so bmpNumPic needs an entry at
            // that index.
            int iNumGewei = iNum % 10, iNumShiwei = (iNum / 10) % 10, iNumBaiwei = (iNum / 100) % 10, iNumQianwei = iNum / 1000;
            g.m_oCanvas.drawBitmap(bmpNumPic[iNumQianwei], null, new Rect(iDisplayX, iDisplayY, iDisplayX + iNumPicW, iDisplayY + iNumPicH), null);
            g.m_oCanvas.drawBitmap(bmpNumPic[iNumBaiwei], null, new Rect(iDisplayX + iNumPicW + iNumPicW / 20, iDisplayY, iNumPicW * 2 + iDisplayX + iNumPicW / 20, iDisplayY + iNumPicH), null);
            g.m_oCanvas.drawBitmap(bmpNumPic[iNumShiwei], null, new Rect(iNumPicW * 2 + iDisplayX + iNumPicW / 10, iDisplayY, iNumPicW * 3 + iDisplayX + iNumPicW / 10, iDisplayY + iNumPicH), null);
            g.m_oCanvas.drawBitmap(bmpNumPic[iNumGewei], null, new Rect(iNumPicW * 3 + iDisplayX + iNumPicW / 5, iDisplayY, iNumPicW * 4 + iDisplayX + iNumPicW / 5, iDisplayY + iNumPicH), null);
        } else {
            int iNumGewei = iNum % 10, iNumShiwei = (iNum / 10) % 10, iNumBaiwei = iNum / 100;
            if (iNumBaiwei != 0) {
                g.m_oCanvas.drawBitmap(bmpNumPic[iNumBaiwei], null, new Rect(iDisplayX, iDisplayY, iDisplayX + iNumPicW, iDisplayY + iNumPicH), null);
            }
            // Tens are drawn when nonzero or after a hundreds digit, so 105 shows 1, 0, 5 and 7
            // shows only the units slot.
            if (iNumBaiwei == 0 && iNumShiwei != 0) {
                g.m_oCanvas.drawBitmap(bmpNumPic[iNumShiwei], null, new Rect(iDisplayX + iNumPicW + iNumPicW / 20, iDisplayY, iNumPicW * 2 + iDisplayX + iNumPicW / 20, iDisplayY + iNumPicH), null);
            }
            if (iNumBaiwei != 0) {
                g.m_oCanvas.drawBitmap(bmpNumPic[iNumShiwei], null, new Rect(iDisplayX + iNumPicW + iNumPicW / 20, iDisplayY, iNumPicW * 2 + iDisplayX + iNumPicW / 20, iDisplayY + iNumPicH), null);
            }
            g.m_oCanvas.drawBitmap(bmpNumPic[iNumGewei], null, new Rect(iNumPicW * 2 + iDisplayX + iNumPicW / 10, iDisplayY, iNumPicW * 3 + iDisplayX + iNumPicW / 10, iDisplayY + iNumPicH), null);
        }

    }

}
