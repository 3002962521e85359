/*
 * Robolectric test of the normal start: the data holds upload and keys records for two apps, and
 * the splash must use only the records whose appName is nameart248. Value "0" means no update, so
 * after a second the main screen opens and the splash finishes.
 */
package com.zalraria.nameart248;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void remoteSettingsWithValueZeroLoadKeysAndOpenMain() throws Exception {
		AppDriver.useData("{\"Upload\":{"
				+ "\"u1\":{\"appName\":\"otherapp\",\"value\":\"1\",\"appLink\":\"x\"},"
				+ "\"u2\":{\"appName\":\"nameart248\",\"value\":\"0\",\"appLink\":\"y\"}},"
				+ "\"Keys\":{\"k1\":" + AppDriver.keys("otherapp", "other-") + ",\"k2\":" + AppDriver.keys("nameart248", "mine-") + "}}");
		Activity splash = AppDriver.launch();
		assertTrue(splash instanceof ArtStartingActivity);
		AppDriver.wait(1000);

		Activity main = AppDriver.follow(splash);
		assertTrue(main instanceof ArtMainActivity);
		assertTrue(splash.isFinishing());
		// The "mine-" prefix shows the keys came from k2, the record for this app, and not k1.
		assertEquals("mine-fbBannerKey4", PrefData.getInstance().imageUploadInfo.fbBannerKey4);
		assertEquals("mine-fbNativeKey12", PrefData.getInstance().imageUploadInfo.fbNativeKey12);
	}
}
