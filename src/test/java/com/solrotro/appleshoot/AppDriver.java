package com.solrotro.appleshoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.screens.MainMenuScreen;
import com.solrotro.appleshoot.screens.Scene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app and plays it as a player would; points are in the 800x480 screen, y up. */
public class AppDriver {
	/**
	 * Built once per driver; each test that makes its own AppDriver starts a fresh activity.
	 */
	public final AppleShootActivity activity;

	public AppDriver() {
		// as in a new process
		MainMenuScreen.neverShowSmallFullScreen = true;
		activity = Robolectric.buildActivity(AppleShootActivity.class).setup().get();
		// Assets.game is tested first, so current_screen is never read before the game exists.
		idleUntil(() -> Assets.game != null && Assets.game.current_screen instanceof MainMenuScreen, 5000);
		// A further second of frames after the menu appears, before the first touch.
		idle(1000);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs frames until the condition holds, at most millis of game time; a little real time
	 * passes with each, for what the game times with the wall clock or the network.
	 */
	public static void idleUntil(BooleanSupplier condition, long millis) {
		// done counts game time in 16 ms frames, so a limit of 5000 allows at most 313 frames.
		for (long done = 0; !condition.getAsBoolean(); done += 16) {
			assertTrue("condition not met in " + millis + " ms", done < millis);
			idle(16);
			try {
				// One real millisecond a frame lets wall-clock timers and network threads move on
				// too.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public Scene screen() {
		return Assets.game.current_screen;
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Flips y into view pixels: y 320 here is 160 from the top of the 480 px view.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		activity.gameView.dispatchTouchEvent(event);
		// The view handles the event before dispatchTouchEvent returns, so it can go back to the
		// pool here.
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The finger is held 50 ms between down and up.
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(16);
	}

	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 4; i++) {
			idle(16);
			// Four moves, each a quarter of the way: x 600 to 200 passes 500, 400 and 300 and ends
			// on 200.
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		}
		idle(16);
		touch(MotionEvent.ACTION_UP, x1, y1);
		idle(16);
	}

	public void back() {
		// Both halves of a key press are sent, down then up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(16);
	}
}
