// Stand-in for Google Mobile Ads' banner view: no ad ever loads. Empty, it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h extends FrameLayout {

	private f adSize;
	private String adUnitId;
	private c_2 listener;

	public h(Context context) {
		super(context);
	}

	public void setAdSize(f adSize) {
		this.adSize = adSize;
	}

	public f getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	// Every load fails.
	public void b(e request) {
		final c_2 target = listener;
		if (target != null)
			new Handler(Looper.getMainLooper()).post(() -> target.H(new m()));
	}
}
