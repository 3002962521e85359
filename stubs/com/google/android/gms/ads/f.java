// Stand-in for Google Mobile Ads' ad size; g is the banner size.
package com.google.android.gms.ads;

public class f {

	public static final f g = new f();
}
