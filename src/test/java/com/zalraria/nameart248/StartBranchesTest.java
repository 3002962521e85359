/*
 * Robolectric tests of the splash screen's branches, driven by database JSON set with
 * AppDriver.useData before each launch. An upload record for this app with value "1" shows an
 * update prompt: its positive button opens the record's store link, and its negative button
 * finishes the splash without starting anything. A missing upload or keys record, or an offline
 * start, opens the main screen with every key field set to "". The helper mainWithEmptyKeys checks
 * the shared PrefData keys after the splash has handed over.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.zalraria.nameart248.model.ImageUploadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartBranchesTest {

	/** The update dialog the splash shows. */
	private static AlertDialog updatePrompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The prompt is recognised by its title, so changing that text breaks every test that
		// calls this.
		assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void updateValueShowsPromptWhoseButtonsOpenStoreOrCloseSplash() throws Exception {
		AppDriver.useData("{\"Upload\":{\"u\":{\"appName\":\"nameart248\",\"value\":\"1\",\"appLink\":\"market://details?id=new\"}}}");
		Activity splash = AppDriver.launch();
		updatePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait runs tasks posted to the looper so that the store intent is started.
		AppDriver.wait(0);
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=new", store.getDataString());
		// Opening the store leaves the splash running.
		assertFalse(splash.isFinishing());

		splash = AppDriver.launch();
		updatePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button the splash finishes within two seconds and opens nothing.
		AppDriver.wait(2000);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** The main screen the splash opened, its keys all "". */
	private static Activity mainWithEmptyKeys(Activity splash) throws Exception {
		Activity main = AppDriver.follow(splash);
		assertTrue(main instanceof ArtMainActivity);
		assertTrue(splash.isFinishing());
		ImageUploadInfo keys = PrefData.getInstance().imageUploadInfo;
		// Every public field of the keys object must be the empty string, not null; a failure
		// names the field.
		for (Field field : ImageUploadInfo.class.getFields()) {
			assertEquals(field.getName(), "", field.get(keys));
		}
		return main;
	}

	@Test
	public void noUploadOrKeysRecordForThisAppClearsKeysAndOpensMain() throws Exception {
		// The only upload record belongs to another app.
		AppDriver.useData("{\"Upload\":{\"u\":{\"appName\":\"otherapp\",\"value\":\"0\"}}}");
		mainWithEmptyKeys(AppDriver.launch());

		// The upload record matches this app, but the only keys record belongs to another app.
		AppDriver.useData("{\"Upload\":{\"u\":{\"appName\":\"nameart248\",\"value\":\"0\"}},\"Keys\":{\"k\":" + AppDriver.keys("otherapp", "") + "}}");
		mainWithEmptyKeys(AppDriver.launch());
	}

	@Test
	public void offlineStartClearsKeysAndOpensMainAfterTwoSeconds() throws Exception {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network makes the splash take its offline branch.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity splash = AppDriver.launch();
		AppDriver.wait(1000);
		// Nothing has started after one second, yet main is open after two, so the offline delay
		// falls between them.
		assertNull(shadowOf(splash).getNextStartedActivity());
		AppDriver.wait(1000);

		Activity main = mainWithEmptyKeys(splash);
		// The ad setup ran on the empty keys: the Google banner failed and its container hid.
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}
}
