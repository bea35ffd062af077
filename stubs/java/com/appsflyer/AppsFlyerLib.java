/* Stand-in for the AppsFlyer SDK (not served here): records what it would send; no network. It has no
 * anonymous or local class, since javac would name one AppsFlyerLib$1, the project's own class. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
	static AppsFlyerConversionListener ॱˊ;

	public final List<String> eventNames = new ArrayList<String>();
	public final List<Map<String, Object>> eventValues = new ArrayList<Map<String, Object>>();
	public final Map<String, String> settings = new HashMap<String, String>();
	public String trackingDevKey;

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void setCollectAndroidID(boolean collect) {
		settings.put("collectAndroidId", String.valueOf(collect));
	}

	public void setImeiData(String imei) {
		settings.put("imei", imei);
	}

	public void setAndroidIdData(String androidId) {
		settings.put("androidId", androidId);
	}

	public void enableUninstallTracking(String senderId) {
		settings.put("uninstallSenderId", senderId);
	}

	public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
		settings.put("devKey", devKey);
		ॱˊ = listener;
		return this;
	}

	public void startTracking(Application application, String devKey) {
		// Only keeps the key, while the real SDK starts reporting launches to its servers.
		trackingDevKey = devKey;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		// Events are recorded in memory instead of being sent to AppsFlyer, and the value map is
		// copied.
		eventNames.add(eventName);
		this.eventValues.add(eventValues == null ? null : new HashMap<String, Object>(eventValues));
	}

	static void access$2400(Context context, String key, String value) {
		context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	static void access$2500(Map<String, String> attributionData) {
		if (ॱˊ != null) ॱˊ.onAppOpenAttribution(attributionData);
	}
}
