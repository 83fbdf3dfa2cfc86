package com.solrotro.appleshoot;

import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;

/**
 * Told by the reward video adapters when a video was watched to its end. It is built before the
 * save data is loaded, so it touches SaveData only when a reward arrives.
 */
public class RewardVideoHandler {

	/**
	 * A watched video is worth the smallest coin pack. The gold is saved at once, and the shop
	 * shows the new coins on its next frame.
	 */
	public void onRewarded() {
		SaveData.gold.add(Var.PRICE_COINS[0]);
		// The gold is saved before the flag is raised, so by the time the shop reacts the coins
		// are already stored.
		SaveData.SaveSaveGoldData();
		GameGlobal.buyCoinsSuccess = true;
	}
}
