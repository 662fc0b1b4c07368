// Stand-in for Umeng analytics (its SDK and server can't be had here): no online settings
// (getConfigParams answers null, so the game's defaults apply) and events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return null;
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
