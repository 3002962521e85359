/*
 * Checks the next button. It captures the editor frame, stamps a mark in the frame's lower right
 * and shows the result on ArtSaveImage through the shared AppState.bitmap.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalraria.nameart248.c.AppState;

/** J14 next. */
@RunWith(RobolectricTestRunner.class)
public class EditorNextTest {

	@Test
	public void nextCapturesTheEditorWatermarksItAtTheBottomRightAndShowsIt() throws Exception {
		// Cleared first, so assertSame proves the save screen shows the bitmap this run stored.
		AppState.bitmap = null;
		ArtEditorActivity editor = AppDriver.editor();
		editor.findViewById(R.id.addwallpaper).performClick();
		AppDriver.wait(100);
		View list = editor.findViewById(R.id.back_list);
		AppDriver.tap(list, 10, 10, SystemClock.uptimeMillis());
		View frame = editor.findViewById(R.id.fl_editor);
		int w = frame.getWidth(), h = frame.getHeight();
		Bitmap square = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The frame drawn before next is pressed, kept as the reference for the watermarked copy.
		frame.draw(new Canvas(square));

		editor.findViewById(R.id.next).performClick();
		Activity save = AppDriver.follow(editor);
		assertTrue(save instanceof ArtSaveImage);
		Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.displayimage)).getDrawable()).getBitmap();
		assertSame(AppState.bitmap, shown);
		assertEquals(w, shown.getWidth());
		assertEquals(h, shown.getHeight());
		int marked = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = square.getPixel(x, y), b = shown.getPixel(x, y);
				// A pixel counts as marked when the differences of its three channels sum to more
				// than 40.
				if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
						+ Math.abs(Color.blue(a) - Color.blue(b)) > 40) {
					// Changes are allowed only to the right of the first third and below the
					// middle.
					assertTrue(x > w / 3 && y > h / 2);
					marked++;
				}
			}
		}
		// More than a fiftieth of all pixels changed, which shows a mark was really drawn.
		assertTrue(marked > w * h / 50);
	}
}
