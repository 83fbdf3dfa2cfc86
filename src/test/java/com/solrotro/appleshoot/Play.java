package com.solrotro.appleshoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app on its host: AppleShootActivity on an 800x480 landscape screen, driven by the
 * script named by -Dplay, one step a line: wait MS, tap X Y, down X Y, move X Y, up X Y, back, and
 * # comments. Points are view pixels, y down. Each step prints the current screen and the gold;
 * the saved preferences are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		AppleShootActivity activity = Robolectric.buildActivity(AppleShootActivity.class).setup().get();
		// The script path comes from the play system property; each line is one step.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			// A blank line trims and splits to a single empty word and is skipped.
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#"))
				continue;
			switch (words[0]) {
			case "wait":
				idle(Long.parseLong(words[1]));
				break;
			case "tap":
				touch(activity, MotionEvent.ACTION_DOWN, words);
				// A tap holds the finger 50 ms, as AppDriver's does.
				idle(50);
				touch(activity, MotionEvent.ACTION_UP, words);
				break;
			case "down":
				touch(activity, MotionEvent.ACTION_DOWN, words);
				break;
			case "move":
				touch(activity, MotionEvent.ACTION_MOVE, words);
				break;
			case "up":
				touch(activity, MotionEvent.ACTION_UP, words);
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + line);
			}
			// One frame after every step, so the printed screen already reflects it.
			idle(16);
			// Once the activity is finishing, "finished" is printed instead of a screen.
			System.out.println(line.trim() + " -> " + (activity.isFinishing() ? "finished"
					: Assets.game.current_screen.getClass().getSimpleName()) + " gold " + SaveData.gold.getGold());
		}
		// A TreeMap sorts the saved keys, so the list prints in the same order on every run.
		Map<String, ?> saved = new TreeMap<>(activity.getSharedPreferences("AppleShootSaveData", 0).getAll());
		for (Map.Entry<String, ?> entry : saved.entrySet())
			System.out.println(entry.getKey() + " = " + entry.getValue());
	}

	/** Advances the clock frame by frame, no faster than real time, as a device would. */
	static void idle(long millis) throws InterruptedException {
		long start = System.currentTimeMillis();
		// Frames are 16 ms and the last is shorter: wait 40 runs 16, 16 and 8.
		for (long done = 0; done < millis; done += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - done)));
			// ahead is game time passed minus real time passed; sleeping it off keeps the game
			// from running faster than real time.
			long ahead = done - (System.currentTimeMillis() - start);
			if (ahead > 0)
				Thread.sleep(ahead);
		}
	}

	static void touch(AppleShootActivity activity, int action, String[] words) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are taken as written, in view pixels with y down, unlike AppDriver's y-up
		// points.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0);
		activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}
}
