/*
 * Wraps an Android activity for the game side: the constructor builds one AdController from the
 * activity, and getAdController returns that same instance on every call.
 */
package com.jalvovo.android.backend;

import android.app.Activity;

import com.moribitotech.mtx.android.IAdController;
import com.moribitotech.mtx.android.IAndroidObject;

/**
 * Hands the game the activity's ad controller.
 */
public class AndroidObject implements IAndroidObject {

	private AdController adController;

	public AndroidObject(Activity activity) {
		adController = new AdController(activity);
	}

	@Override
	public IAdController getAdController() {
		return adController;
	}
}
