/*
 * Tests the saved-pictures grid and its share/delete screen against a media store held in an
 * in-memory SQLite table. Before each test, two JPEGs (red and blue) are written to the app
 * folder, each with one media row. Each test then walks from the main screen into the grid, taps
 * the second thumbnail and checks what that screen shows, deletes or shares.
 * MyArtCreationActivity.creationFiles is read as the grid's files in grid order.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

	/** The media store as the device has it: rows in a table, each row's bytes in a file. */
	public static class Media extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// create(null) opens a database that lives only in memory, so each test starts with an
			// empty table.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table files (_id integer primary key, _data text, mime_type text)");
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the table URI with the new row id appended, the same form the platform media
			// store uses.
			return ContentUris.withAppendedId(uri, db.insert("files", null, values));
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return db.delete("files", where, args);
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return db.query("files", columns, where, args, null, null, order);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Bytes are kept in the cache folder under the URI's last segment, so a URI ending in
			// /5 opens the file named 5 there.
			File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** The user's two earlier saves: a red and a blue picture, each with its media row. */
	@Before
	public void twoSavedPictures() throws Exception {
		// Registered under the media store's authority, so the app's resolver calls on MediaStore
		// URIs reach this provider.
		Robolectric.setupContentProvider(Media.class, "media");
		File dir = new File(Environment.getExternalStorageDirectory(), "My Name Art");
		dir.mkdirs();
		int[] colours = {Color.RED, Color.BLUE};
		for (int i = 0; i < 2; i++) {
			File file = new File(dir, "Image-" + i + ".jpg");
			// Each picture is a flat colour, so its middle pixel identifies it even after JPEG
			// compression.
			Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
			picture.eraseColor(colours[i]);
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
	}

	/** The media rows whose file is at this path. */
	private static int rows(File file) {
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[] {file.getPath()}, null)) {
			return cursor.getCount();
		}
	}

	/** The colour at the middle of a picture, as the saved file holding it has it. */
	private static int middle(Bitmap picture) {
		// Integer halves: a 60 x 40 picture is read at (30, 20).
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	/** The colour a view draws at its middle. */
	private static int middle(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return middle(bitmap);
	}

	/** Whether two colours differ by at most 8 levels a channel. */
	private static boolean near(int a, int b) {
		// A tolerance for colours that went through lossy compression. Alpha is not compared.
		return Math.abs(Color.red(a) - Color.red(b)) <= 8 && Math.abs(Color.green(a) - Color.green(b)) <= 8
				&& Math.abs(Color.blue(a) - Color.blue(b)) <= 8;
	}

	/** Main screen → my creations. */
	private static Activity grid() throws Exception {
		Activity main = AppDriver.openMain();
		main.findViewById(R.id.mycreation).performClick();
		return AppDriver.follow(main);
	}

	/** Taps the second thumbnail and returns the share/delete screen it opens. */
	private static Activity tapSecond(Activity grid) throws Exception {
		GridView gridView = grid.findViewById(R.id.gridView1);
		// Clicks position 1 with id 1. The grid is expected to finish as it opens the next screen.
		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		assertTrue(grid.isFinishing());
		return AppDriver.follow(grid);
	}

	@Test
	public void gridShowsTheSavedPicturesAndOpensTheTappedOne() throws Exception {
		Activity main = AppDriver.openMain();
		main.findViewById(R.id.mycreation).performClick();
		Activity grid = AppDriver.follow(main);
		GridView gridView = grid.findViewById(R.id.gridView1);
		assertEquals(2, gridView.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) gridView.getChildAt(i).findViewById(R.id.grid_item)).getDrawable());
		}
		// Clears what has been started so far, so the check after back sees only what back itself
		// started.
		shadowOf(grid).clearNextStartedActivities();
		grid.findViewById(R.id.backtomain).performClick();
		assertTrue(grid.isFinishing());
		assertNull(shadowOf(grid).peekNextStartedActivity());

		main.findViewById(R.id.mycreation).performClick();
		grid = AppDriver.follow(main);
		// The colour the file on disk really has, read before tapping, because JPEG may shift it
		// away from pure blue.
		int second = middle(BitmapFactory.decodeFile(MyArtCreationActivity.creationFiles[1].getPath()));
		Activity shown = tapSecond(grid);
		assertTrue(shown instanceof ArtShare_Delete_Activity);
		assertEquals(second, middle(shown.findViewById(R.id.frame)));
	}

	@Test
	public void deleteRemovesTheShownPictureAndReopensTheGrid() throws Exception {
		Activity grid = grid();
		File second = MyArtCreationActivity.creationFiles[1];
		File first = MyArtCreationActivity.creationFiles[0];
		Activity shown = tapSecond(grid);
		ViewPager pager = shown.findViewById(R.id.viewpager_img);
		// The pager holds both pictures and opens on the tapped one, at index 1.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		shown.findViewById(R.id.delete).performClick();
		assertFalse(second.exists());
		// Both the file and its media row are removed, while the other picture's row stays.
		assertEquals(0, rows(second));
		assertEquals(1, rows(first));
		assertTrue(shown.isFinishing());
		grid = AppDriver.follow(shown);
		// Delete finishes the screen and reopens the grid, which now holds only the first picture.
		assertEquals(1, ((GridView) grid.findViewById(R.id.gridView1)).getChildCount());
	}

	@Test
	public void deleteOfAMissingFileToastsAndBackReopensTheGrid() throws Exception {
		Activity shown = tapSecond(grid());
		// The file is removed while the screen still shows it, so the screen's delete then fails.
		assertTrue(MyArtCreationActivity.creationFiles[1].delete());
		shown.findViewById(R.id.delete).performClick();
		// The expected text ends with a space and is matched exactly.
		assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
		assertFalse(shown.isFinishing());

		shown.findViewById(R.id.back).performClick();
		assertTrue(shown.isFinishing());
		Activity grid = AppDriver.follow(shown);
		// The reopened grid lists only the file that is still on disk.
		assertEquals(1, ((GridView) grid.findViewById(R.id.gridView1)).getChildCount());
	}

	@Test
	public void shareOpensTheChooserWithTheShownPicture() throws Exception {
		Activity shown = tapSecond(grid());
		View frame = shown.findViewById(R.id.frame);
		// Colour read from the screen before sharing, to be compared afterwards with the shared
		// file.
		int colour = middle(frame);
		shown.findViewById(R.id.all_share_btn).performClick();
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap shared = BitmapFactory.decodeStream(shown.getContentResolver().openInputStream(stream));
		// The shared picture has the frame's size, which shows that the frame's drawing is what
		// gets shared.
		assertEquals(frame.getWidth(), shared.getWidth());
		assertEquals(frame.getHeight(), shared.getHeight());
		// Compared loosely, because the shared file may have been compressed lossily.
		assertTrue(near(colour, middle(shared)));
	}
}
