// Stand-in for Google Mobile Ads' interstitial: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {

	private c_2 listener;

	public l(Context context) {
	}

	public void f(String adUnitId) {
	}

	// Every load fails.
	public void c(e request) {
		final c_2 target = listener;
		if (target != null)
			new Handler(Looper.getMainLooper()).post(() -> target.H(new m()));
	}

	public boolean b() {
		return false;
	}

	public void i() {
	}

	public void d(c_2 listener) {
		this.listener = listener;
	}
}
