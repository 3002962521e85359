// Stand-in for Google Mobile Ads' interstitial: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	// Every load fails.
	public void loadAd(AdRequest request) {
		final AdListener target = listener;
		if (target != null)
			new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(new LoadAdError()));
	}

	/**
	 * Always false, unlike the real interstitial after a successful load.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
