// Stand-in for the ad SDK's AdListener (com.google.android.gms.ads), which no registry here
// serves: the callbacks that AdsClassAct overrides. The stand-in serves no ad, so it calls none.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
