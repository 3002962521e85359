// Stand-in for Firebase Realtime Database's reference, also a query, over the JSON file in property firebase.database.file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds immutable path-and-filter references and answers each single-value read by parsing the
 * JSON file named by property firebase.database.file on the calling thread, unlike Firebase, which
 * fetches asynchronously from its server or cache.
 */
public class DatabaseReference {

	private final List<String> path;
	private final String orderKey;
	private final String equalValue;

	DatabaseReference(List<String> path, String orderKey, String equalValue) {
		this.path = path;
		this.orderKey = orderKey;
		this.equalValue = equalValue;
	}

	// Child at a path of one or more "/"-separated segments.
	public DatabaseReference child(String child) {
		List<String> childPath = new ArrayList<>(path);
		for (String segment : child.split("/"))
			if (!segment.isEmpty())
				childPath.add(segment);
		return new DatabaseReference(childPath, orderKey, equalValue);
	}

	public DatabaseReference orderByChild(String key) {
		return new DatabaseReference(path, key, equalValue);
	}

	public DatabaseReference equalTo(String value) {
		return new DatabaseReference(path, orderKey, value);
	}

	// Reads once; the listener is called on the main looper.
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		Object node;
		try {
			node = new JSONObject(Files.readString(Paths.get(System.getProperty("firebase.database.file"))));
			for (String segment : path)
				node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
			if (equalValue != null && node instanceof JSONObject) {
				JSONObject all = (JSONObject) node;
				JSONObject kept = new JSONObject();
				for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
					String key = keys.next();
					Object child = all.opt(key);
					if (child instanceof JSONObject && equalValue.equals(((JSONObject) child).opt(orderKey)))
						kept.put(key, child);
				}
				node = kept.length() == 0 ? null : kept;
			}
		} catch (Exception ex) {
			final DatabaseError error = new DatabaseError(ex);
			main.post(() -> listener.onCancelled(error));
			return;
		}
		final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
		main.post(() -> listener.onDataChange(snapshot));
	}
}
