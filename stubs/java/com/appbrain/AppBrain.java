/* Stand-in for the AppBrain ad SDK (not served here): counts the interstitials it would show. */
package com.appbrain;

import android.content.Context;

public final class AppBrain {
	private static final Ads ADS = new Ads();
	private static boolean initialized;

	public static void init(Context context) {
		initialized = true;
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {
		public int shownCount;

		public boolean maybeShowInterstitial(Context context) {
			return showInterstitial(context);
		}

		/** Shows only after init; says whether it did. */
		public boolean showInterstitial(Context context) {
			if (!initialized || context == null) return false;
			shownCount++;
			return true;
		}
	}
}
