/*
 * Taps the menu's buttons and icons at fixed 1280x800 places and checks where each one leads: the
 * screen reached, the progress saved in the "Dentist" preferences, the intents started, and the
 * vibrator's and background music's shadow states. Each test starts from a fresh menu. LevelTools
 * statics are set before a tap so that the saved values are known. One test saves, changes the
 * values in memory and starts again, to see them read back.
 */
package com.ralrefen.dentistnew.screen;

import static com.ralrefen.dentistnew.GameHost.field;
import static com.ralrefen.dentistnew.GameHost.tap;
import static com.ralrefen.dentistnew.GameHost.touch;
import static com.ralrefen.dentistnew.GameHost.waitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.ads.InterstitialAd;
import com.ralrefen.dentistnew.DentistNewActivity;
import com.ralrefen.dentistnew.GameHost;
import com.ralrefen.dentistnew.tools.LevelTools;

/** The menu (CaiDan), the help pages (BangZhu) and the saved progress, from the start, by touch. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// 1280x800: buttons and icons as JOBS.md computes them
	static final int[] START = { 166, 381 }, HELP = { 266, 503 }, EXIT = { 166, 625 };
	/**
	 * The four icons share one column at x 1216.
	 */
	static final int ICON_X = 1216, SHARE_Y = 317, RATE_Y = 450, VIBRATION_Y = 583, SOUND_Y = 716;
	/**
	 * The help pages' BACK and NEXT buttons.
	 */
	static final int[] HELP_BACK = { 85, 760 }, HELP_NEXT = { 1195, 740 };

	private DentistNewActivity activity;

	@Before
	public void setUp() {
		activity = GameHost.start();
	}

	@Test
	public void startOpensTheLevelSelect() {
		tap(START[0], START[1]);
		waitScreen("GuanKa");
	}

	@Test
	public void helpPagesTurnGoBackAndReturnToTheMenu() {
		tap(HELP[0], HELP[1]);
		StandardScreen help = waitScreen("BangZhu");
		tap(HELP_NEXT[0], HELP_NEXT[1]);
		tap(HELP_NEXT[0], HELP_NEXT[1]);
		// iNextNum starts at 0, so two NEXT taps give 2 and a BACK gives 1; from 1, the first NEXT
		// reaches the last page, 2, and the second is its OK.
		assertEquals(2, field(help, "iNextNum"));
		tap(HELP_BACK[0], HELP_BACK[1]);
		assertEquals(1, field(help, "iNextNum"));
		tap(HELP_NEXT[0], HELP_NEXT[1]);
		tap(HELP_NEXT[0], HELP_NEXT[1]); // OK on the last page
		waitScreen("CaiDan");

		tap(HELP[0], HELP[1]);
		waitScreen("BangZhu");
		tap(HELP_BACK[0], HELP_BACK[1]); // back on the first page
		waitScreen("CaiDan");
	}

	@Test
	public void exitSavesProgressAndFinishes() {
		LevelTools.sState_1 = 3;
		LevelTools.sState_2 = 2;
		LevelTools.sState_18 = -1;
		LevelTools.bFirstHelpFlag = false;
		LevelTools.bRateFlag = true;
		// Exit writes every level state and setting to the preferences and then finishes the
		// activity.
		tap(EXIT[0], EXIT[1]);

		assertTrue(activity.isFinishing());
		SharedPreferences prefs = activity.getSharedPreferences("Dentist", Context.MODE_PRIVATE);
		assertEquals(3, prefs.getInt("state1", 0));
		assertEquals(2, prefs.getInt("state2", 0));
		// The read default of -5 makes the 0 prove that state3 was written even though the test
		// never set it.
		assertEquals(0, prefs.getInt("state3", -5));
		assertEquals(-1, prefs.getInt("state18", 0));
		assertFalse(prefs.getBoolean("bFirstHelpFlag", true));
		assertTrue(prefs.getBoolean("bRateFlag", false));
		// Settings the test did not touch are saved with their start values: music, vibration and
		// tooth help on, bFirstRateFlag off.
		assertTrue(prefs.getBoolean("bMusicFlag", false));
		assertTrue(prefs.getBoolean("bVibratorFlag", false));
		assertTrue(prefs.getBoolean("bInsertToothHelpFlag", false));
		assertFalse(prefs.getBoolean("bFirstRateFlag", true));
	}

	@Test
	public void shareSendsTheChooserAndRateOpensTheMarket() {
		// The share icon starts the chooser at once, with no dialog in between.
		tap(ICON_X, SHARE_Y);
		Intent chooser = GameHost.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://share.example/dentist", send.getStringExtra(Intent.EXTRA_TEXT));

		tap(ICON_X, RATE_Y);
		Intent rate = GameHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.ralrefen.dentistnew", rate.getDataString());
	}

	@Test
	public void vibrationToggleFlipsTheSettingAndVibratesWhenSwitchedOn() {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(LevelTools.bVibratorFlag);
		// The setting flips on DOWN: switching it off does not vibrate.
		touch(MotionEvent.ACTION_DOWN, ICON_X, VIBRATION_Y);
		touch(MotionEvent.ACTION_UP, ICON_X, VIBRATION_Y);
		assertFalse(LevelTools.bVibratorFlag);
		assertFalse(shadowOf(vibrator).isVibrating());

		touch(MotionEvent.ACTION_DOWN, ICON_X, VIBRATION_Y);
		// Switching it back on at once vibrates for 100 ms, with no UP needed.
		assertTrue(LevelTools.bVibratorFlag);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void soundToggleFlipsTheSettingAndPausesAndStartsTheMusic() {
		// At the menu, with music on, mpBackground is started; each DOWN on the sound icon flips
		// the setting and pauses or restarts it.
		ShadowMediaPlayer music = shadowOf(GameHost.manager.mpBackground);
		assertTrue(LevelTools.bMusicFlag);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		touch(MotionEvent.ACTION_DOWN, ICON_X, SOUND_Y);
		assertFalse(LevelTools.bMusicFlag);
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		touch(MotionEvent.ACTION_DOWN, ICON_X, SOUND_Y);
		assertTrue(LevelTools.bMusicFlag);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
	}

	@Test
	public void aSecondStartReadsTheSavedProgress() {
		LevelTools.sState_1 = 2;
		LevelTools.sState_2 = -1;
		LevelTools.bMusicFlag = false;
		LevelTools.bInsertToothHelpFlag = false;
		// StorageData writes the current LevelTools values. They are then changed in memory so
		// that the reload after the second start shows the saved values.
		DentistNewActivity.StorageData();
		LevelTools.sState_1 = 0;
		LevelTools.sState_2 = 0;
		LevelTools.bMusicFlag = true;
		LevelTools.bInsertToothHelpFlag = true;

		// A second start in the same test interrupts the first game thread and reads the
		// preferences again; sState_3 0 and bVibratorFlag true are values that were never changed.
		GameHost.start();
		assertEquals(2, LevelTools.sState_1);
		assertEquals(-1, LevelTools.sState_2);
		assertEquals(0, LevelTools.sState_3);
		assertFalse(LevelTools.bMusicFlag);
		assertFalse(LevelTools.bInsertToothHelpFlag);
		assertTrue(LevelTools.bVibratorFlag);
	}

	@Test
	public void backOnTheMenuRequestsAnInterstitialAndPauseHoldsTheGame() {
		InterstitialAd fresh = GameHost.freshInterstitial();
		// Back on the menu requests an interstitial, seen as the fresh one loading.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(fresh.isLoaded());

		ShadowMediaPlayer music = shadowOf(GameHost.manager.mpBackground);
		// Pausing the activity interrupts the game thread and pauses the music; resuming clears
		// the interrupt and starts the music again.
		GameHost.controller.pause();
		assertEquals(true, field(GameHost.manager, "m_bInterrupt"));
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		GameHost.controller.resume();
		assertEquals(false, field(GameHost.manager, "m_bInterrupt"));
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
	}
}
