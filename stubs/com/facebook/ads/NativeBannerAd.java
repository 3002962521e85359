// Stand-in for Facebook Audience Network's native banner ad: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {

	public NativeBannerAd(Context context, String placementId) {
	}

	// Every load fails.
	public void loadAd(NativeLoadAdConfig config) {
		final NativeAdListener listener = config.listener;
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
	}

	public NativeLoadAdConfig buildLoadAdConfig() {
		return new NativeLoadAdConfig();
	}

	public void unregisterView() {
	}

	/**
	 * Returns null here; the real ad gives its call-to-action text once loaded.
	 */
	public String getAdCallToAction() {
		return null;
	}

	public boolean hasCallToAction() {
		return false;
	}

	public String getAdvertiserName() {
		return null;
	}

	public String getAdSocialContext() {
		return null;
	}

	public String getSponsoredTranslation() {
		return null;
	}

	public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
	}

	// Builder and built config in one.
	public static class NativeLoadAdConfig {

		private NativeAdListener listener;

		public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
			this.listener = listener;
			return this;
		}

		public NativeLoadAdConfig build() {
			return this;
		}
	}
}
