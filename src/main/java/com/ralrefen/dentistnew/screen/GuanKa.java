/*
 * Level-select screen that shows six level tiles in a grid of two rows and three columns, and
 * pages through three pages of them for eighteen levels in all. LoadRes decodes the bitmaps and
 * picks each level's thumbnail from its LevelTools state. InitAll then works out the pixel layout
 * from the loaded frame and button sizes, so LoadRes has to run first. Touch-down only sets the
 * press flags and the frame position that Draw paints. Touch-up does the work: it starts a level
 * by setting the level index on the ScreenManager and switching screens through eventlevel, or it
 * moves the static page index iNextIn back or forward. Draw reads the same iNextIn and layout
 * fields every frame, and ReleaseRes recycles every bitmap that LoadRes decoded.
 */
package com.ralrefen.dentistnew.screen;

import android.content.Context;
import android.graphics.Bitmap;
import com.ralrefen.dentistnew.tools.GraphicsTools;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.DentistNewActivity;
import com.ralrefen.dentistnew.R;
import com.ralrefen.dentistnew.tools.CollisionTools;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

/**
 * Screen run by a ScreenManager passed in as father. It asks the manager to switch screens, and
 * takes from it the background bitmap, the current level index and the button sound.
 */
public class GuanKa extends StandardScreen {
	/**
	 * Manager given to the constructor. It is used for screen switches, the current level index,
	 * the click sound and the full-screen background.
	 */
	private ScreenManager father;
	/**
	 * Used only to read raw resources in LoadRes and to build the next screen in eventlevel.
	 */
	private Context context;

	/**
	 * Four star strips, indexed directly by a level's state value, so any state drawn with them
	 * must be 0 to 3.
	 */
	private Bitmap[] bStar;
	/**
	 * Bottom buttons. Entries 0 and 1 are the back-button images, with 1 shown while pressed.
	 * Entries 2 and 3 are the next-button images, with 2 shown while pressed. initVariable sizes
	 * both buttons from entry 0.
	 */
	private Bitmap[] bButton;

	/**
	 * Card drawn under each of the six tile slots, before that slot's thumbnail.
	 */
	private Bitmap bmpBg;
	/**
	 * Strip drawn centred near the bottom edge, before the buttons, so the buttons paint over it.
	 */
	private Bitmap bMask;
	/**
	 * Highlight painted over the held tile while a finger is down; its bitmap size also sets
	 * frameW and frameH.
	 */
	private Bitmap bmpFrame;
	/**
	 * Eighteen thumbnails, where the index is the level number minus 1; page p shows entries p*6
	 * to p*6+5.
	 */
	private Bitmap[] bmpLevel;

	/**
	 * Tile width, scaled from 133 on an 800-wide design, so it stays 133 when WIDTH is 800.
	 */
	private int iLevelW;
	/**
	 * Tile height, scaled from 155 on a 480-high design.
	 */
	private int iLevelH;
	/**
	 * Left edge of the tile the frame sits on, copied from the touched tile's origin on
	 * touch-down.
	 */
	private int iFrameW;
	/**
	 * Top edge of the tile the frame sits on, set together with iFrameW.
	 */
	private int iFrameH;
	/**
	 * Horizontal margin: the columns start at iHighW and then every iHighW + iLevelW pixels.
	 */
	private int iHighW;
	/**
	 * Vertical margin: the top row starts at iHighH, and the bottom row starts iHighH/2 below the
	 * top row's bottom edge.
	 */
	private int iHighH;
	private int iBetweenX = DeviceConfig.WIDTH / 10;
	/**
	 * X of the last touch-down; it is zeroed on release.
	 */
	private int iInitX;
	/**
	 * X of the latest touch-down or move; it is zeroed on release.
	 */
	private int iMoveX;
	/**
	 * Offset from a top-row tile's top to its star strip: 116 at HEIGHT 480.
	 */
	private int iStarSH;
	/**
	 * Height of a star strip: 38 at HEIGHT 480.
	 */
	private int iStarH;
	/**
	 * Frame bitmap size scaled by WIDTH/800 and HEIGHT/480.
	 */
	private int frameW, frameH;

	/**
	 * Button size taken from bButton[0]. The draw boxes and touch boxes of both bottom buttons are
	 * derived from it.
	 */
	private int iMenuW, iMenuH;

	/**
	 * True while the back button is held; DrawMenu then shows bButton[1].
	 */
	private boolean bMenu;
	/**
	 * True while a tile on the current page with a non-zero state is held; Draw paints bmpFrame
	 * only then.
	 */
	private boolean frame;
	/**
	 * Page values stored in iNextIn; page p shows levels p*6+1 to p*6+6.
	 */
	public static final int LEVEL_PAGE0 = 0;
	public static final int LEVEL_PAGE1 = 1;
	public static final int LEVEL_PAGE2 = 2;
	/**
	 * Static, so the current page survives when a new GuanKa is built. Within this class only
	 * touch-up on the two bottom buttons changes it, and it stays between 0 and 2.
	 */
	public static int iNextIn = 0;

	/**
	 * True while the next button is held; DrawMenu then shows bButton[2].
	 */
	private boolean bNext;

