package com.zalraria.nameart248;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the app the way a user does and follows the activities it starts. */
final class AppDriver {

	private AppDriver() {
	}

	/** Points the database stand-in at a file holding this JSON tree. */
	static void useData(String json) throws Exception {
		File file = File.createTempFile("firebase", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		System.setProperty("firebase.database.file", file.getPath());
	}

	/** A Keys record for an app name, each key field holding its own name after the prefix. */
	static String keys(String appName, String prefix) {
		StringBuilder json = new StringBuilder("{\"appName\":\"" + appName + "\"");
		for (java.lang.reflect.Field field : com.zalraria.nameart248.model.ImageUploadInfo.class.getFields()) {
			if (!field.getName().equals("appName")) {
				json.append(",\"").append(field.getName()).append("\":\"").append(prefix).append(field.getName()).append("\"");
			}
		}
		return json.append("}").toString();
	}

	/** Starts the app with an Upload record of value "0" and returns the main screen it opens. */
	static Activity openMain() throws Exception {
		useData("{\"Upload\":{\"u\":{\"appName\":\"nameart248\",\"value\":\"0\"}},\"Keys\":{\"k\":" + keys("nameart248", "") + "}}");
		Activity splash = launch();
		wait(1000);
		return follow(splash);
	}

	/** Starts the manifest's launcher activity. */
	static Activity launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(intent);
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper for the given time. */
	static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the activity that the given one started last, or returns null when none was. */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : start(next);
	}

	/** Opens the editor as a user does once the keys are set: launcher, then the main screen's write-name button. */
	static ArtEditorActivity editor() throws Exception {
		Activity main = openMain();
		main.findViewById(R.id.writename).performClick();
		Activity editor = follow(main);
		wait(100);
		return (ArtEditorActivity) editor;
	}

	/** Sends the view one touch event at (x, y) in its own coordinates, at the given event time. */
	static void touch(View view, int action, float x, float y, long time) {
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down at the given time, up 50 ms later, then the looper runs what is due (posted clicks). */
	static void tap(View view, float x, float y, long time) {
		touch(view, MotionEvent.ACTION_DOWN, x, y, time);
		touch(view, MotionEvent.ACTION_UP, x, y, time + 50);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
