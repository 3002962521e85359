/*
 * Tests the editor's background. Tapping a thumbnail in the background list sets that picture,
 * scaled to the editor square. Picking from the gallery sets the picked image, turned upright by
 * its EXIF orientation, and a cancelled pick sets nothing. Touches carry explicit event times, and
 * each later gesture starts at least a second after the last one, so none is read as part of an
 * earlier gesture.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** J10 background list, J11 gallery background. */
@RunWith(RobolectricTestRunner.class)
public class EditorBackgroundTest {

	static Bitmap shown(ArtEditorActivity editor) {
		// The bitmap behind the editor's background view. The cast fails if no bitmap drawable is
		// set.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.backgroundimg)).getDrawable()).getBitmap();
	}

	/** Taps the list's child i; checks that its picture fills the editor square and returns it. */
	static Bitmap pick(ArtEditorActivity editor, HorizontalListView list, int i, long time) {
		View row = list.getChildAt(i);
		// Taps the row's horizontal middle, 10 px below the list's top, so the tap lands on that
		// row.
		AppDriver.tap(list, row.getLeft() + row.getWidth() / 2f, 10, time);
		Bitmap item = ((BitmapDrawable) ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getBitmap();
		Bitmap shown = shown(editor);
		int size = editor.findViewById(R.id.fl_editor).getWidth();
		assertEquals(size, shown.getWidth());
		assertEquals(size, shown.getHeight());
		// Scaling without filtering is exact, so the shown background must equal the row's picture
		// scaled by the same call, pixel for pixel.
		assertTrue(shown.sameAs(Bitmap.createScaledBitmap(item, size, size, false)));
		return shown;
	}

	@Test
	public void backgroundTapSetsThatPictureScaledToTheSquareEditor() throws Exception {
		ArtEditorActivity editor = AppDriver.editor();
		editor.findViewById(R.id.addwallpaper).performClick();
		AppDriver.wait(100);
		HorizontalListView list = editor.findViewById(R.id.back_list);
		long time = SystemClock.uptimeMillis();
		Bitmap first = pick(editor, list, 0, time);
		// A slow drag to the left scrolls the list by 200 px.
		AppDriver.touch(list, MotionEvent.ACTION_DOWN, 300, 10, time += 1000);
		// Four moves, to x = 250, 200, 150 and 100, each 10 ms apart.
		for (int x = 250; x >= 100; x -= 50) {
			AppDriver.touch(list, MotionEvent.ACTION_MOVE, x, 10, time += 10);
		}
		// The finger rests for 300 ms before lifting.
		AppDriver.touch(list, MotionEvent.ACTION_UP, 100, 10, time += 300);
		AppDriver.wait(100);
		// The first row now starts left of the list's edge, which shows the list really scrolled.
		assertTrue(list.getChildAt(0).getLeft() < 0);
		// After the scroll, a different row's picture is set.
		assertFalse(first.sameAs(pick(editor, list, 1, time + 1000)));
	}

	/** Puts the picture in the media store as a camera would, and picks it from the gallery. */
	static void pickFromGallery(ArtEditorActivity editor, byte[] picture) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// Stores the bytes under a new media-store URI, so the editor reads the picture the same
		// way as one picked from the gallery.
		Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = editor.getContentResolver().openOutputStream(uri)) {
			out.write(picture);
		}
		editor.findViewById(R.id.addgallarybg).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// Answers the editor's pick request with the row's URI as the result data.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** A 40 x 20 picture, red on the left half and blue on the right. */
	static Bitmap redBlue() {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Canvas canvas = new Canvas(picture);
		// Clipping to the right half makes drawColor fill only x 20 to 40 with blue.
		canvas.clipRect(20, 0, 40, 20);
		canvas.drawColor(Color.BLUE);
		return picture;
	}

	@Test
	public void galleryPickBecomesTheBackgroundAndACancelledPickChangesNothing() throws Exception {
		ArtEditorActivity editor = AppDriver.editor();
		editor.findViewById(R.id.addgallarybg).performClick();
		// A cancelled result that carries no data.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(((ImageView) editor.findViewById(R.id.backgroundimg)).getDrawable());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		redBlue().compress(Bitmap.CompressFormat.PNG, 100, png);
		pickFromGallery(editor, png.toByteArray());
		Bitmap shown = shown(editor);
		// The 40 x 20 picture is shown as a 320 x 320 square.
		assertEquals(320, shown.getWidth());
		assertEquals(320, shown.getHeight());
		// PNG is lossless, so the left edge is exactly red and the right edge exactly blue.
		assertEquals(Color.RED, shown.getPixel(10, 310));
		assertEquals(Color.BLUE, shown.getPixel(310, 10));
	}

	@Test
	public void galleryPictureIsTurnedUprightByItsExifOrientation() throws Exception {
		ArtEditorActivity editor = AppDriver.editor();
		// A real file is needed because ExifInterface is given a path and writes its tags to that
		// file.
		File file = File.createTempFile("picked", ".jpg");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			redBlue().compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		pickFromGallery(editor, Files.readAllBytes(file.toPath()));
		Bitmap shown = shown(editor);
		// Turned a quarter clockwise: the left (red) half is now on top.
		assertTrue(Color.red(shown.getPixel(160, 10)) > 200 && Color.blue(shown.getPixel(160, 10)) < 50);
		// Thresholds are used instead of exact colours, because the picture went through JPEG.
		assertTrue(Color.blue(shown.getPixel(160, 310)) > 200 && Color.red(shown.getPixel(160, 310)) < 50);
	}
}
