/*
 * Drives DentistNewActivity's static and instance calls on a live activity, which GameHost.start
 * brings to the menu before each test. Each test then checks what can be seen: the popup's and
 * dialogs' showing state, the banner's visibility, and the next started Intent from Robolectric's
 * record. Dialogs come from empty messages sent to the activity's handlers, so GameHost.idle must
 * run the main looper before a dialog's button can be clicked. After each button, nextStarted is
 * read, and a null proves that the button started nothing.
 */
package com.ralrefen.dentistnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DentistNewActivity's public calls, on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	private DentistNewActivity activity;

	@Before
	public void setUp() {
		// A fresh activity each time, because start resets the game statics that Robolectric keeps
		// between tests and interrupts the previous test's game thread.
		activity = GameHost.start();
	}

	@Test
	public void popAdsWindowShowsAndItsButtonsWork() {
		// Both fields are private and are read by reflection; the static calls below must act on
		// these same objects of the running activity.
		PopupWindow popup = (PopupWindow) GameHost.field(activity, "popupWindowL");
		View popview = (View) GameHost.field(activity, "vPopviewL");
		assertNotNull(popview.getBackground());

		DentistNewActivity.ShowPopAdsWindows();
		assertTrue(popup.isShowing());
		popview.findViewById(R.id.btn_download).performClick();
		assertFalse(popup.isShowing());
		// nextStarted takes the recorded intent off the record, so the null check after the close
		// button sees only what that button started.
		assertEquals("market://details?id=com.dds.armsurgery", GameHost.nextStarted().getDataString());

		DentistNewActivity.ShowPopAdsWindows();
		assertTrue(popup.isShowing());
		popview.findViewById(R.id.btn_close).performClick();
		assertFalse(popup.isShowing());
		assertNull(GameHost.nextStarted());
	}

	@Test
	public void bannerVisibilityFollowsTheCall() {
		View banner = (View) GameHost.field(activity, "adView");
		DentistNewActivity.SetAdmobBannerVisibility(false);
		// false gives INVISIBLE, not GONE, so the banner keeps its place in the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		DentistNewActivity.SetAdmobBannerVisibility(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void rateDialogOpensTheMarketOrJustCloses() {
		// sendEmptyMessage only queues the message; idle(0) runs the handler so that game_rating
		// exists and shows before its button is read.
		activity.myHandlerRate.sendEmptyMessage(0);
		GameHost.idle(0);
		activity.game_rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idle(0);
		assertFalse(activity.game_rating.isShowing());
		Intent market = GameHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ralrefen.dentistnew", market.getDataString());

		activity.myHandlerRate.sendEmptyMessage(0);
		GameHost.idle(0);
		// Read after the second message, so the check is on the dialog that this message showed.
		AlertDialog rating = activity.game_rating;
		assertTrue(rating.isShowing());
		rating.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		GameHost.idle(0);
		assertFalse(rating.isShowing());
		assertNull(GameHost.nextStarted());
	}

	@Test
	public void shareDialogSendsTheChooserOrJustCloses() {
		activity.myHandlerShareGame.sendEmptyMessage(0);
		GameHost.idle(0);
		activity.game_share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idle(0);
		assertFalse(activity.game_share.isShowing());
		Intent chooser = GameHost.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT; the share text is on that
		// inner intent, not on the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://share.example/dentist", send.getStringExtra(Intent.EXTRA_TEXT));

		// Called directly on the test's thread, ShareGame shows the dialog without a handler
		// message, so its button is clicked with no idle first.
		activity.ShareGame();
		activity.game_share.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		GameHost.idle(0);
		assertFalse(activity.game_share.isShowing());
		assertNull(GameHost.nextStarted());
	}

	@Test
	public void activityContextIsTheRunningActivity() {
		assertSame(activity, DentistNewActivity.getActivityContext());
	}

	@Test
	public void umengDefaultsApplyWithoutOnlineSettings() {
		// Each of the three is set to -1, a value that none of the defaults has, so the asserts
		// prove that GetUmengData wrote them rather than that they kept earlier values.
		DentistNewActivity.iWallAdsPercentageEn = -1;
		DentistNewActivity.iStartAdMobInterstitial = -1;
		DentistNewActivity.iBackHomeAdsEn = -1;
		DentistNewActivity.GetUmengData();
		assertEquals(100, DentistNewActivity.iWallAdsPercentageEn);
		assertEquals(100, DentistNewActivity.iWallAdsLeadbolt);
		assertEquals(0, DentistNewActivity.iWallAdsChartboost);
		assertEquals(1, DentistNewActivity.iStartAdsEn);
		assertEquals(50, DentistNewActivity.iStartAdMobInterstitial);
		assertEquals(1, DentistNewActivity.iBackHomeAdsEn);
	}
}
