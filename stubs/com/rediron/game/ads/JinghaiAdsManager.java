/* Stand-in for the Jinghai ad service (banner, full-screen and more-games ads; not rebuilt). */
package com.rediron.game.ads;

import android.app.Activity;
import android.util.Log;

public class JinghaiAdsManager {
	/** One kind of ad: received once prepared; show() marks it showing, hide() clears that. */
	public static class Ads {
		private final String kind;
		private boolean received, showing;

		Ads(String kind) {
			this.kind = kind;
		}

		void prepare(int id) {
			received = true;
			Log.i("JinghaiAdsManager", "prepared " + kind + " ad " + id);
		}

		public boolean received() {
			return received;
		}

		public boolean isShowing() {
			return showing;
		}

		public void show() {
			showing = true;
			Log.i("JinghaiAdsManager", "show " + kind + " ad");
		}

		public void hide() {
			showing = false;
			Log.i("JinghaiAdsManager", "hide " + kind + " ad");
		}
	}

	public final Ads kBannerAds = new Ads("banner");
	public final Ads kFullScreenAds = new Ads("full-screen");
	/** The more-games wall. */
	public final Ads kMoreGameAds = new Ads("more-games");

	public JinghaiAdsManager(Activity activity) {
	}

	public void prepareBannerAds(int id) {
		kBannerAds.prepare(id);
	}

	public void prepareFullScreenAds(int id) {
		kFullScreenAds.prepare(id);
	}

	public void prepareWallAds(int id) {
		kMoreGameAds.prepare(id);
	}
}
