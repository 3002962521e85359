// Stand-in for Google Mobile Ads' entry point (MobileAds): initialising only reports a status.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

	public static void initialize(Context context, final com.google.android.gms.ads.initialization.OnInitializationCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus()));
	}
}
