// Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads), which no registry here
// serves: keeps its unit id, listener and last request. It serves no ad, so loadAd answers
// nothing and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;
	private AdRequest mRequest;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}

	public void show() {
	}
}
