/*
 * Tests the attribution callback that AppsFlyerLib builds from itself, an attribution map and a
 * weak context reference, under Robolectric. When data returns, the map is merged in place with
 * the returned values winning. The merged map is then stored as JSON under "deeplinkAttribution"
 * in the "appsflyer-data" preferences and handed to onAppOpenAttribution. On failure, the map is
 * stored and onAttributionFailure is called only if init was given a listener. The listener
 * records each call in order in told.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Object> told = new ArrayList<Object>();
	private final AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
		public void onAppOpenAttribution(Map<String, String> data) {
			// Copies the map so the record keeps the values as they were passed.
			told.add(new HashMap<String, String>(data));
		}

		public void onAttributionFailure(String error) {
			told.add(error);
		}
	};

	private String stored() {
		SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
		return prefs.getString("deeplinkAttribution", null);
	}

	/**
	 * Builds the library's callback class directly so a test can call its success and failure
	 * methods.
	 */
	private t.c callback(Map<String, String> attribution) {
		return new AppsFlyerLib$1(AppsFlyerLib.getInstance(), attribution, new WeakReference<Context>(context));
	}

	@Test
	public void returnedDataIsMergedStoredAndHandedOn() throws Exception {
		AppsFlyerLib.getInstance().init("key", listener, context);
		Map<String, String> attribution = new HashMap<String, String>();
		attribution.put("link", "old");
		attribution.put("campaign", "spring");
		Map<String, String> data = new HashMap<String, String>();
		data.put("link", "new");
		data.put("media", "mail");
		// "link" is in both maps: the returned "new" replaces "old", and "campaign" and "media"
		// are kept.
		callback(attribution).ˊ(data);
		Map<String, String> merged = new HashMap<String, String>();
		merged.put("link", "new");
		merged.put("campaign", "spring");
		merged.put("media", "mail");
		assertEquals(merged, attribution);
		// Both sides go through JSONObject, so the comparison does not depend on the stored text's
		// key order.
		assertEquals(new JSONObject(merged).toString(), new JSONObject(stored()).toString());
		assertEquals(merged, told.get(0));
	}

	@Test
	public void failureStoresAndTellsOnlyWithAListener() {
		Map<String, String> attribution = new HashMap<String, String>();
		attribution.put("link", "x");
		AppsFlyerLib.getInstance().init("key", null, context);
		callback(attribution).ˏ("no data");
		// Without a listener, a failure stores nothing.
		assertNull(stored());
		AppsFlyerLib.getInstance().init("key", listener, context);
		callback(attribution).ˏ("no data");
		// With a listener, the failure stores the map as JSON and passes the error text on.
		assertEquals("{\"link\":\"x\"}", stored());
		assertEquals("no data", told.get(0));
	}
}
