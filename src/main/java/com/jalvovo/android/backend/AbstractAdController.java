/*
 * Holds the activity and the on/off ads flag that ad network controllers share; subclasses read
 * both through the getters before each ad call, and the setters swap them at any time.
 */
package com.jalvovo.android.backend;

import android.app.Activity;

public abstract class AbstractAdController {
	private Activity activity;
	private boolean isAdsActive;
	
	public AbstractAdController(Activity activity, boolean isAdsActive){
		this.activity = activity;
		this.isAdsActive = isAdsActive;
	}
	
	public boolean isAdsActive() {
		return isAdsActive;
	}

	public void setAdsActive(boolean isAdsActive) {
		this.isAdsActive = isAdsActive;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
