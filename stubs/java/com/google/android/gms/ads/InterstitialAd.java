/* Stand-in for the Google Mobile Ads SDK (AdMob; not served here): no ad network, only what the activity calls. */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Loads at once; show() puts up a dialog standing for the ad, whose closing calls onAdClosed. */
public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	public int shownCount;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		shownCount++;
		new AlertDialog.Builder(context).setTitle("Ad").setMessage(adUnitId)
				.setPositiveButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (adListener != null) adListener.onAdClosed();
					}
				}).show();
	}
}
