/*
 * Starts the app through AppDriver and checks that it reaches the main menu with the UI atlas, the
 * explosion texture, the Indian stage data and the background music all ready, then allows up to 2
 * s of game time for the loading view to go.
 */
package com.solrotro.appleshoot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesTheMainMenuWithItsAssetsLoaded() {
		AppDriver app = new AppDriver();
		assertTrue(app.screen() instanceof MainMenuScreen);
		assertNotNull(Assets.UI_Texture.findRegion("back"));
		assertNotNull(Assets.TargetsExplosionTexture);
		assertNotNull(GameGlobal.indianStages);
		assertTrue(Assets.MainBGM.isPlaying());
		AppDriver.idleUntil(() -> app.activity.loadingView.getVisibility() == View.GONE, 2000);
	}
}
