/* Stand-in for the AppsFlyer SDK (not served here). */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
	void onAppOpenAttribution(Map<String, String> attributionData);
	void onAttributionFailure(String error);
}
