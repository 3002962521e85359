// Stand-in for Firebase Realtime Database's database object: its tree is a local JSON file (see e).
package com.google.firebase.database;

import java.util.ArrayList;

public class g {

	private static final g instance = new g();

	public static g b() {
		return instance;
	}

	public e e() {
		return new e(new ArrayList<String>(), null, null);
	}
}
