/* Stand-in for the Flurry analytics service (not rebuilt): sessions and events are logged. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end");
	}

	public static void onEvent(String event) {
		Log.i("FlurryAgent", "event: " + event);
	}
}