	/**
	 * Set outside this class. InitAll reads it to choose which handler message to send, and clears
	 * it only on the ads branch.
	 */
	public static boolean bGameCompleteFlag = false;
	/**
	 * Last message obtained from an activity handler in InitAll.
	 */
	Message msg;

	/**
	 * Stores the context and manager only; no bitmaps exist until LoadRes runs.
	 */
	GuanKa(Context mcontext, ScreenManager mfather) {
		context = mcontext;
		father = mfather;
	}

	/**
	 * Posts at most one message to the activity, then computes the layout. A completed game is
	 * checked before bBackHomeFlag, so when both are set only the completion branch runs and
	 * bBackHomeFlag stays set for a later call.
	 */
	@Override
	public void InitAll() {
		super.InitAll();
		if (bGameCompleteFlag) {
			if (father.iCurrLevelIdx == 3 && LevelTools.bRateFlag == false) {
				// Rating request for level index 3. bRateFlag is set right after, so later
				// completions fall to the ads branch. This branch leaves bGameCompleteFlag as it
				// was.
				msg = DentistNewActivity.m_oMainActivity.myHandlerRate
						.obtainMessage();
				DentistNewActivity.m_oMainActivity.myHandlerRate
						.sendMessage(msg);
				LevelTools.bRateFlag = true;
			} else {
				// Clearing the flag here means the ads message goes out once per completion.
				bGameCompleteFlag = false;
				msg = DentistNewActivity.myHandlerBackHomeAds.obtainMessage();
				DentistNewActivity.myHandlerBackHomeAds.sendMessage(msg);
			}

		} else if (ScreenManager.bBackHomeFlag) {
			// Returning home without a completed game sends the same ads message, and the flag is
			// cleared so it fires once.
			msg = DentistNewActivity.myHandlerBackHomeAds.obtainMessage();
			DentistNewActivity.myHandlerBackHomeAds.sendMessage(msg);
			ScreenManager.bBackHomeFlag = false;
		}
		// Must come after LoadRes, because initVariable reads the sizes of bmpFrame and
		// bButton[0].
		initVariable();
	}

	/**
	 * Derives each layout size from DeviceConfig against an 800 by 480 design, with integer
	 * division truncating each result. At 800 by 480 this gives iHighW 100, iHighH 68, iLevelW 133
	 * and iLevelH 155. The tile columns then start at x 100, 333 and 566, and the rows at y 68 and
	 * 257.
	 */
	private void initVariable() {
		iHighW = DeviceConfig.WIDTH / 8;
		iHighH = DeviceConfig.HEIGHT / 7;
		iStarSH = DeviceConfig.HEIGHT * 116 / 480;
		iLevelW = (DeviceConfig.WIDTH * 133) / 800;
		iLevelH = (DeviceConfig.HEIGHT * 155) / 480;
		iStarH = (DeviceConfig.HEIGHT * 38) / 480;
		// At 800 by 480, frameW and frameH equal the frame bitmap's own size.
		frameW = bmpFrame.getWidth() * DeviceConfig.WIDTH / 800;
		frameH = bmpFrame.getHeight() * DeviceConfig.HEIGHT / 480;
		// Buttons are scaled with 800 and 1400 as divisors. A 200 by 100 button bitmap at 800 by
		// 480 gives iMenuH 100*480/800 = 60 and iMenuW 200*800/1400 = 114.
		iMenuH = bButton[0].getHeight() * DeviceConfig.HEIGHT / 800;
		iMenuW = bButton[0].getWidth() * DeviceConfig.WIDTH / 1400;
	}

