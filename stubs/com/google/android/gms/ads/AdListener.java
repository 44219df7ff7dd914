// Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves: told when an ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * This stub has only onAdLoaded, while the real class also has callbacks such as
	 * onAdFailedToLoad.
	 */
	public void onAdLoaded() {
	}
}
