// The host stand-in: does for the game, under Robolectric, what an Android device does (see ../shared/HOST.md).
// A surface that draws and reports surfaceCreated (so ScreenManager's own game thread runs), sounds that
// play and end in real time, the main looper's idling, and touches on the game's view.
// Beside it, the tests' means of looking: fields read by reflection (the game has no getters) and waits for a state.
// It supplies no class, layout or resource of the game's own.
package com.ralrefen.dentistnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import com.google.android.gms.ads.InterstitialAd;
import com.ralrefen.dentistnew.screen.GuanKa;
import com.ralrefen.dentistnew.screen.ScreenManager;
import com.ralrefen.dentistnew.screen.StandardScreen;
import com.ralrefen.dentistnew.tools.DeviceConfig;
import com.ralrefen.dentistnew.tools.LevelTools;

public class GameHost {
	static final long TIMEOUT_MS = 60000;

	public static ActivityController<DentistNewActivity> controller;
	public static DentistNewActivity activity;
	public static ScreenManager manager;

	/** A device's surface: lockCanvas gives a canvas of the display's size. */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private Bitmap bmp;

			@Override
			public Canvas lockCanvas(Rect dirty) {
				if (bmp == null) {
					bmp = Bitmap.createBitmap(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
				}
				return new Canvas(bmp);
			}

			@Override
			public Canvas lockCanvas() {
				return lockCanvas(null);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** A device's sound: a started, non-looping sound ends about 100 ms later in real time. */
	@Implements(MediaPlayer.class)
	public static class TimedMediaPlayer extends ShadowMediaPlayer {
		private long lStartTime;

		@Implementation
		@Override
		protected void start() {
			super.start();
			lStartTime = System.currentTimeMillis();
		}

		@Implementation
		@Override
		protected boolean isPlaying() {
			return super.isPlaying() && (isLooping() || System.currentTimeMillis() - lStartTime < 100);
		}
	}

	/** Starts DentistNewActivity (a fresh game) with the game thread running, and waits for the menu. */
	public static DentistNewActivity start() {
		if (manager != null) {
			manager.setInterrupt(true); // the previous test's game thread stays asleep
		}
		// a new process's statics (Robolectric keeps them from one test to the next)
		StandardScreen.bIsFirstLoadScreenFlg = true;
		GuanKa.iNextIn = 0;
		GuanKa.bGameCompleteFlag = false;
		ScreenManager.bBackHomeFlag = false;
		LevelTools.iLevels = 0;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(DentistNewActivity.class).setup();
		activity = controller.get();
		manager = (ScreenManager) field(activity, "m_oScreenManager");
		SurfaceHolder holder = manager.getHolder();
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		waitScreen("CaiDan");
		return activity;
	}

	/** A fresh interstitial in the activity, to see whether the game requests one. */
	public static InterstitialAd freshInterstitial() {
		InterstitialAd fresh = new InterstitialAd(activity);
		try {
			Field f = DentistNewActivity.class.getDeclaredField("interstitial");
			f.setAccessible(true);
			f.set(null, fresh);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return fresh;
	}

	/** The next activity the game started (market page, share chooser), or null. */
	public static Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Reads a field of the game's by reflection (the game has no getter for it). */
	public static Object field(Object owner, String name) {
		try {
			Class<?> c = owner.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static StandardScreen screen() {
		return (StandardScreen) field(manager, "m_oCurrentScreen");
	}

	/** Lets the main looper run (handlers posted by the game) while waiting for a state. */
	public static void waitFor(String what, BooleanSupplier state) {
		long lEnd = System.currentTimeMillis() + TIMEOUT_MS;
		while (!state.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < lEnd);
			idle(20);
		}
	}

	/** Waits until the screen is current and its InitAll has run (ScreenManager clears bDestroy then). */
	public static StandardScreen waitScreen(String simpleName) {
		waitFor("screen " + simpleName, () -> screen() != null && screen().getClass().getSimpleName().equals(simpleName)
				&& !(Boolean) field(manager, "bDestroy"));
		return screen();
	}

	public static void idle(long lMillis) {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(lMillis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch on the game's view, as the player's finger sends it. */
	public static void touch(int iAction, int x, int y) {
		long lNow = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(lNow, lNow, iAction, x, y, 0);
		manager.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(100);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}
}
