// Stand-in for Google Mobile Ads' ad listener; H reports a failed load.
package com.google.android.gms.ads;

public abstract class c_2 {

	public void B() {
	}

	public void H(m error) {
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
