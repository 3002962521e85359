package com.zalraria.nameart248.c;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * Decodes the image at uri, subsampled so that its larger side is at most max, and turned
	 * upright by its EXIF orientation.
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri, int max) throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = sampleSize(options, max, max);
		options.inJustDecodeBounds = false;
		in = resolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		in = resolver.openInputStream(uri);
		int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		in.close();
		return rotate(bitmap, orientation);
	}

	/** Decodes the file subsampled to fit within h by w. */
	public static Bitmap decodeScaledFile(File file, int h, int w) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		options.inSampleSize = sampleSize(options, h, w);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** Rotates the bitmap by the file's EXIF orientation; returns it unchanged when there is none. */
	public static Bitmap fixOrientation(File file, Bitmap bitmap) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			return rotate(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL));
		} catch (IOException e) {
			return bitmap;
		}
	}

	/** Power of two that brings the decoded size within h by w. */
	private static int sampleSize(BitmapFactory.Options options, int h, int w) {
		int sample = 1;
		while (options.outHeight / sample > h || options.outWidth / sample > w) sample *= 2;
		return sample;
	}

	private static Bitmap rotate(Bitmap bitmap, int orientation) {
		int degrees;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
		else return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
