package com.solrotro.appleshoot.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.data.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's items and shooters tabs, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void buyingCostsThePriceWhileTheGoldLastsAndLeavingSavesIt() {
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("AppleShootSaveData", 0);
		// 320 gold is saved before the app starts and loads it.
		saved.edit().putInt("gold", 320).commit();
		AppDriver app = new AppDriver();
		app.tap(380, 120);
		AppDriver.idle(500);
		// the buy buttons sit 362 px right of their items: Track on the items tab, Bear on the shooters tab
		app.tap(600, 149);
		assertEquals(2, SaveData.item_track_n);
		assertEquals(300, SaveData.gold.getGold());
		// The shooters tab; the items tab is at (260, 425).
		app.tap(406, 425);
		app.tap(600, 287);
		assertFalse(SaveData.bear_shooter_lock);
		// Bear costs the remaining 300.
		assertEquals(0, SaveData.gold.getGold());
		app.tap(260, 425);
		// With no gold left, buying Track again changes nothing.
		app.tap(600, 149);
		assertEquals(2, SaveData.item_track_n);
		assertEquals(0, SaveData.gold.getGold());
		app.back();
		// The defaults differ from the expected values, so these pass only if leaving the shop
		// saved them.
		assertEquals(0, saved.getInt("gold", -1));
		assertEquals(2, saved.getInt("item_track_n", 0));
		assertFalse(saved.getBoolean("bear_shooter_lock", true));
	}
}
