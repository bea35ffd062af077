/* Stand-in for the AppAnalyticsTracker analytics SDK (not served here): keeps what it is given. */
package com.own.sdk.appanalyticstracker;

import android.app.Activity;

public class AppAnalyticsTracker {
	public static AppAnalyticsTracker lastStarted;
	public final Activity activity;
	public final String key;

	public AppAnalyticsTracker(Activity activity, String key) {
		this.activity = activity;
		this.key = key;
		lastStarted = this;
	}
}
