/*
 * Runs a tooth-filling minigame round. InitAll reads the layout rectangles and LoadRes cuts the
 * sprites, after which the screen manager drives OnTouchEvent, Logic, Draw and NextScreenProc.
 * Holding a touch pushes the paste and tool sprites up-left until the paste passes a limit, after
 * which a three-stage medicine animation advances on timers. Lifting the finger freezes
 * everything, and Logic turns the progress reached into a score. Touch flags, counters and phase
 * flags are shared fields, and after one press-release the PublicScreen score panel decides when
 * to return to the main screen.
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
import com.ralrefen.dentistnew.mark.FillMark;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

/**
 * @name 补牙
 **/

public class BuYa0 extends StandardScreen {

	/**
	 * Used to load bitmaps and sounds and to construct the next screen.
	 */
	private Context context = null;
	/**
	 * Supplies the level index, the pause and time-over flags, the hand and watermark bitmaps, and
	 * screen switching.
	 */
	private ScreenManager father = null;

	/**
	 * Handles the pause/back menu, shared bitmaps, the score panel and game-over processing.
	 */
	private PublicScreen cPublicScreen = null;// 公共类

	// 工具
	public final int SOUND_SEL = 2;// 音效
	/**
	 * Codes returned by cPublicScreen.TouchEvent while the back menu is open.
	 */
	public final int PAUSE_SEL = 1;// 暂停
	public final int BACK_LEVEL = 3;// 返回选关
	public final int BACK_HELP = 4;// 帮助

	/**
	 * Indexes 2 to 5 are paste frames that are cycled while filling, and index 8 moves together
	 * with them. The other indexes are fixed layers.
	 */
	private Bitmap[] bFill;// 补牙
	/**
	 * Twenty first-stage frames, indexed by iMoveTwo.
	 */
	private Bitmap[] bPadding;// 打药
	/**
	 * Fifteen second-stage frames, indexed by iFillThrNum.
	 */
	private Bitmap[] bFillPadding;// 打药剂
	/**
	 * Four looping third-stage frames, indexed by iFillFourNum.
	 */
	private Bitmap[] bYichuPadding;// 蘸取药物

	private Bitmap bPaddingClass;

	/**
	 * Four ints per rectangle from FillMark. Row 2 is the paste and row 4 the tool, both shifted
	 * by iMoveNum. Only x of row 3 is read, as the limit the paste's x may travel to.
	 */
	private int[][] iFill;// 补牙变化值

	/**
	 * Push distance: sprites move left by this and up by twice this.
	 */
	private int iMoveNum = 0;// 移动位置
	private int iMoveTwo = 0;// 移动位置
	/**
	 * Which of the four paste frames DrawFill shows next; it wraps after 3.
	 */
	private int iMove = 0;// 变化
	private int iFillFourNum = 0;// 蘸取药物
	private int iFillThrNum = 0;// 打药剂
	/**
	 * Number of completed third-stage loops; each one costs 3 points.
	 */
	private int iFillAllNum = 0;// 蘸取药物得分

	private final int iFILLTOOTHTIME = 20;// 按下填充牙齿时间(间隔)
	/**
	 * Starts at 0, so the first fill step runs immediately.
	 */
	private long lFillToothOldTime;
	private long lFillToothNowTime;

	private final int iPADDINGTIMEA = 40;// 打药时间(间隔)
	private long lPaddingOldTimeA;
	private long lPaddingNowTimeA;

	private final int iPADDINGTIMEB = 60;// 打药时间(间隔)
	private long lPaddingOldTimeB;
	private long lPaddingNowTimeB;

	private final int iPADDINGTIMEC = 100;// 打药时间(间隔)
	private long lPaddingOldTimeC;
	private long lPaddingNowTimeC;

	/**
	 * Set on the first touch-down and never cleared, so the hand hint disappears for good.
	 */
	private boolean bHand = false;// 显示手

	private boolean bMark = false;// 显示补牙
	/**
	 * At most one of bDrawA, bDrawB and bDrawC is true, and they advance A to B to C.
	 */
	private boolean bDrawA = false;// 显示打药
	private boolean bDrawB = false;// 显示打药剂动画
	private boolean bDrawC = false;// 蘸取药物动画

	private boolean bTouchDown = false;
	/**
	 * Only set if a down came first; once both flags are set, the round ends and scoring starts.
	 */
	private boolean bTouchUp = false;

