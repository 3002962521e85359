// Stand-in for Google Mobile Ads' entry point (MobileAds): initialising only reports a status.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o {

	public static void a(Context context, final com.google.android.gms.ads.a0.c_2 listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(new com.google.android.gms.ads.a0.b_2()));
	}
}
