/*
 * Static holder that starts two tracking SDKs from an Activity. initController stores the
 * activity, creates an AppAnalyticsTracker, then for AppsFlyer enables uninstall tracking, sets
 * the Android ID (and the device id when READ_PHONE_STATE is granted), initializes, starts
 * tracking and sends an "App Open" event. Custom events gather pairs through addEventToMap into
 * one static map, which trackCustomEvent sends and then clears. The AppsFlyer steps dereference
 * the stored activity, so initController needs a non-null Activity before anything else is called.
 */
package com.priteria.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.own.sdk.appanalyticstracker.AppAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class SdkController {

    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    /**
     * Both flags start true and nothing in this class reassigns them, so every branch guarded by
     * them runs.
     */
    private static boolean isAppAnalyticsSdkEnabled = true;
    private static boolean isAppsFlyerSdkEnabled = true;

    private static final String devKey = "YOUR_APPSFLYER_DEV_KEY";
    private static final String senderId = "YOUR_GCM_SENDER_ID";
    private static final String appAnalyticsKey = "YOUR_APP_ANALYTICS_KEY";

    private static Map<String, Object> data;

    public static void initController(Activity mAct) {
        activity = mAct;
        if (isAppAnalyticsSdkEnabled) {
            initAppAnalyticsSdk();
        }
        if (isAppsFlyerSdkEnabled) {
            initAppsflyer(devKey, senderId);
        }
    }

    /**
     * Uninstall tracking is enabled before init and startTracking, and the launch event is sent
     * last.
     */
    private static void initAppsflyer(String devKey, String senderId) {
        setUpUninstallTracking(senderId);
        setUpSDk(devKey);
        trackAppLaunchEvent();
    }

    private static void initAppAnalyticsSdk() {
        if (activity != null) {
            new AppAnalyticsTracker(activity, appAnalyticsKey);
        }
    }

    private static void setUpSDk(String devKey) {
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is read only when the permission is granted; otherwise only the Android ID
        // is set.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceId = telephonyManager.getDeviceId();
            AppsFlyerLib.getInstance().setImeiData(deviceId);
        }
        AppsFlyerLib.getInstance().setAndroidIdData(android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID));
        AppsFlyerLib.getInstance().init(devKey, null, activity.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), devKey);
    }

    private static void setUpUninstallTracking(String senderId) {
        AppsFlyerLib.getInstance().enableUninstallTracking(senderId);
    }

    private static void trackAppLaunchEvent() {
        Map<String, Object> eventValue = new HashMap<>();
        // Wall-clock time in milliseconds.
        eventValue.put("af_event_start", System.currentTimeMillis());
        AppsFlyerLib.getInstance().trackEvent(activity, "App Open", eventValue);
    }

    public static void destroyInstance() {
        if (isAppsFlyerSdkEnabled) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_event_end", System.currentTimeMillis());
            AppsFlyerLib.getInstance().trackEvent(activity, "App Closed", eventValue);
            // The activity is cleared only when the AppsFlyer flag is on.
            activity = null;
        }
    }

    /**
     * Creates the map lazily; a repeated key replaces its earlier value. Because the map is
     * static, pairs from different callers mix until the next trackCustomEvent.
     */
    public static void addEventToMap(String eventKey, String eventVal) {
        if (data == null)
            data = new HashMap<>();
        data.put(eventKey, eventVal);
    }

    public static void trackCustomEvent(String eventName) {
        if (isAppsFlyerSdkEnabled)
            AppsFlyerLib.getInstance().trackEvent(activity, eventName, data);
        // Reset even when AppsFlyer is off, so each event carries only the pairs added since the
        // previous one; if none were added, null is passed as the event values.
        data = null;
    }


}
