/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.android;

public interface IAdControllerAppBrain {
	public void showMaybeInterstitial();
	public void showDirectInterstitial();
}
