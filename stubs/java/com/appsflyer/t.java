/* Stand-in for the AppsFlyer SDK's internal callback type (not served here). */
package com.appsflyer;

import java.util.Map;

final class t {
	interface c {
		void ˊ(Map<String, String> data);
		void ˏ(String error);
	}
}
