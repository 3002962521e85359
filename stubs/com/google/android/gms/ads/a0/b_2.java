// Stand-in for Google Mobile Ads' initialisation status.
package com.google.android.gms.ads.a0;

public class b_2 {
}
