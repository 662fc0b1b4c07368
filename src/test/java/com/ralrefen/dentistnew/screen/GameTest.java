/*
 * Plays the level select, the main game and its pause panel by touch through Play and GameHost,
 * starting each test from a fresh menu. Most tests clear LevelTools.bFirstHelpFlag so a level
 * opens without the help pages. enterLevelWith restarts a level until its teeth meet a condition.
 * The game thread runs beside the test, so each check that depends on it goes through waitFor or
 * waitScreen. Results are read from ScreenManager fields, LevelTools statics, saved preferences
 * and private fields read by reflection.
 */
package com.ralrefen.dentistnew.screen;

import static com.ralrefen.dentistnew.GameHost.field;
import static com.ralrefen.dentistnew.GameHost.idle;
import static com.ralrefen.dentistnew.GameHost.manager;
import static com.ralrefen.dentistnew.GameHost.tap;
import static com.ralrefen.dentistnew.GameHost.touch;
import static com.ralrefen.dentistnew.GameHost.waitFor;
import static com.ralrefen.dentistnew.GameHost.waitScreen;
import static com.ralrefen.dentistnew.screen.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.InterstitialAd;
import com.ralrefen.dentistnew.GameHost;
import com.ralrefen.dentistnew.tools.Graphics;
import com.ralrefen.dentistnew.tools.LevelTools;

