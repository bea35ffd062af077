package com.jalvovo.android.backend;

import android.content.Context;

import com.jalvovo.interfaces.AnalyticsResolver;

/**
 * <p>
 * <b>AnalyticsResolver interface Android implementation class.</b>
 * </p>
 * 
 * Class that handles all specific Android Operating System requirements.
 * 
 * 
 */
public class AnalyticsTracker implements AnalyticsResolver {

	/**
	 * Current application context.
	 */
	Context appContext;

	/**
	 * Every AnalyticsResolver method here has an empty body, so analytics calls on Android have no
	 * effect.
	 */
	@Override
	public void dispatch() {		
	}

	@Override
	public void initialize() {		
	}

	@Override
	public void setCustomVar(int index, String name, String value, int scope) {		
	}

	@Override
	public void setEnabled(boolean enabled) {		
	}

	@Override
	public void trackEvent(String category, String action, String label, int value) {		
	}

	@Override
	public void trackPageView(String url) {		
	}

}