	/**
	 * Decodes all screen bitmaps from raw resources. Each level thumbnail uses the first of its
	 * two resources when that level's state is 0 or -1, and the second for any other value. A
	 * state change therefore shows only after the next LoadRes.
	 */
	@Override
	public void LoadRes() {
		// Every one of the 18 entries is set below, which ReleaseRes relies on when it recycles
		// each entry.
		bmpLevel = new Bitmap[18];

		bmpBg = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.levelbg));

		// 游戏LEVEL
		if (LevelTools.sState_1 == 0 || LevelTools.sState_1 == -1) {
			bmpLevel[0] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu00));
		} else {
			bmpLevel[0] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu01));
		}

		// stage 2 level
		if (LevelTools.sState_2 == 0 || LevelTools.sState_2 == -1) {
			bmpLevel[1] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu02));
		} else {
			bmpLevel[1] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu03));
		}

		// stage 3 level
		if (LevelTools.sState_3 == 0 || LevelTools.sState_3 == -1) {
			bmpLevel[2] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu04));
		} else {
			bmpLevel[2] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu05));
		}
		// stage 4 level
		if (LevelTools.sState_4 == 0 || LevelTools.sState_4 == -1) {
			bmpLevel[3] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu06));
		} else {
			bmpLevel[3] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu07));
		}
		// stage 5 level
		if (LevelTools.sState_5 == 0 || LevelTools.sState_5 == -1) {
			bmpLevel[4] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu08));

		} else {
			bmpLevel[4] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu09));
		}

		// stage 6 level
		if (LevelTools.sState_6 == 0 || LevelTools.sState_6 == -1) {
			bmpLevel[5] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu10));
		} else {
			bmpLevel[5] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu11));
		}

		// stage 7 level
		if (LevelTools.sState_7 == 0 || LevelTools.sState_7 == -1) {
			bmpLevel[6] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu12));
		} else {
			bmpLevel[6] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu13));
		}
		// stage 8 level
		if (LevelTools.sState_8 == 0 || LevelTools.sState_8 == -1) {
			bmpLevel[7] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu14));
		} else {
			bmpLevel[7] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu15));
		}
		// stage 9 level
		if (LevelTools.sState_9 == 0 || LevelTools.sState_9 == -1) {
			bmpLevel[8] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu16));

		} else {
			bmpLevel[8] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu17));
		}

		// stage 10 level
		if (LevelTools.sState_10 == 0 || LevelTools.sState_10 == -1) {

			bmpLevel[9] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu18));
		} else {
			bmpLevel[9] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu19));
		}

		// stage 11 level
		if (LevelTools.sState_11 == 0 || LevelTools.sState_11 == -1) {

			bmpLevel[10] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu20));
		} else {
			bmpLevel[10] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu21));
		}

		// stage 12 level
		if (LevelTools.sState_12 == 0 || LevelTools.sState_12 == -1) {

			bmpLevel[11] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu22));
		} else {
			bmpLevel[11] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu23));
		}

		// stage 13 level
		if (LevelTools.sState_13 == 0 || LevelTools.sState_13 == -1) {

			bmpLevel[12] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu24));
		} else {
			bmpLevel[12] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu25));
		}

		// stage 14 level
		if (LevelTools.sState_14 == 0 || LevelTools.sState_14 == -1) {

			bmpLevel[13] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu26));
		} else {
			bmpLevel[13] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu27));
		}

		// stage 15 level
		if (LevelTools.sState_15 == 0 || LevelTools.sState_15 == -1) {

			bmpLevel[14] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu28));
		} else {
			bmpLevel[14] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu29));
		}

		// stage 16 level
		if (LevelTools.sState_16 == 0 || LevelTools.sState_16 == -1) {

			bmpLevel[15] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu30));
		} else {
			bmpLevel[15] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu31));
		}

		// stage 17 level
		if (LevelTools.sState_17 == 0 || LevelTools.sState_17 == -1) {

			bmpLevel[16] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu32));
		} else {
			bmpLevel[16] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu33));
		}

		// stage 18 level
		if (LevelTools.sState_18 == 0 || LevelTools.sState_18 == -1) {

			bmpLevel[17] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu34));
		} else {
			bmpLevel[17] = GraphicsTools.decodeStream(context.getResources()
					.openRawResource(R.drawable.renwu35));
		}

		// Order matters: entry i is the strip drawn for state value i.
		bStar = new Bitmap[4];

		bStar[0] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.star0));
		bStar[1] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.star1));
		bStar[2] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.star2));
		bStar[3] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.star3));

		bMask = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.maskbg));

		// Entries 0 and 1 are the back button and 2 and 3 the next button, matching the indexes
		// that DrawMenu uses.
		bButton = new Bitmap[4];

		bButton[0] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.stop0));
		bButton[1] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.stop1));
		bButton[2] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.next0));
		bButton[3] = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.next1));

		// Decoded here because initVariable, called from InitAll, reads its size.
		bmpFrame = GraphicsTools.decodeStream(context.getResources()
				.openRawResource(R.drawable.frame));

	}

	/**
	 * Recycles every bitmap that LoadRes decoded, so Draw must not run again until LoadRes reloads
	 * them. father.bmpBackground is drawn by this screen but is not recycled here.
	 */
	@Override
	public void ReleaseRes() {

		bMask.recycle();

		for (int i = 0; i < bmpLevel.length; i++) {
			bmpLevel[i].recycle();
		}
		for (int i = 0; i < bStar.length; i++) {
			bStar[i].recycle();
		}
		for (int i = 0; i < bButton.length; i++) {
			bButton[i].recycle();
		}

		bmpFrame.recycle();
		bmpBg.recycle();

	}

	/**
	 * Key events are ignored; this screen reacts only to touches.
	 */
	@Override
	public void OnKey(KeyEvent e) {

	}

	/**
	 * Touch-down only marks what is pressed, for Draw. Actions run on touch-up and are tested
	 * again at the release point, so what counts is where the finger lifts. Both phases test the
	 * six tile boxes of the current page first and then the two buttons, and the first match wins.
	 */
	@Override
	public void OnTouchEvent(MotionEvent e) {
		int iCurX = 0, iCurY = 0;

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			iCurX = (int) e.getX();
			iCurY = (int) e.getY();

			// Both start at the down point; a move then updates only iMoveX.
			iInitX = iCurX;
			iMoveX = iCurX;

			// Slot 1 of page 0. The box uses the origin and size that Draw uses for this tile, and
			// a state of 0 gives neither highlight nor sound. For example, at 800 by 480 a press
			// at (400, 300) misses this box and lands in the middle-column bottom-row box (x 333
			// to 466, y 257 to 412), which is level 5 on page 0.
			if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH, iLevelW,
					iLevelH)
					&& LevelTools.getsState_1() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				// The click plays only when the music setting is on; the same guard repeats for
				// each hit below.
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				// Keeps this tile's origin so Draw places the frame on it.
				iFrameW = iHighW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_2() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_3() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH;
			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_4() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_5() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_6() != 0
					&& iNextIn == LEVEL_PAGE0) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH,
					iLevelW, iLevelH)
					&& LevelTools.getsState_7() != 0
					&& iNextIn == LEVEL_PAGE1) {
				// Page 1 reuses the same six boxes; only the page check and the state getter
				// differ, here moving to levels 7 to 12.
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_8() != 0
					&& iNextIn == LEVEL_PAGE1) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_9() != 0
					&& iNextIn == LEVEL_PAGE1) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_10() != 0
					&& iNextIn == LEVEL_PAGE1) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_11() != 0
					&& iNextIn == LEVEL_PAGE1) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_12() != 0
					&& iNextIn == LEVEL_PAGE1) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH,
					iLevelW, iLevelH)
					&& LevelTools.getsState_13() != 0
					&& iNextIn == LEVEL_PAGE2) {
				// Page 2 again reuses the boxes, for levels 13 to 18.
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_14() != 0
					&& iNextIn == LEVEL_PAGE2) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_15() != 0
					&& iNextIn == LEVEL_PAGE2) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_16() != 0
					&& iNextIn == LEVEL_PAGE2) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_17() != 0
					&& iNextIn == LEVEL_PAGE2) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 2 + iLevelW;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_18() != 0
					&& iNextIn == LEVEL_PAGE2) {
				frame = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();
				iFrameW = iHighW * 3 + iLevelW * 2;
				iFrameH = iHighH * 3 / 2 + iLevelH;

			} else if (CollisionTools.inArea(iCurX, iCurY, 0, DeviceConfig.HEIGHT
					- iMenuH - iMenuH / 4, iMenuW, iMenuH - iMenuH / 4)) {
				// Back button pressed. This down box starts at x 0 and HEIGHT - iMenuH - iMenuH/4,
				// and is iMenuW wide and iMenuH - iMenuH/4 tall.
				bMenu = true;
				if (LevelTools.bMusicFlag)
					father.mpButton.start();

			} else if (CollisionTools.inArea(iCurX, iCurY, DeviceConfig.WIDTH
					- iMenuW - iMenuW / 6, DeviceConfig.HEIGHT - iMenuH - iMenuH
					/ 4, iMenuW, iMenuH)) {
				// Next button pressed. The flag is set on every page, but the click plays only on
				// pages 0 and 1, where DrawMenu shows this button.
				bNext = true;
				if ((iNextIn == LEVEL_PAGE0 || iNextIn == LEVEL_PAGE1)
						&& LevelTools.bMusicFlag) {
					father.mpButton.start();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			iCurX = (int) e.getX();
			// A move only records X; dragging never changes the page.
			iMoveX = iCurX;

			break;
		case MotionEvent.ACTION_UP:
			// Drag positions are cleared before the release is handled.
			iInitX = 0;
			iMoveX = 0;

			iCurX = (int) e.getX();
			iCurY = (int) e.getY();

			if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH, iLevelW,
					iLevelH)
					&& iNextIn == LEVEL_PAGE0) {

				// Level number is page*6 + row*3 + column + 1; this is page 0, row 0, column 0,
				// which gives 1.
				LevelTools.iLevels = 1;
				// Set before eventlevel, which hands father.iCurrLevelIdx to InLevelCont, and
				// before the GameLevlePointSet and ProcessRandomData calls.
				father.iCurrLevelIdx = 1;
				father.GameLevlePointSet();
				father.ProcessRandomData();
				// Event 1 leaves this screen for BangZhu or ZhuJieMian, as chosen in eventlevel.
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_2() != 0
					&& iNextIn == LEVEL_PAGE0) {

				LevelTools.iLevels = 2;
				father.iCurrLevelIdx = 2;
				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_3() != 0
					&& iNextIn == LEVEL_PAGE0) {

				// Page 0, row 0, column 2 gives 0 + 0 + 2 + 1 = 3, the index that InitAll compares
				// against for the rating message.
				LevelTools.iLevels = 3;
				father.iCurrLevelIdx = 3;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_4() != 0
					&& iNextIn == LEVEL_PAGE0) {

				LevelTools.iLevels = 4;
				father.iCurrLevelIdx = 4;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_5() != 0
					&& iNextIn == LEVEL_PAGE0) {

				LevelTools.iLevels = 5;
				father.iCurrLevelIdx = 5;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_6() != 0
					&& iNextIn == LEVEL_PAGE0) {

				LevelTools.iLevels = 6;
				father.iCurrLevelIdx = 6;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH,
					iLevelW, iLevelH)
					&& LevelTools.getsState_7() != 0
					&& iNextIn == LEVEL_PAGE1) {

				LevelTools.iLevels = 7;
				father.iCurrLevelIdx = 7;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_8() != 0
					&& iNextIn == LEVEL_PAGE1) {

				LevelTools.iLevels = 8;
				father.iCurrLevelIdx = 8;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_9() != 0
					&& iNextIn == LEVEL_PAGE1) {

				LevelTools.iLevels = 9;
				father.iCurrLevelIdx = 9;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_10() != 0
					&& iNextIn == LEVEL_PAGE1) {

				// Page 1, row 1, column 0 gives 1*6 + 1*3 + 0 + 1 = 10.
				LevelTools.iLevels = 10;
				father.iCurrLevelIdx = 10;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_11() != 0
					&& iNextIn == LEVEL_PAGE1) {

				LevelTools.iLevels = 11;
				father.iCurrLevelIdx = 11;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_12() != 0
					&& iNextIn == LEVEL_PAGE1) {

				LevelTools.iLevels = 12;
				father.iCurrLevelIdx = 12;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH,
					iLevelW, iLevelH)
					&& LevelTools.getsState_13() != 0
					&& iNextIn == LEVEL_PAGE2) {

				LevelTools.iLevels = 13;
				father.iCurrLevelIdx = 13;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_14() != 0
					&& iNextIn == LEVEL_PAGE2) {

				LevelTools.iLevels = 14;
				father.iCurrLevelIdx = 14;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH, iLevelW, iLevelH)
					&& LevelTools.getsState_15() != 0
					&& iNextIn == LEVEL_PAGE2) {

				LevelTools.iLevels = 15;
				father.iCurrLevelIdx = 15;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW, iHighH * 3
					/ 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_16() != 0
					&& iNextIn == LEVEL_PAGE2) {

				LevelTools.iLevels = 16;
				father.iCurrLevelIdx = 16;

				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_17() != 0
					&& iNextIn == LEVEL_PAGE2) {

				LevelTools.iLevels = 17;
				father.iCurrLevelIdx = 17;
				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iLevelH, iLevelW, iLevelH)
					&& LevelTools.getsState_18() != 0
					&& iNextIn == LEVEL_PAGE2) {

				// Page 2, row 1, column 2 gives 12 + 3 + 2 + 1 = 18, the last entry of bmpLevel.
				LevelTools.iLevels = 18;
				father.iCurrLevelIdx = 18;
				father.GameLevlePointSet();
				father.ProcessRandomData();
				eventlevel(1);

			} else if (CollisionTools.inArea(iCurX, iCurY, iMenuW / 6,
					DeviceConfig.HEIGHT - iMenuH, iMenuW, iMenuH)) {
				// Back button on release. Pages 2 and 1 step back one page, and page 0 leaves for
				// CaiDan via eventlevel(2). This release box starts at x iMenuW/6 and HEIGHT -
				// iMenuH.
				if (iNextIn == LEVEL_PAGE2) {
					iNextIn--;
				} else if (iNextIn == LEVEL_PAGE1) {
					iNextIn--;
				} else if (iNextIn == LEVEL_PAGE0) {

					eventlevel(2);

				}
			} else if (CollisionTools.inArea(iCurX, iCurY, DeviceConfig.WIDTH
					- iMenuW - iMenuW / 6, DeviceConfig.HEIGHT - iMenuH - iMenuH
					/ 4, iMenuW, iMenuH)) {

				// Next button on release. It advances from page 0 or 1; on page 2, where the
				// button isn't drawn, a release here does nothing.
				if (iNextIn == LEVEL_PAGE0) {
					iNextIn++;
				} else if (iNextIn == LEVEL_PAGE1) {
					iNextIn++;
				}
			}
			// Press feedback lasts only until release. Clearing these hides the frame and restores
			// both button images on the next Draw, including after a level was started.
			bNext = false;
			frame = false;
			bMenu = false;
			break;
		}
	}

	/**
	 * No per-tick work; this screen changes state only while handling touches.
	 */
	@Override
	public void Logic() {
	}

	/**
	 * Paints back to front: the full-screen background, the bottom strip and the buttons. Then,
	 * for each of the six slots, it paints the card, that page's thumbnail and, if the state isn't
	 * -1, the star strip. The frame goes last so it covers its tile.
	 */
	@Override
	public void Draw(Graphics g) {

		g.drawRectImage(father.bmpBackground, 0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT,
				GraphicsTools.LT);

		// The strip is scaled from its bitmap size on an 800 by 480 design and centred on
		// WIDTH_HALF, with its bottom edge HEIGHT/30 above the screen bottom. By precedence the
		// half width is (w/2)*WIDTH/800, so a 400 by 60 strip at 800 by 480 spans x 200 to 600 and
		// y 404 to 464.
		g.drawRectImage(bMask, DeviceConfig.WIDTH_HALF - bMask.getWidth() / 2
				* DeviceConfig.WIDTH / 800, DeviceConfig.HEIGHT - bMask.getHeight()
				* DeviceConfig.HEIGHT / 480 - DeviceConfig.HEIGHT / 30, DeviceConfig.WIDTH_HALF
				- bMask.getWidth() / 2 * DeviceConfig.WIDTH / 800
				+ bMask.getWidth() * DeviceConfig.WIDTH / 800, DeviceConfig.HEIGHT - DeviceConfig.HEIGHT
				/ 30, GraphicsTools.LT);
		DrawMenu(g);

		// Slot 1 card. The edges are the tile origin and the origin plus the tile size, giving
		// 100,68 to 233,223 at 800 by 480.
		g.drawRectImage(bmpBg, iHighW, iHighH, iHighW + iLevelW, iHighH
				+ iLevelH, GraphicsTools.LT);
		// The slot 1 thumbnail is bmpLevel[page*6], so entry 0, 6 or 12.
		if (iNextIn == LEVEL_PAGE1) {

			g.drawRectImage(bmpLevel[6], iHighW, iHighH,iHighW + iLevelW,iHighH + iLevelH, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {

			g.drawRectImage(bmpLevel[0], iHighW, iHighH, iHighW + iLevelW,iHighH + iLevelH, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {

			g.drawRectImage(bmpLevel[12], iHighW, iHighH, iHighW + iLevelW,iHighH + iLevelH, GraphicsTools.LT);
		}

		// star
		if (LevelTools.getsState_1() != -1 && iNextIn == LEVEL_PAGE0) {
			// The star strip is the state's bStar entry, so the state must be 0 to 3 here. It sits
			// iStarSH below the tile top and is iStarH tall: y 184 to 222 at HEIGHT 480, inside a
			// tile spanning 68 to 223.
			g.drawRectImage(bStar[LevelTools.getsState_1()], iHighW, iHighH
					+ iStarSH, iHighW + iLevelW, iHighH + iStarSH + iStarH,
					GraphicsTools.LT);
		} else if (LevelTools.getsState_7() != -1 && iNextIn == LEVEL_PAGE1) {

			g.drawRectImage(bStar[LevelTools.getsState_7()], iHighW, iHighH
					+ iStarSH, iHighW + iLevelW, iHighH + iStarSH + iStarH,
					GraphicsTools.LT);
		} else if (LevelTools.getsState_13() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_13()], iHighW, iHighH
					+ iStarSH, iHighW + iLevelW, iHighH + iStarSH + iStarH,
					GraphicsTools.LT);
		}

		// The middle column starts at 2*iHighW + iLevelW, which is x 333 at WIDTH 800.
		g.drawRectImage(bmpBg, iHighW * 2 + iLevelW, iHighH, iHighW * 2
				+ iLevelW * 2, iHighH + iLevelH, GraphicsTools.LT);
		if (iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bmpLevel[7], iHighW * 2 + iLevelW, iHighH, iHighW
					* 2 + iLevelW * 2, iHighH + iLevelH, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {

			g.drawRectImage(bmpLevel[1], iHighW * 2 + iLevelW, iHighH, iHighW
					* 2 + iLevelW * 2, iHighH + iLevelH, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bmpLevel[13], iHighW * 2 + iLevelW, iHighH, iHighW
					* 2 + iLevelW * 2, iHighH + iLevelH, GraphicsTools.LT);
		}

		// star
		if (LevelTools.getsState_2() != -1 && iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bStar[LevelTools.getsState_2()], iHighW * 2
					+ iLevelW, iHighH + iStarSH, iHighW * 2 + iLevelW
					* 2, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		} else if (LevelTools.getsState_8() != -1 && iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bStar[LevelTools.getsState_8()], iHighW * 2
					+ iLevelW, iHighH + iStarSH, iHighW * 2 + iLevelW
					* 2, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		} else if (LevelTools.getsState_14() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_14()], iHighW * 2
					+ iLevelW, iHighH + iStarSH, iHighW * 2 + iLevelW
					* 2, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		}

		// The right column starts at 3*iHighW + 2*iLevelW, which is x 566 at WIDTH 800, and ends
		// at 699.
		g.drawRectImage(bmpBg, iHighW * 3 + iLevelW * 2, iHighH, iHighW * 3
				+ iLevelW * 3, iHighH + iLevelH, GraphicsTools.LT);
		// stage3 image
		if (iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bmpLevel[8], iHighW * 3 + iLevelW * 2, iHighH,
					iHighW * 3 + iLevelW * 3, iHighH + iLevelH,
					GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bmpLevel[2], iHighW * 3 + iLevelW * 2, iHighH,
					iHighW * 3 + iLevelW * 3, iHighH + iLevelH,
					GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bmpLevel[14], iHighW * 3 + iLevelW * 2, iHighH,
					iHighW * 3 + iLevelW * 3, iHighH + iLevelH,
					GraphicsTools.LT);
		}

		// star
		if (LevelTools.getsState_3() != -1 && iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bStar[LevelTools.getsState_3()], iHighW * 3
					+ iLevelW * 2, iHighH + iStarSH, iHighW * 3 + iLevelW
					* 3, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		} else if (LevelTools.getsState_9() != -1 && iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bStar[LevelTools.getsState_9()], iHighW * 3
					+ iLevelW * 2, iHighH + iStarSH, iHighW * 3 + iLevelW
					* 3, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		} else if (LevelTools.getsState_15() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_15()], iHighW * 3
					+ iLevelW * 2, iHighH + iStarSH, iHighW * 3 + iLevelW
					* 3, iHighH + iStarSH + iStarH, GraphicsTools.LT);
		}

		// line 2
		g.drawRectImage(bmpBg, iHighW, iHighH * 3 / 2 + iLevelH, iHighW
				+ iLevelW, iHighH * 3 / 2 + iLevelH * 2, GraphicsTools.LT);
		// stage4 image
		if (iNextIn == LEVEL_PAGE1) {
			// The bottom row starts at iHighH*3/2 + iLevelH, which is y 257 at HEIGHT 480 and ends
			// at 412.
			g.drawRectImage(bmpLevel[9], iHighW,
					iHighH * 3 / 2 + iLevelH, iHighW + iLevelW,
					iHighH * 3 / 2 + iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bmpLevel[3], iHighW,
					iHighH * 3 / 2 + iLevelH, iHighW + iLevelW,
					iHighH * 3 / 2 + iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bmpLevel[15], iHighW,
					iHighH * 3 / 2 + iLevelH, iHighW + iLevelW,
					iHighH * 3 / 2 + iLevelH * 2, GraphicsTools.LT);
		}

		// star
		if (LevelTools.getsState_4() != -1 && iNextIn == LEVEL_PAGE0) {
			// Bottom-row strips start at iHighH*3/2 + 2*iStarSH + iStarH. At HEIGHT 480 that is
			// 102 + 232 + 38 = 372, running to 410. That is one pixel above row top plus iStarSH
			// (373), because iStarSH + iStarH is 154 while iLevelH is 155.
			g.drawRectImage(bStar[LevelTools.getsState_4()], iHighW,
					iHighH * 3 / 2 + iStarSH * 2 + iStarH, iHighW
							+ iLevelW, iHighH * 3 / 2 + iStarSH
							* 2 + iStarH * 2, GraphicsTools.LT);
		} else if (LevelTools.getsState_10() != -1 && iNextIn == LEVEL_PAGE1) {

			g.drawRectImage(bStar[LevelTools.getsState_10()], iHighW,
					iHighH * 3 / 2 + iStarSH * 2 + iStarH, iHighW
							+ iLevelW, iHighH * 3 / 2 + iStarSH
							* 2 + iStarH * 2, GraphicsTools.LT);
		} else if (LevelTools.getsState_16() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_16()], iHighW,
					iHighH * 3 / 2 + iStarSH * 2 + iStarH, iHighW
							+ iLevelW, iHighH * 3 / 2 + iStarSH
							* 2 + iStarH * 2, GraphicsTools.LT);
		}

		g.drawRectImage(bmpBg, iHighW * 2 + iLevelW, iHighH * 3 / 2
				+ iLevelH, iHighW * 2 + iLevelW * 2, iHighH * 3 / 2 + iLevelH * 2,
				GraphicsTools.LT);
		// stage5 image
		if (iNextIn == LEVEL_PAGE1) {

			// Slot 5 shows bmpLevel entry 4, 10 or 16 for pages 0, 1 and 2.
			g.drawRectImage(bmpLevel[10], iHighW * 2 + iLevelW, iHighH * 3
					/ 2 + iLevelH, iHighW * 2 + iLevelW * 2, iHighH * 3 / 2
					+ iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bmpLevel[4], iHighW * 2 + iLevelW, iHighH * 3
					/ 2 + iLevelH, iHighW * 2 + iLevelW * 2, iHighH * 3 / 2
					+ iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bmpLevel[16], iHighW * 2 + iLevelW, iHighH * 3
					/ 2 + iLevelH, iHighW * 2 + iLevelW * 2, iHighH * 3 / 2
					+ iLevelH * 2, GraphicsTools.LT);
		}

		// star
		if (LevelTools.getsState_5() != -1 && iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bStar[LevelTools.getsState_5()], iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iStarH + iStarSH * 2, iHighW
					* 2 + iLevelW * 2, iHighH * 3 / 2
					+ iStarSH * 2 + iStarH * 2, GraphicsTools.LT);
		} else if (LevelTools.getsState_11() != -1 && iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bStar[LevelTools.getsState_11()], iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iStarH + iStarSH * 2, iHighW
					* 2 + iLevelW * 2, iHighH * 3 / 2
					+ iStarSH * 2 + iStarH * 2, GraphicsTools.LT);
		} else if (LevelTools.getsState_17() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_17()], iHighW * 2
					+ iLevelW, iHighH * 3 / 2 + iStarH + iStarSH * 2, iHighW
					* 2 + iLevelW * 2, iHighH * 3 / 2
					+ iStarSH * 2 + iStarH * 2, GraphicsTools.LT);
		}

		g.drawRectImage(bmpBg, iHighW * 3 + iLevelW * 2, iHighH * 3
				/ 2 + iLevelH, iHighW * 3 + iLevelW * 3, iHighH * 3 / 2
				+ iLevelH * 2, GraphicsTools.LT);
		// stage6 image
		if (iNextIn == LEVEL_PAGE1) {

			// Slot 6 shows bmpLevel entry 5, 11 or 17, the last thumbnail of each page.
			g.drawRectImage(bmpLevel[11], iHighW * 3 + iLevelW * 2, iHighH
					* 3 / 2 + iLevelH, iHighW * 3 + iLevelW * 3, iHighH * 3
					/ 2 + iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bmpLevel[5], iHighW * 3 + iLevelW * 2, iHighH
					* 3 / 2 + iLevelH, iHighW * 3 + iLevelW * 3, iHighH * 3
					/ 2 + iLevelH * 2, GraphicsTools.LT);
		} else if (iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bmpLevel[17], iHighW * 3 + iLevelW * 2, iHighH
					* 3 / 2 + iLevelH, iHighW * 3 + iLevelW * 3, iHighH * 3
					/ 2 + iLevelH * 2, GraphicsTools.LT);
		}

		if (LevelTools.getsState_6() != -1 && iNextIn == LEVEL_PAGE0) {
			g.drawRectImage(bStar[LevelTools.getsState_6()], iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iStarSH * 2 + iStarH,
					iHighW * 3 + iLevelW * 3, iHighH * 3 / 2
							+ iStarSH * 2 + iStarH * 2,
					GraphicsTools.LT);
		} else if (LevelTools.getsState_12() != -1 && iNextIn == LEVEL_PAGE1) {
			g.drawRectImage(bStar[LevelTools.getsState_12()], iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iStarSH * 2 + iStarH,
					iHighW * 3 + iLevelW * 3, iHighH * 3 / 2
							+ iStarSH * 2 + iStarH * 2,
					GraphicsTools.LT);
		} else if (LevelTools.getsState_18() != -1 && iNextIn == LEVEL_PAGE2) {
			g.drawRectImage(bStar[LevelTools.getsState_18()], iHighW * 3
					+ iLevelW * 2, iHighH * 3 / 2 + iStarSH * 2 + iStarH,
					iHighW * 3 + iLevelW * 3, iHighH * 3 / 2
							+ iStarSH * 2 + iStarH * 2,
					GraphicsTools.LT);
		}

		// Drawn last so it covers the held tile's card, thumbnail and star. Its size is frameW by
		// frameH, not the tile size.
		if (frame) {
			g.drawRectImage(bmpFrame, iFrameW, iFrameH, iFrameW + frameW,
					iFrameH + frameH, GraphicsTools.LT);
		}
	}

	/**
	 * The back button is always drawn at x iMenuW/6, with its bottom edge iMenuH/4 above the
	 * screen bottom. The next button mirrors it iMenuW/6 in from the right edge.
	 */
	private void DrawMenu(Graphics g) {

		if (bMenu) {
			g.drawRectImage(bButton[1], iMenuW / 6, DeviceConfig.HEIGHT - iMenuH
					- iMenuH / 4, iMenuW / 6 + iMenuW, DeviceConfig.HEIGHT - iMenuH / 4,
					GraphicsTools.LT);
		} else
			g.drawRectImage(bButton[0], iMenuW / 6, DeviceConfig.HEIGHT - iMenuH
					- iMenuH / 4, iMenuW / 6 + iMenuW, DeviceConfig.HEIGHT - iMenuH / 4,
					GraphicsTools.LT);

		// No next button on the last page, matching the touch-up code that never moves past page
		// 2.
		if (iNextIn != LEVEL_PAGE2) {
			if (bNext) {
				g.drawRectImage(bButton[2], DeviceConfig.WIDTH - iMenuW - iMenuW / 6,
						DeviceConfig.HEIGHT - iMenuH - iMenuH / 4, DeviceConfig.WIDTH - iMenuW
								/ 6, DeviceConfig.HEIGHT - iMenuH / 4,
						GraphicsTools.LT);
			} else
				g.drawRectImage(bButton[3], DeviceConfig.WIDTH - iMenuW - iMenuW / 6,
						DeviceConfig.HEIGHT - iMenuH - iMenuH / 4, DeviceConfig.WIDTH - iMenuW
								/ 6, DeviceConfig.HEIGHT - iMenuH / 4,
						GraphicsTools.LT);
		}
	}

	// 事件切换Screen
	private void eventlevel(int event) {

		// Event 1 starts the level stored in father.iCurrLevelIdx, and event 2 returns to CaiDan;
		// any other value does nothing.
		switch (event) {
		case 1:
			if (LevelTools.bFirstHelpFlag) {

				// When the flag is set, BangZhu is shown in place of ZhuJieMian. The flag is then
				// replaced by father.bFirstMainGame, which decides whether this branch runs next
				// time.
				LevelTools.bFirstHelpFlag = father.bFirstMainGame;
				// InLevelCont receives the level index in both branches, before the screen switch.
				DentistNewActivity.m_oMainActivity.InLevelCont(father.iCurrLevelIdx);
				father.setCurrentScreen(new BangZhu(context, father, 1));
			} else {
				DentistNewActivity.m_oMainActivity.InLevelCont(father.iCurrLevelIdx);
				father.setCurrentScreen(new ZhuJieMian(context, father));
			}
			break;
		case 2:
			father.setCurrentScreen(new CaiDan(context, father));
			break;

		}
	}
}
