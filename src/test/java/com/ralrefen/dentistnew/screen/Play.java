package com.ralrefen.dentistnew.screen;

import static com.ralrefen.dentistnew.GameHost.field;
import static com.ralrefen.dentistnew.GameHost.idle;
import static com.ralrefen.dentistnew.GameHost.manager;
import static com.ralrefen.dentistnew.GameHost.tap;
import static com.ralrefen.dentistnew.GameHost.touch;
import static com.ralrefen.dentistnew.GameHost.waitFor;
import static com.ralrefen.dentistnew.GameHost.waitScreen;

import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrefen.dentistnew.GameHost;

/** A player's moves in the level select and the main game, at the places JOBS.md gives (1280x800). */
class Play {
	static final int[] TILE_X = { 266, 638, 1010 }, TILE_Y = { 243, 558 };
	static final int[] NEXT = { 1195, 740 }, BACK = { 74, 740 };
	static final int PANEL_X = 633, CONTINUE_Y = 340, SOUND_Y = 419, LEVEL_SELECT_Y = 498, HELP_Y = 577;
	static final String[] TOOL_SCREEN = { "BaYan", null, "ZuanYan", "BuDuanYa", "BuYa0", "QuYaZi", "XiangYa", null };

	/** From the menu: Start, then the level's tile (levels 1-6, page 0); help pages are turned if they come. */
	static ZhuJieMian enterLevel(int iLevel) {
		tap(166, 381);
		waitScreen("GuanKa");
		tapTile(iLevel);
		waitFor("the level", () -> screen() instanceof ZhuJieMian || screen() instanceof BangZhu);
		while (screen() instanceof BangZhu) {
			tap(NEXT[0], NEXT[1]);
		}
		return (ZhuJieMian) waitScreen("ZhuJieMian");
	}

	/** Restarts the level (pause panel, level select, its tile) until its teeth are as wanted. */
	static ZhuJieMian enterLevelWith(int iLevel, BooleanSupplier wanted) {
		ZhuJieMian game = enterLevel(iLevel);
		while (!wanted.getAsBoolean()) {
			pressBack();
			tap(PANEL_X, LEVEL_SELECT_Y);
			waitScreen("GuanKa");
			tapTile(iLevel);
			game = (ZhuJieMian) waitScreen("ZhuJieMian");
		}
		return game;
	}

	/** The lowest tooth still to treat that matches, or -1. */
	static int tooth(IntPredicate match) {
		for (int i = 0; i < 20; i++) {
			if (manager.sToothInfo[i].iToothGamePoint != manager.DATA_NULL && match.test(i)) {
				return i;
			}
		}
		return -1;
	}

	static int toothWithTool(int iTool) {
		return tooth(i -> manager.sToothInfo[i].iToolsSel == iTool);
	}

	static void tapTile(int iLevel) {
		tap(TILE_X[(iLevel - 1) % 3], TILE_Y[(iLevel - 1) / 3]);
	}

	static StandardScreen screen() {
		return GameHost.screen();
	}

	static int unfinishedTooth() {
		return tooth(i -> true);
	}

	/** Touches the tooth and waits for the tool menu to slide in. */
	static void pickTooth(int iTooth) {
		ToothInfo tooth = manager.sToothInfo[iTooth];
		int x = tooth.TouchNewPointX + tooth.TouchNewLocalW / 2;
		int y = tooth.TouchNewPointY + tooth.TouchNewLocalH / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor("the tool menu", () -> ZhuJieMian.iToolsLeftX == 10);
	}

	/** DOWN then UP on a tool of the menu: tools 0-3 in the left column, 4-7 in the right. */
	static void chooseTool(int iTool) {
		tap(iTool < 4 ? 105 : 1174, 105 + 196 * (iTool % 4));
	}

	/** The tooth's right tool: its treatment screen opens. */
	static StandardScreen treat(int iTooth) {
		pickTooth(iTooth);
		int iTool = manager.sToothInfo[iTooth].iToolsSel;
		chooseTool(iTool);
		return waitScreen(TOOL_SCREEN[iTool]);
	}

	static void pressBack() {
		GameHost.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameHost.activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	static PublicScreen panel(StandardScreen screen) {
		return (PublicScreen) field(screen, "cPublicScreen");
	}

	/** A whole fill round (BuYa0): press, hold, release in the right phase. */
	static void fill() {
		waitTouchEnabled(screen());
		touch(MotionEvent.ACTION_DOWN, 640, 400);
		idle(1300);
		touch(MotionEvent.ACTION_UP, 640, 400);
	}

	/** Drags the foam tool (or the scaler) so that its tip passes over all 24 teeth, each until the game sees it. */
	static void coverAllTeeth(ZhuJieMian game, String sToolData, String sToothFlags) {
		DrawPicStr tool = (DrawPicStr) field(game, sToolData);
		boolean[] bCovered = (boolean[]) field(game, sToothFlags);
		int iInitX = (Integer) field(game, "iScalerInitX") + tool.iNowDrawSomePointX;
		int iInitY = (Integer) field(game, "iScalerInitY") + tool.iNowDrawSomePointY;
		touch(MotionEvent.ACTION_DOWN, 640, 400);
		for (int i = 0; i < 24; i++) {
			int iTooth = i;
			ToothInfo tooth = i < 20 ? manager.sToothInfo[i] : manager.sJYToothInfo[i - 20];
			touch(MotionEvent.ACTION_MOVE, 640 + tooth.TouchNewPointX + tooth.TouchNewLocalW / 2 - iInitX,
					400 + tooth.TouchNewPointY + tooth.TouchNewLocalH / 2 - iInitY);
			waitFor("tooth " + i + " covered", () -> bCovered[iTooth]);
		}
		touch(MotionEvent.ACTION_UP, 640, 400);
	}

	// A tool's tip: moves are relative to the DOWN point, so the tip goes where the finger moves it.
	static final int PRESS_X = 640, PRESS_Y = 400;

	static void waitTouchEnabled(StandardScreen screen) {
		waitFor("touches to count", () -> (Boolean) field(screen, "bTouchEnFlag"));
	}

	static int intField(Object owner, String name) {
		return (Integer) field(owner, name);
	}

	/** Moves the tip (at iTipX, iTipY before the press) onto (x, y) and holds it there. */
	static void moveTip(int iTipX, int iTipY, int x, int y, long lHold) {
		touch(MotionEvent.ACTION_MOVE, PRESS_X + x - iTipX, PRESS_Y + y - iTipY);
		idle(lHold);
	}

	/** A stroke of the tip along the middle of the area, half a cell at a time. */
	static void strokeAcross(StandardScreen screen, Rect area, int iCellW) {
		int iTipX = intField(screen, "iDrillTipX"), iTipY = intField(screen, "iDrillTipY");
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		for (int x = area.left; x < area.right; x += iCellW / 2) {
			moveTip(iTipX, iTipY, x, area.centerY(), 150);
		}
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
	}
}
