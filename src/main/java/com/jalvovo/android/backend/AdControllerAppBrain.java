/*
 * Shows AppBrain interstitials for the activity held by the base class, after the constructor
 * initializes AppBrain.
 */
package com.jalvovo.android.backend;

import android.app.Activity;

import com.appbrain.AppBrain;
import com.moribitotech.mtx.android.IAdControllerAppBrain;

/**
 * <p>
 * Class that controls the AdAppBrain network integration.
 * </p>
 * 
 * 
 */
public class AdControllerAppBrain extends AbstractAdController implements IAdControllerAppBrain {

	public AdControllerAppBrain(Activity activity, boolean isAdsActive) {
		super(activity, isAdsActive);
		// Initialize AppBrain.
		AppBrain.init(activity);		
	}

	@Override
	public void showMaybeInterstitial() {
		// Both show methods do nothing while the inherited flag is false, so setAdsActive(false)
		// silences every later call.
		if (isAdsActive())
			AppBrain.getAds().maybeShowInterstitial(getActivity());		
	}

	@Override
	public void showDirectInterstitial() {
		if (isAdsActive()) 			
			AppBrain.getAds().showInterstitial(getActivity());		
	}
	
}
