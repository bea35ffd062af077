/* Stand-in for the Google Mobile Ads SDK (AdMob; not served here): no ad network, only what the activity calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