/** The level select (GuanKa), the main game (ZhuJieMian) and its panel (PublicScreen), from the start, by touch. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Before
	public void setUp() {
		GameHost.start();
	}

	private static boolean allFills() {
		// True when every tooth still to treat needs tool 4, whose screen is BuYa0, so that fill
		// can finish each one.
		return tooth(i -> manager.sToothInfo[i].iToolsSel != 4) == -1;
	}

	/** Fills every tooth and returns the main game as it shows the level's result. */
	private static ZhuJieMian fillAllTeeth() {
		ZhuJieMian game = null;
		int iTooth;
		// Each pass treats the lowest unfinished tooth with its right tool and plays the fill
		// round; the loop stops when unfinishedTooth gives -1. If no tooth was left at the start,
		// the result is null.
		while ((iTooth = unfinishedTooth()) != -1) {
			treat(iTooth);
			fill();
			game = (ZhuJieMian) waitScreen("ZhuJieMian");
		}
		return game;
	}

	@Test
	public void levelSelectOpensLevelsPagesAndGoesBack() {
		// The menu's Start button, the same place as MenuTest's START.
		tap(166, 381);
		StandardScreen select = waitScreen("GuanKa");
		tapTile(2); // locked (state 0)
		idle(200);
		// The same screen object and iLevels still 0 show that the locked tile changed nothing.
		assertSame(select, Play.screen());
		assertEquals(0, LevelTools.iLevels);

		// Each NEXT turns a page and iNextIn counts it; the third NEXT leaves it at 2, so 2 is the
		// last page. Two BACK taps return to 0, and a third leaves for the menu.
		tap(NEXT[0], NEXT[1]);
		assertEquals(1, GuanKa.iNextIn);
		tap(NEXT[0], NEXT[1]);
		tap(NEXT[0], NEXT[1]);
		assertEquals(2, GuanKa.iNextIn);
		tap(BACK[0], BACK[1]);
		tap(BACK[0], BACK[1]);
		assertEquals(0, GuanKa.iNextIn);
		tap(BACK[0], BACK[1]);
		waitScreen("CaiDan");

		tap(166, 381);
		waitScreen("GuanKa");
		tapTile(1); // the first time ever: the help pages first
		waitScreen("BangZhu");
		// The tile tap has already set the level, its time of 121 and its point count before the
		// help pages show.
		assertEquals(1, LevelTools.iLevels);
		assertEquals(1, manager.iCurrLevelIdx);
		assertEquals(121, manager.iCurrLevelTime);
		assertEquals(1, manager.iGamePointCnt);
		// Three NEXT taps go through the help pages into the game.
		tap(NEXT[0], NEXT[1]);
		tap(NEXT[0], NEXT[1]);
		tap(NEXT[0], NEXT[1]);
		waitScreen("ZhuJieMian");

		// Back opens the pause panel; its level select button leaves the game.
		pressBack();
		tap(PANEL_X, LEVEL_SELECT_Y);
		waitScreen("GuanKa");
		tapTile(1); // later: straight into the game
		waitScreen("ZhuJieMian");
	}

	@Test
	public void toothPickToolMenuWrongAndRightTool() {
		LevelTools.bFirstHelpFlag = false;
		ZhuJieMian game = enterLevel(1);
		int iTooth = unfinishedTooth();
		pickTooth(iTooth);
		assertEquals(iTooth, manager.iTouchToothIdx);

		touch(MotionEvent.ACTION_DOWN, 105, 301); // tool 1: never a tooth's tool
		touch(MotionEvent.ACTION_UP, 105, 301);
		touch(MotionEvent.ACTION_DOWN, 640, 400); // outside both columns while the red flash fades
		touch(MotionEvent.ACTION_UP, 640, 400);
		Graphics g = new Graphics();
		g.m_oCanvas = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));
		// Drawing a whole frame by hand onto a 1280x800 bitmap checks that the screen draws in
		// this state without failing.
		game.Draw(g); // a whole frame draws
		// The wrong tool takes 10 from the level's starting score of 100; waitFor lets the game's
		// threads apply it.
		waitFor("-10 for the wrong tool", () -> manager.iCurrLevelScore == 90);
		assertTrue(Play.screen() instanceof ZhuJieMian);

		// The tooth's own tool then opens its treatment screen, named in TOOL_SCREEN by the tool
		// number.
		chooseTool(manager.sToothInfo[iTooth].iToolsSel);
		waitScreen(TOOL_SCREEN[manager.sToothInfo[iTooth].iToolsSel]);
	}

	@Test
	public void pausePanelHoldsTheTimerAndItsButtonsWork() {
		LevelTools.bFirstHelpFlag = false;
		ZhuJieMian game = enterLevel(1);
		PublicScreen panel = panel(game);
		// Back sets bBackMenuFlag and holds the timer; Continue clears both.
		pressBack();
		assertTrue(panel.bBackMenuFlag);
		assertTrue(manager.bTimePauseFlag);
		// Each tap on the panel's sound button flips LevelTools.bMusicFlag.
		tap(PANEL_X, SOUND_Y);
		assertFalse(LevelTools.bMusicFlag);
		tap(PANEL_X, SOUND_Y);
		assertTrue(LevelTools.bMusicFlag);
		tap(PANEL_X, CONTINUE_Y);
		assertFalse(panel.bBackMenuFlag);
		assertFalse(manager.bTimePauseFlag);

		pressBack();
		tap(PANEL_X, HELP_Y);
		waitScreen("BangZhu");
		tap(NEXT[0], NEXT[1]);
		tap(NEXT[0], NEXT[1]);
		tap(NEXT[0], NEXT[1]);
		// The game screen is read again after the help pages.
		game = (ZhuJieMian) waitScreen("ZhuJieMian");

		// The score is lowered to 70 so that the asserts show that leaving for the level select
		// sets it back to 100 and leaves the timer held.
		manager.iCurrLevelScore = 70;
		pressBack();
		tap(PANEL_X, LEVEL_SELECT_Y);
		waitScreen("GuanKa");
		assertEquals(100, manager.iCurrLevelScore);
		assertTrue(manager.bTimePauseFlag);
	}

	@Test
	public void timeOutShowsGameOverAndReturnsWithoutStars() {
		LevelTools.bFirstHelpFlag = false;
		enterLevel(1);
		// One second left makes the time run out at once. sState_1 stays -1 (open, no stars) and
		// sState_2 stays 0 (locked).
		manager.iCurrLevelTime = 1;
		waitFor("the time out", () -> manager.bTimeOverFlag);
		waitScreen("GuanKa");
		assertEquals(-1, LevelTools.sState_1);
		assertEquals(0, LevelTools.sState_2);
		assertFalse(GuanKa.bGameCompleteFlag);
	}

	@Test
	public void levelEndStoresStarsOpensTheNextLevelAndSaves() {
		LevelTools.bFirstHelpFlag = false;
		// Restarts level 1 until all its teeth are fill teeth, the only treatment fillAllTeeth
		// plays.
		enterLevelWith(1, GameTest::allFills);
		manager.iIsScalerFlag = 0; // no foam stage this time
		// A fresh interstitial replaces the activity's, so isLoaded later shows that going back
		// home requested one.
		InterstitialAd backHome = GameHost.freshInterstitial();
		ZhuJieMian result = fillAllTeeth();
		waitScreen("GuanKa");
		idle(50);

		// Stars from the average score: 80 or more gives 3, 60 or more 2, 50 or more 1, otherwise
		// 0; an average of 72 gives 2. They go to sState_1 and "state1", and level 2 turns from 0
		// to -1, which opens it.
		int iAverage = (Integer) field(result, "iGameAverageScore");
		int iStars = iAverage >= 80 ? 3 : iAverage >= 60 ? 2 : iAverage >= 50 ? 1 : 0;
		assertEquals(iStars, field(result, "iStartNum"));
		assertNotEquals("the fill round scores", 0, iStars);
		assertEquals(iStars, LevelTools.sState_1);
		assertEquals(-1, LevelTools.sState_2);
		SharedPreferences prefs = GameHost.activity.getSharedPreferences("Dentist", 0);
		assertEquals(iStars, prefs.getInt("state1", 0));
		assertEquals(-1, prefs.getInt("state2", 0));
		// The level select comes back on its first page.
		assertEquals(0, GuanKa.iNextIn);
		assertTrue(backHome.isLoaded());
	}

	@Test
	public void levelThreeEndShowsTheRateDialogOnce() {
		LevelTools.bFirstHelpFlag = false;
		// Level 3 must be open (-1) for its tile to start it.
		LevelTools.sState_3 = -1;
		enterLevelWith(3, GameTest::allFills);
		manager.iIsScalerFlag = 0;
		fillAllTeeth();
		waitScreen("GuanKa");
		// The dialog is shown through the main looper, and waitFor idles it; bRateFlag is set once
		// it has shown.
		waitFor("the rate dialog", () -> GameHost.activity.game_rating != null && GameHost.activity.game_rating.isShowing());
		assertTrue(LevelTools.bRateFlag);
		GameHost.activity.game_rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent market = GameHost.nextStarted();
		assertEquals("market://details?id=com.ralrefen.dentistnew", market.getDataString());
	}

	@Test
	public void foamStageScoresByTime() {
		LevelTools.bFirstHelpFlag = false;
		enterLevelWith(1, GameTest::allFills);
		manager.iIsScalerFlag = 1; // the foam stage follows the last tooth
		ZhuJieMian game = fillAllTeeth();
		// After the last tooth, bMainMenuOrFoamSel is false: the foam stage comes next, not the
		// result.
		assertFalse(ZhuJieMian.bMainMenuOrFoamSel);

		// iToolsLeftX at 10 means that the tool menu has slid in, as pickTooth also waits for.
		waitFor("the tool menu", () -> ZhuJieMian.iToolsLeftX == 10);
		// Tool 7 is the foam. coverAllTeeth drags it over the 20 teeth and the 4 in sJYToothInfo
		// until each one's bFoamIncFlag is set.
		chooseTool(7);
		coverAllTeeth(game, "cFoamToolsData", "bFoamIncFlag");
		// iScalerStep 2 with the menu back means the scaler is due; tool 1 then removes the foam
		// from each tooth, marking bFoamReduceFlag.
		waitFor("the scaler step", () -> (Integer) field(game, "iScalerStep") == 2 && ZhuJieMian.iToolsLeftX == 10);
		chooseTool(1);
		coverAllTeeth(game, "cScalerToolsData", "bFoamReduceFlag");
		waitFor("the scaler score", () -> (Integer) field(game, "iScalerStep") >= 3);
		// Covering every tooth promptly gives the full 100.
		assertEquals(100, field(game, "iScalerScore"));
		waitScreen("GuanKa");
	}
}
