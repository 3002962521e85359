package com.zalraria.nameart248.c;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalraria.nameart248.ArtSaveImage;

public class DimensUtil {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The share path's crop: the same one the save path makes.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		return ArtSaveImage.SaveClickListener.trimTransparentBorders(bitmap);
	}
}
