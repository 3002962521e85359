// Stand-in for Facebook Audience Network's AdChoices view: shows nothing. Empty, it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

	public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
		super(context);
	}
}
