package com.jalvovo.android.backend;

import android.app.Activity;

/**
 * Base for ad network controllers. It holds the host activity and an on/off flag that subclasses
 * check before showing any ad.
 */
public abstract class AbstractAdController {
	private Activity activity;
	private boolean isAdsActivie;
	
	public AbstractAdController(Activity activity, boolean isAdsActivie){
		this.activity = activity;
		this.isAdsActivie = isAdsActivie;
	}
	
	public boolean isAdsActive() {
		return isAdsActivie;
	}

	public void setAdsActive(boolean isAdsActivie) {
		this.isAdsActivie = isAdsActivie;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