	/**
	 * Once true, OnTouchEvent ignores all input, including the back menu.
	 */
	private boolean bOnTouchFlag = false;// 得分计算FLAG

	/**
	 * Returned by DisplayScoreResult; NextScreenProc leaves the screen once it is true.
	 */
	private boolean bBack = false;// 退出FLAG

	private int iScoreSum = 0;// 得分统计

	/**
	 * Set on touch-down and cleared by Logic once the paste reaches the limit.
	 */
	private boolean bFillTooth = false;// 填充牙齿
	private boolean bFillToothTwo = false;// 填充牙齿
	/**
	 * On release, true only when the finger was not still filling, which freezes the stage frame
	 * drawn in the second block of DrawFill.
	 */
	private boolean bFillToothThr = false;// 填充牙齿打药

	MediaPlayer mpStainToothSound = null;// 染料涂牙声音

	MediaPlayer mpManAngrySound = null;// 男评分声音
	MediaPlayer mpWomanAngrySound = null;// 女评分声音
	MediaPlayer mpManOkSound = null;// 男评分声音
	MediaPlayer mpWomanOkSound = null;// 女评分声音

	/**
	 * The score is recomputed every frame after release, so this makes the voice play only once.
	 */
	private boolean bSoundFlag = true;// 音效

	/**
	 * With WIDTH 960, the hand sits at (780, 400) and measures 150 by 108.
	 */
	private int iHandX = DeviceConfig.WIDTH * 780 / 960;// 手的左边位置
	private int iHandY = DeviceConfig.WIDTH * 400 / 960;// 手的上边位置
	private int iHandW = DeviceConfig.WIDTH * 200 / 1280;// 手的宽度
	private int iHandG = DeviceConfig.WIDTH * 144 / 1280;// 手的高度

	private int iWaterW = DeviceConfig.WIDTH * 150 / 1280;// 指引特效宽度
	private int iWaterH = DeviceConfig.WIDTH * 150 / 1280;// 指引特效高度
	/**
	 * Centers the effect on the hand's top-left corner: 780 - 112/2 = 724.
	 */
	private int iWaterX = iHandX - iWaterW / 2;// 指引特效左边位置
	private int iWaterY = iHandY - iWaterH / 2;// 指引特效上边位置
	private int iWaterCnt = 0;
	private long lWatermarkNewTime = 0;
	private long lWatermarkOldTime = 0;
	private final int WATERMARK_FRAME_TIME = 200;

	/**
	 * Blinks the hand through alpha 0, 20, …, 240, 255, then back to 0.
	 */
	private int iAlphaVal = 0;
	private Paint pLinePaint = new Paint();

	private int ALPHA_TIME = 50;
	private long lNowAlphaTime = 0;
	private long lOldAlphaTime = 0;

	/**
	 * Every 50 ms, applies the current alpha and then steps it by 20, capped at 255. The step
	 * after 255 wraps to 0.
	 */
	private void CaleAlphaTime() {
		lNowAlphaTime = System.currentTimeMillis();
		if (lNowAlphaTime - lOldAlphaTime >= ALPHA_TIME) {
			lOldAlphaTime = lNowAlphaTime;

			pLinePaint.setAlpha(iAlphaVal);
			if (iAlphaVal >= 255) {
				iAlphaVal = 0;
			} else {
				iAlphaVal = Math.min(iAlphaVal + 20, 255);
			}
		}
	}

	/**
	 * Cycles iWaterCnt through 0 to 4, advancing when more than 200 ms have passed, to pick one of
	 * five father.bmpWatermark frames.
	 */
	private void DisplayWaterAnima() {
		lWatermarkNewTime = System.currentTimeMillis();
		if (lWatermarkNewTime - lWatermarkOldTime > WATERMARK_FRAME_TIME) {
			lWatermarkOldTime = lWatermarkNewTime;
			if (iWaterCnt >= 4) {
				iWaterCnt = 0;
			} else {
				iWaterCnt++;
			}
		}
	}

	BuYa0(Context context, ScreenManager oManager) {
		this.context = context;
		father = oManager;

		cPublicScreen = new PublicScreen();// 公共类
	}

	private FillMark fMark;

