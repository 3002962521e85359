/*
 * Robolectric tests of the save screen, which the editor's next button opens. Save writes the
 * displayed picture, cropped to its shown size, as a JPEG in the "My Name Art" folder on external
 * storage, shows a toast and adds a MediaStore row. Save and share each take a file name not yet
 * in the folder. Without ad keys no ad views are added and saving still works. The share buttons
 * start choosers whose send intents carry the written file, or toast when their app is missing.
 * The same helper compares pixels with a tolerance, since the saved files are lossy JPEGs.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalraria.nameart248.c.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	/** Main screen → write name → the editor's next → the save screen. */
	private static Activity saveScreen() throws Exception {
		Activity editor = AppDriver.editor();
		editor.findViewById(R.id.next).performClick();
		// The returned activity is the one the next button started, the save screen.
		return AppDriver.follow(editor);
	}

	/** Whether two pictures have one size and differ by at most 8 levels a channel. */
	private static boolean same(Bitmap a, Bitmap b) {
		// A size mismatch fails at once, so callers must scale the expected picture to the saved
		// size first.
		if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
			return false;
		}
		// Holds the largest single-channel difference seen over every pixel.
		int most = 0;
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				// Shifts of 0, 8 and 16 pick out blue, green and red of the ARGB int; alpha is
				// skipped. For 0xFF102030, a shift of 8 gives 0x20.
				for (int s = 0; s < 24; s += 8) {
					most = Math.max(most, Math.abs((a.getPixel(x, y) >> s & 255) - (b.getPixel(x, y) >> s & 255)));
				}
			}
		}
		// Up to 8 levels of difference are allowed, to absorb JPEG compression loss.
		return most <= 8;
	}

	@Test
	public void saveWritesTheShownPictureTrimmedAndRegistersIt() throws Exception {
		Activity save = saveScreen();
		Bitmap shown = AppState.bitmap;
		// The rectangle starts in bitmap coordinates; mapping it through the image matrix gives
		// the area the picture fills on screen.
		RectF rect = new RectF(0, 0, shown.getWidth(), shown.getHeight());
		((ImageView) save.findViewById(R.id.displayimage)).getImageMatrix().mapRect(rect);
		// The shown picture is shorter than its frame, so the saved file must match the picture's
		// own area and not the whole frame.
		assertTrue(rect.height() < save.findViewById(R.id.frame).getHeight());

		save.findViewById(R.id.saveimage).performClick();
		File[] files = new File(Environment.getExternalStorageDirectory(), "My Name Art").listFiles();
		assertEquals(1, files.length);
		String name = files[0].getName();
		assertTrue(name, name.matches("Image-\\d+\\.jpg"));
		assertEquals(name + " is stored in My Name Art Folder in sd card", ShadowToast.getTextOfLatestToast());
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		// The expected file is the bitmap scaled to its on-screen size: a 1000×500 bitmap shown at
		// 540×270 must be saved as 540×270.
		assertTrue(same(Bitmap.createScaledBitmap(shown, Math.round(rect.width()), Math.round(rect.height()), true), saved));
		// The first insert registers the new file in MediaStore under its absolute path in the
		// DATA column.
		ShadowContentResolver.InsertStatement row = shadowOf(save.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(files[0].getAbsolutePath(), row.getContentValues().get(MediaStore.Images.Media.DATA));
	}

	@Test
	public void saveAndShareTakeFreeNamesAndKeepEveryEarlierPicture() throws Exception {
		Activity save = saveScreen();
		File dir = new File(Environment.getExternalStorageDirectory(), "My Name Art");
		dir.mkdirs();
		// Earlier pictures hold every name but two.
		for (int n = 0; n < 10000; n++) {
			// This leaves only Image-17 and Image-4242 free among the names 0 to 9999; every other
			// name holds a one-byte marker file.
			if (n != 17 && n != 4242) {
				Files.write(new File(dir, "Image-" + n + ".jpg").toPath(), new byte[] {1});
			}
		}
		save.findViewById(R.id.saveimage).performClick();
		save.findViewById(R.id.all_share_btn).performClick();
		int earlier = 0;
		for (File file : dir.listFiles()) {
			earlier += file.length() == 1 ? 1 : 0;
		}
		// All 9998 one-byte markers survive, so neither save nor share overwrote an earlier
		// picture.
		assertEquals(9998, earlier);
		// Both free names now hold real images, so save took one and share took the other.
		assertTrue(new File(dir, "Image-17.jpg").length() > 1);
		assertTrue(new File(dir, "Image-4242.jpg").length() > 1);
	}

	@Test
	public void editorAndSaveScreenReopenedWithoutKeysWorkWithNoAds() throws Exception {
		// As after the process restarted on the editor: no splash ran, so no keys were read.
		assertNull(PrefData.getInstance().imageUploadInfo);
		// The editor is started directly, without the splash or the main screen.
		Activity editor = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ArtEditorActivity.class));
		// The wait lets any posted ad callbacks run before the ad container is checked.
		AppDriver.wait(100);
		assertEquals(0, ((ViewGroup) editor.findViewById(R.id.adView)).getChildCount());
		editor.findViewById(R.id.next).performClick();
		Activity save = AppDriver.follow(editor);
		assertEquals(0, ((ViewGroup) save.findViewById(R.id.adView)).getChildCount());
		// Saving must still work with no keys loaded.
		save.findViewById(R.id.saveimage).performClick();
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "My Name Art").listFiles().length);
	}

	@Test
	public void shareAllWritesThePictureAndOpensTheChooserWithIt() throws Exception {
		Activity save = saveScreen();
		save.findViewById(R.id.all_share_btn).performClick();
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// With no package set, any app may take the send.
		assertNull(send.getPackage());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("My Name Art", shared.getParentFile().getName());
		// Unlike save, share is compared with the bitmap at its own size, with no scaling to the
		// displayed size.
		assertTrue(same(AppState.bitmap, BitmapFactory.decodeFile(shared.getPath())));
	}

	@Test
	public void appShareButtonsToastWithoutTheirAppAndAimAtItWithIt() throws Exception {
		Activity save = saveScreen();
		// Buttons, toasts and targets are paired by index, so each button's toast and target are
		// fixed exactly as listed.
		int[] buttons = {R.id.instagram_share_btn, R.id.twitter_share_btn, R.id.fb_share_btn};
		String[] toasts = {"Facebook is not Installed", "Instagram App is not installed", "Twitter App is not installed"};
		// Clearing earlier starts lets the null checks below see only what these clicks started.
		shadowOf(save).clearNextStartedActivities();
		for (int i = 0; i < 3; i++) {
			save.findViewById(buttons[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(save).getNextStartedActivity());
		}
		for (String app : new String[] {"com.facebook.katana", "com.whatsapp"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			// After these two packages are installed, all three buttons start a send instead of
			// toasting.
			shadowOf(save.getPackageManager()).installPackage(info);
		}
		String[] targets = {"com.instagram.android", "com.facebook.katana", "com.whatsapp"};
		for (int i = 0; i < 3; i++) {
			save.findViewById(buttons[i]).performClick();
			// The started intent is a chooser; the send it wraps carries the target package and
			// the file.
			Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(targets[i], send.getPackage());
			// The shared file must exist on disk with some content.
			assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		}
	}

	@Test
	public void trimKeepsEveryPixelThatIsNotFullyTransparent() {
		Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		picture.setPixel(2, 3, 0x01000000);
		picture.setPixel(6, 7, 0xFFFF0000);
		// Pixel (2,3) has alpha 1, so it still counts as content. The kept area runs from x 2 to 6
		// and y 3 to 7, which is 5×5, and the red pixel moves to (6−2, 7−3) = (4,4).
		Bitmap trimmed = ArtSaveImage.SaveClickListener.trimTransparentBorders(picture);
		assertEquals(5, trimmed.getWidth());
		assertEquals(5, trimmed.getHeight());
		assertEquals(0xFFFF0000, trimmed.getPixel(4, 4));
	}
}
