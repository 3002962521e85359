// Stand-in for Facebook Audience Network's interstitial: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
	}

	// Every load fails.
	public void loadAd(InterstitialLoadAdConfig config) {
		final InterstitialAdListener listener = config.listener;
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
	}

	public InterstitialLoadAdConfig buildLoadAdConfig() {
		return new InterstitialLoadAdConfig();
	}

	/**
	 * Always false in this stub, unlike the real interstitial, which returns true once a load
	 * succeeds.
	 */
	public boolean isAdLoaded() {
		return false;
	}

	public void show() {
	}

	public void destroy() {
	}

	// Builder and built config in one.
	public static class InterstitialLoadAdConfig {

		private InterstitialAdListener listener;

		public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
			this.listener = listener;
			return this;
		}

		public InterstitialLoadAdConfig build() {
			return this;
		}
	}
}
