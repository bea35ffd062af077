/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Settings in one libGDX Preferences file, flushed on each set. */
public class SettingsManager {
	private static final String PREFS_NAME = "mtx-settings";

	private static Preferences prefs() {
		return Gdx.app.getPreferences(PREFS_NAME);
	}

	public static boolean getBooleanPrefValue(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void setBooleanPrefValue(String key, boolean value) {
		prefs().putBoolean(key, value).flush();
	}

	public static int getIntegerPrefValue(String key, int defaultValue) {
		return prefs().getInteger(key, defaultValue);
	}

	public static void setIntegerPrefValue(String key, int value) {
		prefs().putInteger(key, value).flush();
	}

	public static String getStringPrefValue(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static void setStringPrefValue(String key, String value) {
		prefs().putString(key, value).flush();
	}

	public static boolean isFirstLaunchDone() {
		return getBooleanPrefValue("first-launch-done", false);
	}

	public static void setFirstLaunchDone(boolean done) {
		setBooleanPrefValue("first-launch-done", done);
	}

	public static boolean isSoundOn() {
		return getBooleanPrefValue("sound", true);
	}

	public static void setSound(boolean on) {
		setBooleanPrefValue("sound", on);
	}

	public static void setMusic(boolean on) {
		setBooleanPrefValue("music", on);
	}

	public static void setVibration(boolean on) {
		setBooleanPrefValue("vibration", on);
	}
}
