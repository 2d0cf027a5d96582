package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base activity that adds AdMob banner and interstitial ads for subclasses. A subclass calls
 * initAds, or initBannerAds and initInterstitialAds, and the banner is placed over existing
 * content with addContentView. Every path acts only when mAdsType is 1. mRunnable on mHandler then
 * cycles the banner's visibility, and interstitials loaded by execSmartWall or
 * randomStartSmartWallAd appear as soon as they load. The lifecycle overrides pause, resume and
 * destroy the banner and stop the cycle.
 */
public class AdsClassAct extends Activity {
	private boolean mSupportAdmobBanner = false;
	private boolean mSupportAdmobFull = false;
	/**
	 * Only 1 enables ads; any other value makes each init and exec method return without action.
	 */
	protected int mAdsType = 1; // 1:admob
	/**
	 * 1 puts the banner at the top of the screen; any other value puts it at the bottom.
	 */
	protected int mAdsBannerTop = 0;
	private AdView adView; // AdMob广告view
	private InterstitialAd interstitialAd; // AdMob插屏
	private String myAdmobBannerid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private String myAdmobInterstitialid = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public int mAdmobTest = 1;

	Handler mHandler = new Handler();

	public class MyAdmobAdListener extends AdListener {
		private Context mContext;

		public MyAdmobAdListener(Context context) {
			mContext = context;
		}

		@Override
		public void onAdLoaded() {

			// Shows the interstitial the moment a load finishes, so each successful
			// execAdmobInterstitialAd call puts one on screen.
			interstitialAd.show();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			switch (errorCode) {
			}
		}

		@Override
		public void onAdOpened() {

		}

		@Override
		public void onAdClosed() {

		}

		@Override
		public void onAdLeftApplication() {

		}
	}

	private void initAdmobInterstitialAd() {
		mSupportAdmobFull = true;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(myAdmobInterstitialid);
		interstitialAd.setAdListener(new MyAdmobAdListener(this));
	}

	private void execAdmobInterstitialAd() {
		// Creates the interstitial on first use, so execSmartWall works even without
		// initInterstitialAds.
		if (interstitialAd == null)
			initAdmobInterstitialAd();
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private void initAdmobBannerAds() {
		mSupportAdmobBanner = true;
		// 创建广告布局对象
		RelativeLayout layout = new RelativeLayout(this);
		android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (mAdsBannerTop == 1) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_TOP);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM);
		}
		this.addContentView(layout, lp);

		// 广告初始化
		adView = new AdView(this);
		adView.setAdUnitId(myAdmobBannerid);
		adView.setAdSize(AdSize.BANNER);
		// The container and the ad share one LayoutParams, so both sit at the chosen edge.
		layout.addView(adView, lp);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private int randomStartSmartWallAdAdmob() {
		// n runs 0 to 79 and only 0 or 1 starts an ad, so about 1 call in 40 (2.5%) loads an
		// interstitial and returns 1; otherwise 0.
		int n = (int) (Math.random() * 80);
		if (n < 2) {
			execAdmobInterstitialAd();
			return 1;
		}

		return 0;
	}

	private void initAllBanner() {
		if (mAdsType == 1) // admob
			initAdmobBannerAds();
		else
			return;
	}

	private void initAllSmartWall() {
		if (mAdsType == 1) // admob
			initAdmobInterstitialAd();
		else
			return;
	}

	protected void execSmartWall() {
		if (mAdsType == 1) // admob
			execAdmobInterstitialAd();
		else
			return;
	}

	protected void randomStartSmartWallAd() {
		if (mAdsType == 1) // admob
			randomStartSmartWallAdAdmob();
		else
			return;
	}

	private void bannerShow1(int n) {
		if (n == 1) {
			adView.setVisibility(View.VISIBLE);
		} else if (n == 2) {
			adView.setVisibility(View.VISIBLE);
		} else if (n == 3) {
			adView.setVisibility(View.INVISIBLE);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	private void bannerShow(int n) {
		bannerShow1(n);
	}

	/**
	 * Starts at 3 so the first run of mRunnable wraps it to 0.
	 */
	int m_banner_show = 3;

	Runnable mRunnable = new Runnable() {
		public void run() {
			m_banner_show++;
			// Cycles 0, 1, 2, 3, where 1 and 2 show the banner and 0 and 3 hide it; with runs 2 s
			// after setup and every 20 s after that, the banner is hidden from 2 s to 22 s, then
			// shown and hidden for 40 s each in turn.
			m_banner_show %= 4;
			bannerShow(m_banner_show);
			// The callback reposts itself until onDestroy removes it.
			mHandler.postDelayed(this, 20000);
		}
	};

	// banner广告
	protected void initBannerAds() {
		initAllBanner();
		// Needs adView, which exists only when mAdsType is 1.
		if (adView != null)
			mHandler.postDelayed(mRunnable, 2000);
	}

	// 插屏广告
	protected void initInterstitialAds() {
		initAllSmartWall();
	}

	protected void initAds() {
		this.initBannerAds();
		this.initAllSmartWall();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending callback first so the cycle never touches the banner after it is
		// destroyed.
		mHandler.removeCallbacks(mRunnable);
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
