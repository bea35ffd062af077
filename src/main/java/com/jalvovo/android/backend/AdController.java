/*
 * Supplies the game's ad controller for each network. Only the AppBrain controller exists; it is
 * created in the constructor with ads on. The AdMob, Airpush, Tapjoy and Leadbolt getters return
 * null, so callers must check before use.
 */
package com.jalvovo.android.backend;

import android.app.Activity;

import com.moribitotech.mtx.android.IAdController;
import com.moribitotech.mtx.android.IAdControllerAdMob;
import com.moribitotech.mtx.android.IAdControllerAirpush;
import com.moribitotech.mtx.android.IAdControllerAppBrain;
import com.moribitotech.mtx.android.IAdControllerLeadbolt;
import com.moribitotech.mtx.android.IAdControllerTapjoy;

public class AdController implements IAdController {
	
	private Activity activity;
	private AdControllerAppBrain adControllerAppBrain;


	/**
	 * Instantiates the AppBrain ad controller; other networks are not used.
	 * 
	 * @param activity
	 */
	public AdController(Activity activity) {
		this.activity = activity;	
		// Building AdControllerAppBrain calls AppBrain.init, so constructing this class sets up
		// the SDK for the given activity.
		adControllerAppBrain = new AdControllerAppBrain(activity, true);
	}

	@Override
	public IAdControllerAppBrain getAdControllerAppBrain() {
		return adControllerAppBrain;
	}

	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Always null here, so any call through it must be guarded by the caller.
	 */
	@Override
	public IAdControllerAdMob getAdControllerAdMob() {return null;}

	@Override
	public IAdControllerAirpush getAdControllerAirpush() {return null;}

	@Override
	public IAdControllerTapjoy getIAdControllerTapjoy() {return null;}

	@Override
	public IAdControllerLeadbolt getIAdControllerLeadbolt() {return null;}

	
}
