/*
 * Checks the platform services the activity gives the game through ActionResolver. These are the
 * banner AdView, analytics events recorded by AppsFlyerLib in parallel name and value lists, and
 * Android alert dialogs, toasts and view intents. Each resolver dialog reports its pressed button
 * to a DialogResultListener as a RESULT. That RESULT need not match the Android button pressed.
 */
package com.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvovo.interfaces.ActionResolver;
import com.jalvovo.interfaces.DialogResultListener;
import com.jalvovo.interfaces.DialogResultListener.RESULT;
import com.own.sdk.appanalyticstracker.AppAnalyticsTracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformTest extends GameTestBase {

	@Test
	public void bannerShownAndHidden() {
		// The banner is read from the activity's private adView field.
		AdView banner = field(device.activity, "adView");
		assertEquals("banner-placeholder", banner.adUnitId);
		assertTrue(banner.request.testDevices.contains(AdRequest.DEVICE_ID_EMULATOR));
		resolver().hideAd();
		device.frame();
		assertEquals(View.GONE, banner.getVisibility());
		resolver().showAd();
		device.frame();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void sdkTracksOpenCustomEventsAndClose() {
		AppsFlyerLib flyer = AppsFlyerLib.getInstance();
		// lastIndexOf takes the newest "App Open", since the singleton can keep events from
		// earlier tests.
		int open = flyer.eventNames.lastIndexOf("App Open");
		assertTrue(open >= 0);
		assertTrue((Long) flyer.eventValues.get(open).get("af_event_start") <= System.currentTimeMillis());
		assertSame(device.activity, AppAnalyticsTracker.lastStarted.activity);
		resolver().LogEvent("Gameover", "Light", "Animals", 65L);
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("action", "Light");
		expected.put("label", "Animals");
		// The Long value 65 is recorded as the string "65".
		expected.put("value", "65");
		assertEquals("Gameover", flyer.eventNames.get(flyer.eventNames.size() - 1));
		assertEquals(expected, flyer.eventValues.get(flyer.eventValues.size() - 1));
		// A null value leaves out the "value" key.
		resolver().LogEvent("ui_action", "button_pressed", "Normal", null);
		expected.clear();
		expected.put("action", "button_pressed");
		expected.put("label", "Normal");
		assertEquals(expected, flyer.eventValues.get(flyer.eventValues.size() - 1));
		// Destroying the activity logs "App Closed" with an end time and destroys the banner.
		device.lifecycle(() -> device.controller.pause().stop().destroy());
		assertEquals("App Closed", flyer.eventNames.get(flyer.eventNames.size() - 1));
		assertTrue(flyer.eventValues.get(flyer.eventValues.size() - 1).containsKey("af_event_end"));
		assertTrue(((AdView) field(device.activity, "adView")).destroyed);
	}

	@Test
	public void resolverDialogsReportTheButtonPressed() {
		ActionResolver resolver = resolver();
		List<RESULT> results = new ArrayList<RESULT>();
		DialogResultListener listener = results::add;
		resolver.showAlertBox(listener, "Title", "Message", "");
		press(dialog("Title"), AlertDialog.BUTTON_POSITIVE);
		resolver.showExitDialog(listener);
		// The exit dialog is found by its "Ok" button, since it is not matched by title here.
		AlertDialog exit = dialog("Ok");
		assertTrue(shadowOf(exit).getMessage().toString().contains("bonus category"));
		press(exit, AlertDialog.BUTTON_POSITIVE);
		resolver.showNextDialog(listener, "Level done", false);
		press(dialog("Next"), AlertDialog.BUTTON_POSITIVE);
		resolver.showNextDialog(listener, "Last level", true);
		AlertDialog last = dialog("Menu");
		// On the last level the positive button is not visible, so only Menu is offered.
		assertFalse(last.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
		press(last, AlertDialog.BUTTON_NEGATIVE);
		resolver.showRealTimeDialog(listener);
		press(dialog("Online Blitz Battle!"), AlertDialog.BUTTON_NEGATIVE);
		resolver.showOnlineGameoverDialog(listener, "You won", "Caption");
		press(dialog("Caption"), AlertDialog.BUTTON_POSITIVE);
		// The mapping shown: the "Next" positive button reports NEUTRAL, the last level's negative
		// Menu button reports POSITIVE, and the others report their own side.
		assertEquals(java.util.Arrays.asList(RESULT.POSITIVE, RESULT.POSITIVE, RESULT.NEUTRAL, RESULT.POSITIVE,
				RESULT.NEGATIVE, RESULT.POSITIVE), results);
		resolver.showToast("Hello", 0);
		device.frame();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		resolver.openUri("market://details?id=com.jalvovo");
		Intent opened = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.jalvovo", opened.getDataString());
		// openUri starts exactly one activity.
		assertNull(shadowOf(device.activity).getNextStartedActivity());
	}
}
