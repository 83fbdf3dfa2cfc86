/*
 * Drives scene select and level select from the main menu. openSceneSelect taps Challenge and
 * drags the carousel one scene per step. The tests then tap a locked scene, the coin dialog's
 * buttons, the shop's coin tab or a level cell, and check the screen, the dialog flag, the gold,
 * or the scene index. Each test gets a new AppDriver and starts on the main menu.
 */
package com.solrotro.appleshoot.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.data.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scene select, the coin-lack dialog and level select. */
@RunWith(RobolectricTestRunner.class)
public class SceneSelectTest {
	AppDriver app = new AppDriver();

	/** From the main menu to scene select, the carousel moved on by that many scenes. */
	void openSceneSelect(int scenes) {
		app.tap(380, 320);
		AppDriver.idle(1000);
		for (int i = 0; i < scenes; i++) {
			// A 400 px right-to-left drag advances the carousel by one scene; the 800 ms idle lets
			// it settle before the next drag or tap.
			app.drag(600, 40, 200, 40);
			AppDriver.idle(800);
		}
	}

	boolean coinDialogShown() {
		// The cast throws if scene select is not the current screen.
		return ((SceneSelectScreen) app.screen()).coin_dialog.visible;
	}

	@Test
	public void lockedSceneWithoutCoinsOpensTheCoinDialogAndNoThanksClosesIt() {
		openSceneSelect(2);
		// Taps the scene two places along, which is expected to be locked. (505, 177) is No
		// thanks, and the lock must stay set afterwards.
		app.tap(398, 149);
		assertTrue(coinDialogShown());
		app.tap(505, 177);
		assertFalse(coinDialogShown());
		assertTrue(SaveData.sparta_scene_lock);
	}

	@Test
	public void getMoreOpensTheShopsCoinTabWhereAVideoEarnsCoins() {
		openSceneSelect(2);
		app.tap(398, 149);
		app.tap(295, 177);
		AppDriver.idle(500);
		assertTrue(app.screen() instanceof ShopScreen);
		// The tap lands on the coin tab's video. Gold must reach 200 both in memory and in the
		// preferences, and back returns to scene select rather than the main menu.
		app.tap(412, 240);
		assertEquals(200, SaveData.gold.getGold());
		assertEquals(200, app.activity.getSharedPreferences("AppleShootSaveData", 0).getInt("gold", 0));
		app.back();
		assertTrue(app.screen() instanceof SceneSelectScreen);
	}

	@Test
	public void anUnlockedLevelStartsTheGame() {
		openSceneSelect(1);
		app.tap(400, 260);
		AppDriver.idle(1000);
		assertTrue(app.screen() instanceof LevelSelectScreen);
		// (120, 315) is the first cell, level 0, and one carousel step sets scene_index to 1.
		app.tap(120, 315);
		AppDriver.idleUntil(() -> app.screen() instanceof GameScreen, 5000);
		assertEquals(1, SaveData.scene_index);
	}

	@Test
	public void aLockedLevelDoesNothing() {
		openSceneSelect(1);
		app.tap(400, 260);
		AppDriver.idle(1000);
		// The second cell, 115 px to the right, is locked at start, so the screen must stay on
		// level select.
		app.tap(235, 315);
		AppDriver.idle(1000);
		assertTrue(app.screen() instanceof LevelSelectScreen);
	}
}
