// Stand-in for the ad SDK's AdView (com.google.android.gms.ads), which no registry here serves:
// a plain view that keeps its unit id, size and last request. It serves no ad and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdRequest mRequest;
	private boolean mPaused = false;
	private boolean mDestroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}

	public void destroy() {
		mDestroyed = true;
	}
}
