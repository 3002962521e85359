// Stand-in for Google Mobile Ads' ad listener; onAdFailedToLoad reports a failed load and onAdClosed a closed ad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void M() {
	}

	public void O() {
	}

	public void P() {
	}

	public void t() {
	}
}
