/*
 * Checks a first launch from start to menu. GameHost.start builds the activity, fires
 * surfaceCreated so the game thread runs, and waits for CaiDan. The test then reads the display
 * size, the "Dentist" preferences, the content view's children and the interstitial's load state.
 */
package com.ralrefen.dentistnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrefen.dentistnew.tools.DeviceConfig;

/** The start: DentistNewActivity on a 1280x800 landscape display, its game thread running, reaches the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartWritesPrefsAddsBannerRequestsInterstitialAndReachesMenu() {
		DentistNewActivity activity = GameHost.start();

		assertEquals(1280, DeviceConfig.WIDTH);
		assertEquals(800, DeviceConfig.HEIGHT);
		SharedPreferences prefs = activity.getSharedPreferences("Dentist", 0);
		// Both reads use 0 as the default, so isFirstIn 1 and state1 -1 prove that the first start
		// wrote them; -1 is level 1 open with no stars.
		assertEquals(1, prefs.getInt("isFirstIn", 0));
		assertEquals(-1, prefs.getInt("state1", 0));

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game's view is child 0 and the AdView banner is child 1, added after it, so the
		// banner draws over the game.
		assertSame(GameHost.manager, content.getChildAt(0));
		assertTrue(content.getChildAt(1) instanceof AdView);
		assertTrue(((InterstitialAd) GameHost.field(activity, "interstitial")).isLoaded());
		assertEquals("CaiDan", GameHost.screen().getClass().getSimpleName());
	}
}
