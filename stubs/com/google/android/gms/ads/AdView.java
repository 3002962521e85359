// Stand-in for Google Mobile Ads' banner view: no ad ever loads. Empty, it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// Every load fails.
	public void loadAd(AdRequest request) {
		final AdListener target = listener;
		if (target != null)
			new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(new LoadAdError()));
	}
}