	/**
	 * Loads the layout and turns on the paste layer and the first stage before any touch.
	 */
	@Override
	public void InitAll() {
		super.InitAll();

		iFill = new int[9][4];
		fMark = new FillMark();
		iFill = fMark.getDentalMark();

		cPublicScreen.InitBmpDate();
		bMark = true;
		bDrawA = true;
		InitSound();
	}

	/**
	 * Makes TouchDelayProc start its delay on the first Logic call.
	 */
	private boolean bFirstInFlag = true;

	/**
	 * Creates the looping fill sound and the four score voices. Any player can be null and is
	 * checked before each use.
	 */
	private void InitSound() {
		mpStainToothSound = MediaPlayer.create(context, R.raw.filltooth);
		mpManAngrySound = MediaPlayer.create(context, R.raw.manangry);
		mpWomanAngrySound = MediaPlayer.create(context, R.raw.womanangry);
		mpManOkSound = MediaPlayer.create(context, R.raw.manokwow);
		mpWomanOkSound = MediaPlayer.create(context, R.raw.womanokwow);

		if (mpStainToothSound != null) {// 设置成循环显示
			mpStainToothSound.setLooping(true);
		}
		// All prepare calls share one try and swallow any exception, so a throw skips the
		// remaining calls.
		try {
			if (mpStainToothSound != null) {
				mpStainToothSound.prepare();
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

		} catch (Exception oEx) {
		}
	}

	/**
	 * The listed level indexes use the male voice, and every other level uses the female voice.
	 * Nothing plays when LevelTools.bMusicFlag is off.
	 */
	private void ManWomanSound(MediaPlayer mpManSound, MediaPlayer mpWomenSound) {
		if (father.iCurrLevelIdx == 1
				|| father.iCurrLevelIdx == 3
				|| father.iCurrLevelIdx == 4
				|| father.iCurrLevelIdx == 7
				|| father.iCurrLevelIdx == 10
				|| father.iCurrLevelIdx == 12
				|| father.iCurrLevelIdx == 13
				|| father.iCurrLevelIdx == 16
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

	/**
	 * Cuts frames from one sheet in 96x112 cells. Columns start at x 2, 100, 198, 296 or 394 and
	 * rows at y 2, 116, 230 and so on, in 114-pixel steps.
	 */
	@Override
	public void LoadRes() {

		bFill = new Bitmap[9];
		bPadding = new Bitmap[20];
		bFillPadding = new Bitmap[15];
		bYichuPadding = new Bitmap[4];

		bFill[0] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.buya_kouqiang));
		bFill[1] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.fill1));
		bFill[2] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.yaliao2));
		bFill[3] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.yaliao3));
		bFill[4] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.yaliao4));
		bFill[5] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.yaliao5));
		bFill[6] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.fill6));
		bFill[7] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.fill7));
		bFill[8] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.filltools));

		bPaddingClass = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.yaliaodonghua));

		bPadding[0] = Bitmap.createBitmap(bPaddingClass, 394, 686, 96, 112);
		bPadding[1] = Bitmap.createBitmap(bPaddingClass, 2, 686, 96, 112);
		bPadding[2] = Bitmap.createBitmap(bPaddingClass, 2, 344, 96, 112);
		bPadding[3] = Bitmap.createBitmap(bPaddingClass, 2, 116, 96, 112);

		bPadding[4] = Bitmap.createBitmap(bPaddingClass, 394, 2, 96, 112);
		bPadding[5] = Bitmap.createBitmap(bPaddingClass, 296, 2, 96, 112);
		bPadding[6] = Bitmap.createBitmap(bPaddingClass, 198, 2, 96, 112);
		bPadding[7] = Bitmap.createBitmap(bPaddingClass, 100, 2, 96, 112);
		bPadding[8] = Bitmap.createBitmap(bPaddingClass, 2, 2, 96, 112);

		bPadding[9] = Bitmap.createBitmap(bPaddingClass, 296, 686, 96, 112);
		bPadding[10] = Bitmap.createBitmap(bPaddingClass, 198, 800, 96, 112);
		bPadding[11] = Bitmap.createBitmap(bPaddingClass, 198, 686, 96, 112);
		bPadding[12] = Bitmap.createBitmap(bPaddingClass, 100, 800, 96, 112);
		bPadding[13] = Bitmap.createBitmap(bPaddingClass, 100, 686, 96, 112);

		bPadding[14] = Bitmap.createBitmap(bPaddingClass, 394, 572, 96, 112);
		bPadding[15] = Bitmap.createBitmap(bPaddingClass, 296, 572, 96, 112);
		bPadding[16] = Bitmap.createBitmap(bPaddingClass, 198, 572, 96, 112);
		bPadding[17] = Bitmap.createBitmap(bPaddingClass, 100, 572, 96, 112);

		bPadding[18] = Bitmap.createBitmap(bPaddingClass, 2, 800, 96, 112);
		bPadding[19] = Bitmap.createBitmap(bPaddingClass, 2, 572, 96, 112);

		bFillPadding[0] = Bitmap.createBitmap(bPaddingClass, 394, 458, 96, 112);
		bFillPadding[1] = Bitmap.createBitmap(bPaddingClass, 296, 458, 96, 112);
		bFillPadding[2] = Bitmap.createBitmap(bPaddingClass, 198, 458, 96, 112);
		bFillPadding[3] = Bitmap.createBitmap(bPaddingClass, 100, 458, 96, 112);
		bFillPadding[4] = Bitmap.createBitmap(bPaddingClass, 2, 458, 96, 112);

		bFillPadding[5] = Bitmap.createBitmap(bPaddingClass, 394, 344, 96, 112);
		bFillPadding[6] = Bitmap.createBitmap(bPaddingClass, 296, 344, 96, 112);
		bFillPadding[7] = Bitmap.createBitmap(bPaddingClass, 198, 344, 96, 112);
		bFillPadding[8] = Bitmap.createBitmap(bPaddingClass, 100, 344, 96, 112);

		bFillPadding[9] = Bitmap.createBitmap(bPaddingClass, 394, 230, 96, 112);
		bFillPadding[10] = Bitmap.createBitmap(bPaddingClass, 296, 230, 96, 112);
		bFillPadding[11] = Bitmap.createBitmap(bPaddingClass, 198, 230, 96, 112);
		bFillPadding[12] = Bitmap.createBitmap(bPaddingClass, 100, 230, 96, 112);

		bFillPadding[13] = Bitmap.createBitmap(bPaddingClass, 2, 230, 96, 112);
		bFillPadding[14] = Bitmap.createBitmap(bPaddingClass, 2, 230, 96, 112);

		bYichuPadding[0] = Bitmap.createBitmap(bPaddingClass, 394, 116, 96, 112);
		bYichuPadding[1] = Bitmap.createBitmap(bPaddingClass, 296, 116, 96, 112);
		bYichuPadding[2] = Bitmap.createBitmap(bPaddingClass, 198, 116, 96, 112);
		bYichuPadding[3] = Bitmap.createBitmap(bPaddingClass, 100, 116, 96, 112);

		// Every cell has already been cut, so the sheet is no longer needed.
		bPaddingClass.recycle();

		cPublicScreen.LoadBmp(context, father);

	}

	/**
	 * Needs LoadRes to have run, because every array slot is recycled without a null check.
	 */
	@Override
	public void ReleaseRes() {
		for (int i = 0; i < bFill.length; i++) {
			bFill[i].recycle();
		}
		for (int i = 0; i < bPadding.length; i++) {
			bPadding[i].recycle();
		}
		for (int i = 0; i < bFillPadding.length; i++) {
			bFillPadding[i].recycle();
		}
		for (int i = 0; i < bYichuPadding.length; i++) {
			bYichuPadding[i].recycle();
		}

		cPublicScreen.Release();
		ReleaseSound();
	}

	private void ReleaseSound() {
		if (mpStainToothSound != null) {
			mpStainToothSound.release();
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

	/**
	 * Touches are processed only while no score is pending, the back menu is closed, time is not
	 * over and the start delay has passed.
	 */
	@Override
	public void OnTouchEvent(MotionEvent oEvent) {
		if (!bOnTouchFlag) {
			if (cPublicScreen.bBackMenuFlag) {
				switch (cPublicScreen.TouchEvent(oEvent)) {
				case PAUSE_SEL:
					// Resume closes the menu and clears the manager's pause flag.
					cPublicScreen.bBackMenuFlag = false;
					father.bTimePauseFlag = false;
					break;
				case SOUND_SEL:

					break;
				case BACK_LEVEL:
					// Going back to level select sets the global home flag, switches to GuanKa and
					// resets the manager's level state.
					ScreenManager.bBackHomeFlag = true;
					father.setCurrentScreen(new GuanKa(context, father));
					father.OldLevelReset();
					break;
				case BACK_HELP:
					father.setCurrentScreen(new BangZhu(context, father, 1));
					break;
				}
			} else {
				if (father.bTimeOverFlag) {

				} else {
					if (!bTouchEnFlag) {

					} else {
						int tmp_nAction = oEvent.getAction();
						if (tmp_nAction == MotionEvent.ACTION_DOWN) {
							bTouchDown = true;
							bHand = true;

							// A press counts as filling only while the paste has room left to
							// travel.
							if (iFill[2][0] - iMoveNum - iFill[3][0] >= 0) {
								bFillTooth = true;
							}

						} else if (tmp_nAction == MotionEvent.ACTION_UP) {
							if (bTouchDown) {
								bTouchUp = true;

								if (bFillTooth) {
									bFillToothThr = false;
								} else {
									bFillToothThr = true;
								}

								// Clearing bFillToothTwo stops the stage timers in Logic.
								bFillTooth = false;
								bFillToothTwo = false;

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs the touch delay, then scoring and animation unless the menu is open or time is over.
	 * The fill sound and blink timers run in every case.
	 */
	@Override
	public void Logic() {
		TouchDelayProc();
		if (!cPublicScreen.bBackMenuFlag) {
			if (father.bTimeOverFlag) {

			} else {
				if (bTouchDown && bTouchUp) {
					bOnTouchFlag = true;
					// Fill share out of 50: for a travel range of 100 and iMoveNum 52, 52*50/100 =
					// 26. A result of 49 or more is raised to 50.
					if (iMoveNum * 50 / (iFill[2][0] - iFill[3][0]) >= 49) {
						iScoreSum = 50;
					} else {
						iScoreSum = iMoveNum * 50 / (iFill[2][0] - iFill[3][0]);
					}
					// Second stage: iMoveTwo is 19, so 20*10/4 = 50, minus 3 per frame shown. For
					// iFillThrNum 4, that is 50 - 15 = 35.
					if (bDrawB) {
						iScoreSum += (iMoveTwo + 1) * 10 / 4 - (iFillThrNum + 1) * 3;
					} else {
						if (iMoveTwo == 0) {

						}else{
							iScoreSum += (iMoveTwo + 1) * 10 / 4;
						}

					}

					// Third stage: bDrawB is false, so the 50 is still added above. This subtracts
					// 15*3 plus 3 per loop, for example 26 + 50 - 45 = 31. Only this case is
					// clamped to 0 to 100.
					if (bDrawC) {
						iScoreSum -= (iFillThrNum + 1) * 3 + iFillAllNum * 3;
						if (iScoreSum < 0) {
							iScoreSum = 0;
						}
						if (iScoreSum > 100) {
							iScoreSum = 100;
						}
					}

					if (bSoundFlag) {
						// 80 or more plays the happy voice; anything lower plays the angry one.
						GameOverSound(iScoreSum);
						bSoundFlag = false;
					}
					bBack = cPublicScreen.DisplayScoreResult(iScoreSum);

				}
				if (bFillTooth) {
					lFillToothNowTime = System.currentTimeMillis();
					if (lFillToothNowTime - lFillToothOldTime >= iFILLTOOTHTIME) {
						lFillToothOldTime = lFillToothNowTime;
						if (iFill[2][0] - iMoveNum - iFill[3][0] >= 0) {
							// Each 20 ms step moves 1/25 of the range: 100 / 25 = 4 pixels.
							iMoveNum += (iFill[2][0] - iFill[3][0]) / 25;
						} else {
							// The paste has passed the limit, so filling stops and the first stage
							// starts its timer from now.
							bFillTooth = false;
							bFillToothTwo = true;
							// 设置打药时间
							lPaddingOldTimeA = System.currentTimeMillis();
						}
					}
				}
				if (bFillToothTwo) {
					if (bDrawA) {
						lPaddingNowTimeA = System.currentTimeMillis();
						if (lPaddingNowTimeA - lPaddingOldTimeA >= iPADDINGTIMEA) {
							lPaddingOldTimeA = lPaddingNowTimeA;
							// After 20 frames at 40 ms, the first stage hands over to the second.
							if (iMoveTwo < 19) {
								iMoveTwo++;
							} else {
								bDrawA = false;
								bDrawB = true;
								lPaddingOldTimeB = System.currentTimeMillis();
							}
						}
					} else if (bDrawB) {
						lPaddingNowTimeB = System.currentTimeMillis();
						if (lPaddingNowTimeB - lPaddingOldTimeB >= iPADDINGTIMEB) {
							lPaddingOldTimeB = lPaddingNowTimeB;
							if (iFillThrNum < 14) {
								iFillThrNum++;
								// Keeps the third stage's timer aligned with the last second-stage
								// frame.
								lPaddingOldTimeC = lPaddingNowTimeB;
							} else {
								bDrawB = false;
								bDrawC = true;
								lPaddingOldTimeC = System.currentTimeMillis();
							}
						}
					} else if (bDrawC) {
						lPaddingNowTimeC = System.currentTimeMillis();
						if (lPaddingNowTimeC - lPaddingOldTimeC >= iPADDINGTIMEC) {
							lPaddingOldTimeC = lPaddingNowTimeC;
							// Loops frames 0 to 3 indefinitely, counting each wrap in iFillAllNum.
							if (iFillFourNum < 3) {
								iFillFourNum++;
							} else {
								iFillFourNum = 0;
								iFillAllNum++;

							}

						}
					}
				}
			}

		}
		// 染料
		if (bTouchUp) {
			// bTouchDown stays true after release, so bTouchUp is checked first to pause the
			// sound.
			if (LevelTools.bMusicFlag && mpStainToothSound != null) {
				mpStainToothSound.pause();
			}
		} else {
			if (bTouchDown) {
				if (LevelTools.bMusicFlag && mpStainToothSound != null) {
					mpStainToothSound.start();
				}
			}
		}

		CaleAlphaTime();
		DisplayWaterAnima();
	}

	/**
	 * Chooses happy or angry voices from the score and passes them to ManWomanSound.
	 */
	private void GameOverSound(int iScore) {

		if (iScore >= 80) {
			ManWomanSound(mpManOkSound, mpWomanOkSound);
		} else {
			ManWomanSound(mpManAngrySound, mpWomanAngrySound);
		}

	}

	@Override
	public void OnKey(KeyEvent oEvent) {
		// Replaces the menu state with what cPublicScreen.OnKey returns.
		cPublicScreen.bBackMenuFlag = cPublicScreen.OnKey();
	}

	@Override
	public void NextScreenProc() {

		// Reports the result to the manager before switching to the main screen.
		if (bBack) {
			father.ToothProceResult();

			father.setCurrentScreen(new ZhuJieMian(context, father));

		}
		cPublicScreen.GameOverProc();
	}

	/**
	 * Draws the fill scene, then the hand hint until the first touch, then the shared overlay on
	 * top.
	 */
	@Override
	public void Draw(Graphics g) {

		if (bMark) {
			DrawFill(g);
		}

		if (!bHand) {

			// The watermark effect is drawn beneath the blinking hand.
			g.m_oCanvas.drawBitmap(father.bmpWatermark[iWaterCnt], null,
					new Rect(iWaterX, iWaterY, iWaterX + iWaterW, iWaterY
							+ iWaterH), null);
			g.m_oCanvas.drawBitmap(father.bmpHand, null, new Rect(iHandX,
					iHandY, iHandX + iHandW, iHandY + iHandG), pLinePaint);

		}

		cPublicScreen.DrawBmp(g);

	}

	/**
	 * Draws from back to front: the layer at row 7, the paste, the fixed layers, the stage frame,
	 * and finally the tool.
	 */
	private void DrawFill(Graphics g) {
		g.drawRectImage(bFill[7], iFill[7][0], iFill[7][1], iFill[7][2],
				iFill[7][3], GraphicsTools.LT);

		if (bFillTooth) {
			// Shows a different paste frame on each draw while filling.
			switch (iMove) {
			case 0:
				g.drawRectImage(bFill[2], iFill[2][0] - iMoveNum, iFill[2][1]
						- iMoveNum * 2, iFill[2][2] - iMoveNum, iFill[2][3]
						- iMoveNum * 2, GraphicsTools.LT);
				iMove++;
				break;
			case 1:
				g.drawRectImage(bFill[3], iFill[2][0] - iMoveNum, iFill[2][1]
						- iMoveNum * 2, iFill[2][2] - iMoveNum, iFill[2][3]
						- iMoveNum * 2, GraphicsTools.LT);
				iMove++;
				break;
			case 2:
				g.drawRectImage(bFill[4], iFill[2][0] - iMoveNum, iFill[2][1]
						- iMoveNum * 2, iFill[2][2] - iMoveNum, iFill[2][3]
						- iMoveNum * 2, GraphicsTools.LT);
				iMove++;
				break;
			case 3:
				g.drawRectImage(bFill[5], iFill[2][0] - iMoveNum, iFill[2][1]
						- iMoveNum * 2, iFill[2][2] - iMoveNum, iFill[2][3]
						- iMoveNum * 2, GraphicsTools.LT);
				iMove = 0;
				break;
			}
		} else {
			g.drawRectImage(bFill[2], iFill[2][0] - iMoveNum, iFill[2][1]
					- iMoveNum * 2, iFill[2][2] - iMoveNum, iFill[2][3]
					- iMoveNum * 2, GraphicsTools.LT);
		}

		g.drawRectImage(bFill[0], iFill[0][0], iFill[0][1], iFill[0][2],
				iFill[0][3], GraphicsTools.LT);
		g.drawRectImage(bFill[1], iFill[1][0], iFill[1][1], iFill[1][2],
				iFill[1][3], GraphicsTools.LT);
		g.drawRectImage(bFill[6], iFill[8][0], iFill[8][1], iFill[8][2],
				iFill[8][3], GraphicsTools.LT);
		// Draws the active stage frame while the stage is running, once the paste has reached its
		// limit.
		if (bFillToothTwo && iFill[2][0] - iMoveNum - iFill[3][0] <= 0) {
			if (bDrawA) {
				g.drawRectImage(bPadding[iMoveTwo], iFill[8][0], iFill[8][1],
						iFill[8][2], iFill[8][3], GraphicsTools.LT);
			} else if (bDrawB) {
				g.drawRectImage(bFillPadding[iFillThrNum], iFill[8][0],
						iFill[8][1], iFill[8][2], iFill[8][3], GraphicsTools.LT);
			} else if (bDrawC) {
				g.drawRectImage(bYichuPadding[iFillFourNum], iFill[8][0],
						iFill[8][1], iFill[8][2], iFill[8][3], GraphicsTools.LT);
			}
		}
		// After a release during a stage, keeps that stage's last frame on screen. The third stage
		// always shows frame 3.
		if (bFillToothThr && !bFillToothTwo) {
			if (bDrawA) {
				g.drawRectImage(bPadding[iMoveTwo], iFill[8][0], iFill[8][1],
						iFill[8][2], iFill[8][3], GraphicsTools.LT);
			} else if (bDrawB) {
				g.drawRectImage(bFillPadding[iFillThrNum], iFill[8][0],
						iFill[8][1], iFill[8][2], iFill[8][3], GraphicsTools.LT);
			} else if (bDrawC) {
				g.drawRectImage(bYichuPadding[3], iFill[8][0], iFill[8][1],
						iFill[8][2], iFill[8][3], GraphicsTools.LT);
			}
		}

		g.drawRectImage(bFill[8], iFill[4][0] - iMoveNum, iFill[4][1]
				- iMoveNum * 2, iFill[4][2] - iMoveNum, iFill[4][3]
				- iMoveNum * 2, GraphicsTools.LT);

	}

	// 触屏延时执行事件
	private long lNewTouchDelayTime = 0;
	private long lOldTouchDelayTime = 0;
	/**
	 * False until TOUCH_DELAY_TIME ms after the first Logic call; OnTouchEvent ignores touches
	 * until then.
	 */
	private boolean bTouchEnFlag = false;

	/**
	 * Once bTouchEnFlag turns true it stays true, so this method does nothing afterwards.
	 */
	private void TouchDelayProc() {
		if (!bTouchEnFlag) {
			lNewTouchDelayTime = System.currentTimeMillis();

			if (bFirstInFlag) {
				lOldTouchDelayTime = System.currentTimeMillis();
				bFirstInFlag = false;
			}
			if (lNewTouchDelayTime - lOldTouchDelayTime >= father.TOUCH_DELAY_TIME) {
				bTouchEnFlag = true;
			}
		}
	}

}
