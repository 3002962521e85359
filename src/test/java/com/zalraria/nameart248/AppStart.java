package com.zalraria.nameart248;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host (not one of the tests): launches the launcher
 * activity, runs the main looper until ArtMainActivity shows, prints each activity it reaches and
 * writes a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity activity = AppDriver.launch();
		while (activity != null) {
			System.out.println("Reached " + activity.getClass().getSimpleName());
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			String file = "target/" + activity.getClass().getSimpleName() + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to " + file);
			if (activity instanceof ArtMainActivity) {
				return;
			}
			AppDriver.wait(2000);
			activity = AppDriver.follow(activity);
		}
	}
}
