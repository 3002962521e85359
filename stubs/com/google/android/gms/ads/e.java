// Stand-in for Google Mobile Ads' ad request and its builder a_2.
package com.google.android.gms.ads;

public class e {

	public static class a_2 {

		public e d() {
			return new e();
		}
	}
}
