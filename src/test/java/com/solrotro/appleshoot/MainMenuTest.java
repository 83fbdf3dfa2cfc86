/*
 * Checks each main-menu button by tapping where the menu draws it, in AppDriver's 800x480 y-up
 * coordinates, and then asserting what the tap leads to: the new screen, the started intent, the
 * ad flag, or the in-memory and saved preference. JUnit builds a new instance for each test, so
 * each test gets its own AppDriver and begins on the main menu once start-up has finished.
 */
package com.solrotro.appleshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.screens.MainMenuScreen;
import com.solrotro.appleshoot.screens.SceneSelectScreen;
import com.solrotro.appleshoot.screens.ShopScreen;
import com.solrotro.appleshoot.screens.versus.OnlineSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's buttons, tapped where the menu puts them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * The constructor returns only once the main menu is the current screen and another second has
	 * passed, so every test can tap straight away.
	 */
	AppDriver app = new AppDriver();

	/**
	 * tap idles only 66 ms in total, so the extra 500 ms lets a screen change or button effect
	 * finish before anything is asserted.
	 */
	void tapAndSettle(float x, float y) {
		app.tap(x, y);
		AppDriver.idle(500);
	}

	@Test
	public void challengeOpensSceneSelect() {
		tapAndSettle(380, 320);
		assertTrue(app.screen() instanceof SceneSelectScreen);
	}

	@Test
	public void versusOpensOnlineSelect() {
		tapAndSettle(380, 220);
		assertTrue(app.screen() instanceof OnlineSelectScreen);
	}

	@Test
	public void shopOpensTheShopAndBackReturns() {
		tapAndSettle(380, 120);
		assertTrue(app.screen() instanceof ShopScreen);
		app.back();
		assertTrue(app.screen() instanceof MainMenuScreen);
	}

	@Test
	public void rateOpensTheMarketPage() {
		tapAndSettle(165, 47);
		// getNextStartedActivity returns null if nothing was started, so a missed tap fails here
		// with a NullPointerException.
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.solrotro.appleshoot", intent.getDataString());
		assertTrue(app.screen() instanceof MainMenuScreen);
	}

	@Test
	public void moreGamesShowsTheMoreGamesAd() {
		tapAndSettle(65, 47);
		assertTrue(app.activity.isMoreGamesShowing());
	}

	@Test
	public void soundTogglesMuteAndSavesIt() {
		tapAndSettle(735, 52);
		assertTrue(Assets.Mute);
		assertFalse(Assets.MainBGM.isPlaying());
		// The default of false means the check passes only if the tap actually wrote true under
		// "mute".
		assertTrue(app.activity.getSharedPreferences("AppleShootSaveData", 0).getBoolean("mute", false));
		tapAndSettle(735, 52);
		assertFalse(Assets.Mute);
		assertTrue(Assets.MainBGM.isPlaying());
	}

	@Test
	public void bloodTogglesTheBloodEffectAndSavesIt() {
		tapAndSettle(635, 52);
		assertFalse(SaveData.boold_effect);
		// The default of true means only a written false passes, so the toggle must both flip the
		// flag and save it.
		assertFalse(app.activity.getSharedPreferences("AppleShootSaveData", 0).getBoolean("boold_effect", true));
	}

	@Test
	public void backHidesTheFullScreenAdThenExits() {
		// The first back only closes the full-screen ad and leaves the activity running; the
		// second back finishes it.
		assertTrue(app.activity.isFullScreenAdShowing());
		app.back();
		assertFalse(app.activity.isFullScreenAdShowing());
		assertFalse(app.activity.isFinishing());
		app.back();
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void aReleaseOffTheButtonClicksNothing() {
		// The press lands on the Challenge button and the release is 220 px to the right, off the
		// button, so no screen change may follow.
		app.touch(android.view.MotionEvent.ACTION_DOWN, 380, 320);
		AppDriver.idle(50);
		app.touch(android.view.MotionEvent.ACTION_UP, 600, 320);
		AppDriver.idle(500);
		assertTrue(app.screen() instanceof MainMenuScreen);
	}
}
