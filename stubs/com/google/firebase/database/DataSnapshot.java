// Stand-in for Firebase Realtime Database's data snapshot, over a node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

	private final String key;
	private final Object node;

	DataSnapshot(String key, Object node) {
		this.key = key;
		this.node = node;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String childKey = keys.next();
				children.add(new DataSnapshot(childKey, object.opt(childKey)));
			}
		}
		return children;
	}

	public String getKey() {
		return key;
	}

	// A new T with the node's values on its public fields of the same names; null with no node.
	public <T> T getValue(Class<T> type) {
		if (node == null)
			return null;
		JSONObject object = (JSONObject) node;
		try {
			T value = type.getDeclaredConstructor().newInstance();
			for (Field field : type.getFields())
				if (!object.isNull(field.getName()))
					field.set(value, object.opt(field.getName()));
			return value;
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}
}
