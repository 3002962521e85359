/*
 * Robolectric tests of the main screen. Opening it requests the storage and camera permissions
 * that are not yet granted. Its buttons open the editor and the saved-art list, and start intents
 * for a share chooser, the store rating page, the developer page and an Instagram profile, with a
 * browser fallback for the profile. The back key shows an exit dialog that only its buttons close.
 * Under the stub ad networks, where every load fails, the Google banner container hides and a
 * Facebook banner takes its place.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Both the intent the test expects and the resolve info registered for the browser case use
	 * this exact profile URL, so a change to it must match what the main screen launches.
	 */
	private static final String INSTA = "https://www.instagram.com/example_profile/";

	/** Taps a view and returns the intent it started. */
	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Robolectric hands back the oldest started intent not yet taken, so any earlier start
		// must already have been consumed or this returns that one instead.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void mainScreenAsksPermissionsAndItsButtonsOpenTheirPages() throws Exception {
		Activity main = AppDriver.openMain();
		// The array is compared in order: the main screen must ask for write, read and camera in
		// this sequence.
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);

		// AppDriver.follow is used here to get the activity the click started, which must be the
		// editor.
		main.findViewById(R.id.writename).performClick();
		assertTrue(AppDriver.follow(main) instanceof ArtEditorActivity);
		main.findViewById(R.id.mycreation).performClick();
		assertTrue(AppDriver.follow(main) instanceof MyArtCreationActivity);
		Intent share = tap(main, R.id.shrebtn);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
		assertEquals("http://play.google.com/store/apps/details?id=com.zalraria.nameart248", tap(main, R.id.rtebtn).getDataString());
		// Only the prefix is fixed, so the developer id in the link may change without breaking
		// the test.
		assertTrue(tap(main, R.id.imgmore).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		Intent insta = tap(main, R.id.insta);
		// With no resolve info registered, the intent is aimed straight at the Instagram app
		// package.
		assertEquals("com.instagram.android", insta.getPackage());
		assertEquals(INSTA, insta.getDataString());
	}

	@Test
	public void onlyPermissionsNotGrantedAreAsked() throws Exception {
		// Camera is granted before the screen opens, so the request must list only the two storage
		// permissions the app still lacks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
				shadowOf(AppDriver.openMain()).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void instagramOpensInBrowserWhenNoAppTakesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A browser takes the page; no Instagram app is installed.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(INSTA)), new ResolveInfo());
		Activity main = AppDriver.openMain();
		// From here on Robolectric throws when no activity resolves a started intent, so the
		// intent aimed at the Instagram package fails and the screen must retry with the plain
		// view intent that the browser takes.
		shadowOf(app).checkActivities(true);
		Intent insta = tap(main, R.id.insta);
		assertNull(insta.getPackage());
		assertEquals(INSTA, insta.getDataString());
	}

	@Test
	public void backShowsExitDialogThatNoDismisses() throws Exception {
		Activity main = AppDriver.openMain();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog ignores back, so only its buttons can close it.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_no).performClick();
		assertFalse(dialog.isShowing());
		// No only closes the dialog; the activity keeps running.
		assertFalse(main.isFinishing());
	}

	@Test
	public void failedGoogleBannerHidesItsContainerForFacebookBanner() throws Exception {
		Activity main = AppDriver.openMain();
		ViewGroup adView = main.findViewById(R.id.adView);
		// The stub banner posts its failure to the main looper, and the listener has already
		// hidden the container by the time openMain returns.
		assertEquals(View.GONE, adView.getVisibility());
		// The Google banner view is still the container's child and keeps the unit id it was
		// given, so the failure hid the container rather than removing the view.
		assertEquals("fbBannerKey4", ((com.google.android.gms.ads.AdView) adView.getChildAt(0)).getAdUnitId());
		assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);
	}
}
