/* Stand-in for the AppLovin reward-video adapter (an ad service, not rebuilt): a prepared ad counts as received. */
package com.rediron.game.ads;

import android.app.Activity;
import android.util.Log;

import com.solrotro.appleshoot.RewardVideoHandler;

public class ApplovinAdAdapter {
	private final RewardVideoHandler handler;

	public ApplovinAdAdapter(Activity activity, RewardVideoHandler handler) {
		this.handler = handler;
		Log.i("ApplovinAdAdapter", "prepared reward video");
	}

	public boolean received() {
		return true;
	}

	/** Plays the video to its end and reports the completed view. */
	public boolean show() {
		Log.i("ApplovinAdAdapter", "reward video watched");
		handler.onRewarded();
		return true;
	}
}
