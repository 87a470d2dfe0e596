// Stand-in for the ads library: no ad service is reached here, so no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
