/*
 * Static fields shared across the app's screens. The index defaults of 100 leave every row
 * unselected in lists shorter than 101.
 */
package com.zalraria.nameart248.c;

import android.graphics.Bitmap;
import android.net.Uri;

public class AppState {
	public static int currentPosition;
	public static int selectedFontIndex = 100;
	public static int selectedColorIndex = 100;
	public static Boolean isReady = false;
	public static Bitmap bitmap;
	public static Uri imageUri;
	public static String text = "";
	
	public static String fileName;
	public static String filePath;
	
	
}
