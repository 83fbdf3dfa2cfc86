/* Stand-in for the Unity Ads reward-video adapter (an ad service, not rebuilt): a prepared ad counts as received. */
package com.rediron.game.ads;

import android.app.Activity;
import android.util.Log;

import com.solrotro.appleshoot.RewardVideoHandler;

public class UnityAdAdapter {
	private final RewardVideoHandler handler;

	public UnityAdAdapter(Activity activity, String gameId, RewardVideoHandler handler) {
		this.handler = handler;
		Log.i("UnityAdAdapter", "prepared reward video for game " + gameId);
	}

	public boolean received() {
		return true;
	}

	/** Plays the video to its end and reports the completed view. */
	public boolean show() {
		Log.i("UnityAdAdapter", "reward video watched");
		handler.onRewarded();
		return true;
	}
}
