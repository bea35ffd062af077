/* Stand-in for the Play Games sign-in helper (BaseGameUtils; not served here): signs in at once, with no account UI. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Activity activity;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean debugLog;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	/**
	 * Reports success through the listener at once, while the real helper connects asynchronously
	 * and may prompt for an account first.
	 */
	public void beginUserInitiatedSignIn() {
		apiClient.connect();
		if (listener != null) listener.onSignInSucceeded();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void makeSimpleDialog(String title, String text) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}
}
