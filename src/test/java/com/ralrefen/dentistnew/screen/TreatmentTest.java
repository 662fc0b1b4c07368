/*
 * Plays each treatment screen through a round under Robolectric, using GameHost's simulated
 * touches, idles and waits. Each test then checks the score the screen computed against the rule
 * rebuilt in the test, and checks that the level score and the tooth's state moved on. Each
 * treatment test first enters level 6 until some tooth wants the tool index it names, then opens
 * that tooth's screen. The tests read the screen's private fields by name to aim strokes and to
 * wait for progress. The level score reads 100 before a round adds to it.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrefen.dentistnew.GameHost;
import com.ralrefen.dentistnew.tools.LevelTools;
import com.ralrefen.dentistnew.tools.PublicRect;

/** Each treatment screen, reached from the main game with the right tool, plays a round to its score. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentTest {

	@Before
	public void setUp() {
		GameHost.start();
		// bInsertToothHelpFlag is not touched here; the hammer test needs it still true as start()
		// leaves it.
		LevelTools.bFirstHelpFlag = false;
		LevelTools.sState_6 = -1; // level 6 (four teeth) is open
	}

	/** Level 6, restarted until a tooth wants the tool; the lowest such tooth. */
	private static int toothFor(int iTool) {
		// toothWithTool answers -1 when no tooth wants the tool, so the level is re-entered until
		// one does.
		enterLevelWith(6, () -> toothWithTool(iTool) != -1);
		return toothWithTool(iTool);
	}

	/** The round's score went to the level and the tooth is done; back in the main game. */
	private static void assertScoredAndDone(int iTooth, int iScore) {
		waitScreen("ZhuJieMian");
		// The level score starts at 100 and the round adds its own score to it.
		assertEquals(100 + iScore, manager.iCurrLevelScore);
		// DATA_NULL in iToothGamePoint marks the tooth as finished.
		assertEquals(manager.DATA_NULL, manager.sToothInfo[iTooth].iToothGamePoint);
	}

	@Test
	public void baYanPullsToAScoreAndTheToothThenNeedsTheHammer() {
		int iTooth = toothFor(0);
		StandardScreen pliers = treat(iTooth);
		// At most 20 pulls; the loop stops early once the screen locks touches at the end of the
		// extraction.
		for (int i = 0; i < 20 && !(Boolean) field(pliers, "bGameNoTouchFlag"); i++) {
			int iStep = intField(pliers, "iExtractionToothStep");
			int iDir = iStep == 1 ? 1 : -1; // down, then up
			touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
			for (int k = 1; k <= 10; k++) {
				// Ten moves of 20 pixels each give a 200-pixel drag, and the idles let each move
				// register.
				touch(MotionEvent.ACTION_MOVE, PRESS_X, PRESS_Y + iDir * 20 * k);
				idle(10);
			}
			touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y + iDir * 200);
			// The next pass reads iExtractionToothStep again, so the test waits until it changes
			// or until touches lock.
			waitFor("the next pull", () -> intField(pliers, "iExtractionToothStep") != iStep
					|| (Boolean) field(pliers, "bGameNoTouchFlag"));
		}
		waitScreen("ZhuJieMian");
		assertEquals(100 + intField(pliers, "iScore"), manager.iCurrLevelScore);
		// An extracted tooth is not finished; it moves on to TOOTH_DY_NULL with the hammer as its
		// tool, ready for the next round.
		assertEquals(manager.TOOTH_DY_NULL, manager.sToothInfo[iTooth].iToothGamePoint);
		assertEquals(manager.TOOLS_HAMMER, manager.sToothInfo[iTooth].iToolsSel);
	}

	/** A hammer strike: press, drag down, with the hammer off the tooth's centre by fDegrees. */
	private static void strike(StandardScreen hammer, float fDegrees) {
		// dx brings the hammer centre over the tooth centre, then shifts by fDegrees times
		// NOW_ROATE_SCALE. For example, a centre gap of 40, a scale of 5 and -3 degrees give dx =
		// 40 - 15 = 25.
		int dx = intField(hammer, "NOW_INSERT_TOOTH_CENTER_X") - intField(hammer, "NOW_HAMMER_CENTER_X")
				+ (int) (fDegrees * (Float) field(hammer, "NOW_ROATE_SCALE"));
		touch(MotionEvent.ACTION_DOWN, 300, 200);
		for (int k = 1; k <= 10; k++) {
			// Ten steps of 30 pixels drag 300 pixels down, while x reaches 300 + dx on the last
			// step.
			touch(MotionEvent.ACTION_MOVE, 300 + dx * k / 10, 200 + 30 * k);
			idle(10);
		}
		touch(MotionEvent.ACTION_UP, 300 + dx, 500);
		// Gives the blow time to play out before the next strike or check.
		idle(400);
	}

	@Test
	public void xiangYaHelpDemoStrikesAndVibrationOnTiltedStrikes() {
		Vibrator vibrator = (Vibrator) GameHost.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(LevelTools.bInsertToothHelpFlag);
		int iTooth = toothFor(6);
		StandardScreen hammer = treat(iTooth);
		// Touches start only after the demo ends, and the demo clears the flag, so it plays just
		// on the first hammer round.
		waitFor("the help demo", () -> !(Boolean) field(hammer, "bHelpAnimaFlag"));
		assertFalse(LevelTools.bInsertToothHelpFlag);

		LevelTools.bVibratorFlag = false;
		// With vibration turned off, a tilted strike must not vibrate.
		strike(hammer, -3); // to the left
		assertFalse(shadowOf(vibrator).isVibrating());
		LevelTools.bVibratorFlag = true;
		// Tilt adds up over strikes, so the second -3 strike takes the total past the 2-degree
		// limit and the phone vibrates for 100 ms.
		strike(hammer, -3); // past 2 degrees in all
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		for (int i = 0; i < 20 && !(Boolean) field(hammer, "bGameOverFlg"); i++) {
			strike(hammer, 0);
		}
		waitScreen("ZhuJieMian");
		// 100, less 10 a tenth of a full blow that the tooth ends off the gum (at least one),
		// less 5 a degree of tilt past the first, to either side
		float fDepth = Math.abs((Float) field(hammer, "fToothFlatY") - (Float) field(hammer, "ORAL_FLAY_Y"));
		float fTenth = (Float) field(hammer, "MAX_POWER_HEIGHT") / 10;
		float fTilt = Math.abs((Float) field(hammer, "fErrorRoateAdd"));
		int iDeep = 1, iTilt = 0;
		// iDeep rounds the gap between the tooth and the gum up to whole tenths of
		// MAX_POWER_HEIGHT, kept between 1 and 9. For example, 2.5 tenths gives 3.
		while (iDeep < 9 && fDepth > fTenth * iDeep) {
			iDeep++;
		}
		// iTilt counts the whole degrees past the first. For example, a tilt of 6.2 gives 6, and a
		// score of 100 - 30 - 30 = 40 when iDeep is 3.
		while (fTilt > iTilt + 1) {
			iTilt++;
		}
		// The two -3 strikes must still show in the final tilt.
		assertTrue(iTilt >= 4);
		assertEquals(Math.max(0, 100 - 10 * iDeep - 5 * iTilt), intField(hammer, "iScore"));
		assertScoredAndDone(iTooth, intField(hammer, "iScore"));
	}

	@Test
	public void zuanYanDrillsTheCariesCracksHealthyToothThenFills() {
		int iTooth = toothFor(2);
		StandardScreen drill = treat(iTooth);
		waitTouchEnabled(drill);
		Rect caries = (Rect) field(drill, "recCariesArea");
		Rect tooth = (Rect) field(drill, "recToothArea");
		int iTipX = intField(drill, "iDrillTipX"), iTipY = intField(drill, "iDrillTipY");
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		moveTip(iTipX, iTipY, caries.centerX(), caries.centerY(), 0);
		waitFor("caries marks", () -> intField(drill, "iCariesPointCount") >= 50);
		// The healthy-tooth point must lie outside the caries rect, or the crack check would not
		// prove anything.
		assertFalse(caries.contains(tooth.left + 2, tooth.centerY()));
		moveTip(iTipX, iTipY, tooth.left + 2, tooth.centerY(), 0); // healthy tooth under the tip
		waitFor("a crack", () -> intField(drill, "iCrackPointCount") > 0);
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
		// Lifting the drill after the cracks hands over to the filling screen.
		waitScreen("BuYa0");

		int iMarks = intField(drill, "iCariesPointCount"), iCracks = intField(drill, "iCrackPointCount");
		assertTrue(iMarks > 0);
		assertTrue(iCracks > 0);
		int iMax = ((CariesToothStr) field(drill, "cCariesToothStr")).iRandomCariesType == 1 ? 120 : 100;
		// The marks count as a share of 100 or 120, capped at 100, less 10 per crack and never
		// below 0. For example, 60 marks with type 1 and 2 cracks give 50 - 20 = 30.
		int iScore = Math.max(0, Math.min(100, iMarks * 100 / iMax) - iCracks * 10);
		assertEquals(iScore, intField(drill, "iScore"));
		assertTrue(iScore > 0);

		// Taken after BuYa0 is shown, so this is the filling screen, not the drill.
		StandardScreen fill = screen();
		fill();
		waitScreen("ZhuJieMian");
		// The level gets the drill score and the filling score together.
		assertScoredAndDone(iTooth, iScore + intField(fill, "iScoreSum"));
	}

	@Test
	public void buYa0ScoresByThePhaseOfTheRelease() {
		int iTooth = toothFor(4);
		StandardScreen fill = treat(iTooth);
		Play.fill();
		waitScreen("ZhuJieMian");
		assertTrue(intField(fill, "iScoreSum") > 0);
		assertScoredAndDone(iTooth, intField(fill, "iScoreSum"));
	}

	@Test
	public void buYa0LateReleaseKeepsTheFillingPoints() {
		int iTooth = toothFor(4);
		StandardScreen fill = treat(iTooth);
		waitTouchEnabled(fill);
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		// The press is held until bDrawC turns on and then released late.
		waitFor("the third phase", () -> (Boolean) field(fill, "bDrawC"));
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
		waitScreen("ZhuJieMian");
		// the whole fill (50) and the first phase (50), less 3 for each of the 15 dabs and for each dip
		int iScore = intField(fill, "iScoreSum");
		assertEquals(100 - 45 - 3 * intField(fill, "iFillAllNum"), iScore);
		assertScoredAndDone(iTooth, iScore);
	}

	/** A stroke that covers nothing: no score, and play goes on. */
	private static void strokeOfNothingScoresNothing(StandardScreen screen) {
		waitTouchEnabled(screen);
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
		idle(300);
		// A press and release on the same spot leave bOnTouchFlag off and end nothing.
		assertFalse((Boolean) field(screen, "bOnTouchFlag"));
	}

	/** The score is PublicRect's covered share less the stray marks. */
	private static void assertCoveredShareScored(int iTooth, StandardScreen screen, String sScore) {
		waitScreen("ZhuJieMian");
		int iScore = intField(screen, sScore);
		assertTrue(iScore > 0);
		// The score is the coverage PublicRect reports, less the stray marks counted in
		// iStainPenData.
		assertEquals(((PublicRect) field(screen, "publicRect")).ResultScore() - intField(screen, "iStainPenData"), iScore);
		assertScoredAndDone(iTooth, iScore);
	}

	@Test
	public void buDuanYaScoresTheCoveredShareOfTheGlueStrip() {
		int iTooth = toothFor(3);
		StandardScreen probe = treat(iTooth);
		strokeOfNothingScoresNothing(probe);
		Rect start = (Rect) field(probe, "recStar");
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		moveTip(intField(probe, "iDrillTipX"), intField(probe, "iDrillTipY"), start.centerX(), start.centerY(), 0);
		// The start mark must be reached, and the press lifted, before the strip stroke counts.
		waitFor("the start mark", () -> (Boolean) field(probe, "bStarFlag"));
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
		strokeAcross(probe, (Rect) field(probe, "recCariesArea"), 25);
		assertCoveredShareScored(iTooth, probe, "iRepairScore");
	}

	@Test
	public void quYaZiScoresTheCoveredShareOfTheStain() {
		int iTooth = toothFor(5);
		StandardScreen scrub = treat(iTooth);
		strokeOfNothingScoresNothing(scrub);
		strokeAcross(scrub, (Rect) field(scrub, "recCariesArea"), 35);
		assertCoveredShareScored(iTooth, scrub, "iCariesPenData");
	}

	@Test
	public void buYa1TracesTheOutlineToAScore() {
		int iTooth = toothFor(4); // a filling: the round finishes the tooth
		pickTooth(iTooth);
		// The trace screen is set directly on the manager after the tooth is picked, instead of
		// going through treat.
		manager.setCurrentScreen(new BuYa1(GameHost.activity, manager));
		StandardScreen trace = waitScreen("BuYa1");
		waitTouchEnabled(trace);
		DrawPicStr tool = (DrawPicStr) field(trace, "cFillToolsData");
		// The tool tip sits at the tool's start position plus its current draw-point offset.
		int iTipX = intField(trace, "iFillToolsInitX") + tool.iNowDrawSomePointX;
		int iTipY = intField(trace, "iFillToolsInitY") + tool.iNowDrawSomePointY;
		Rect[] focus = (Rect[]) field(trace, "recFouceDetect");
		touch(MotionEvent.ACTION_DOWN, PRESS_X, PRESS_Y);
		for (int i = 0; i < focus.length; i++) {
			int iNext = i + 1;
			moveTip(iTipX, iTipY, focus[i].centerX(), focus[i].centerY(), 0);
			// Each focus point must be reached in order; the trace may also finish early, which
			// turns painting off.
			waitFor("focus point " + i, () -> !(Boolean) field(trace, "bPaintFouceAllEn")
					|| intField(trace, "iCurrFocusLocal") == iNext);
		}
		touch(MotionEvent.ACTION_UP, PRESS_X, PRESS_Y);
		assertFalse((Boolean) field(trace, "bPaintFouceAllEn"));
		waitScreen("ZhuJieMian");
		assertScoredAndDone(iTooth, intField(trace, "iScore"));
	}

	@Test
	public void pausePanelInATreatmentContinuesAndLeaves() {
		enterLevel(1);
		StandardScreen treatment = treat(unfinishedTooth());
		PublicScreen panel = panel(treatment);
		// Back opens the panel and pauses the game clock; continue closes it and resumes the
		// clock.
		pressBack();
		assertTrue(panel.bBackMenuFlag);
		assertTrue(manager.bTimePauseFlag);
		tap(PANEL_X, CONTINUE_Y);
		assertFalse(panel.bBackMenuFlag);
		assertFalse(manager.bTimePauseFlag);
		pressBack();
		tap(PANEL_X, LEVEL_SELECT_Y);
		waitScreen("GuanKa");
		// Leaving mid-round adds nothing, so the level score stays at 100.
		assertEquals(100, manager.iCurrLevelScore);
	}
}
