/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

public class MtxLogger {
	private static boolean logs;

	public static void setLogs(boolean active) {
		logs = active;
	}

	public static void log(String tag, String message) {
		if (logs) Gdx.app.log("MtxLogger", tag + ": " + message);
	}
}
