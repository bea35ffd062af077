/* Stand-in for the Google Mobile Ads SDK (AdMob; not served here): no ad network, only what the activity calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the banner would be; it keeps its size, unit id, request and state. */
public class AdView extends View {
	public AdSize adSize;
	public String adUnitId;
	public AdRequest request;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context) {
		super(context);
		setMinimumHeight(50);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
