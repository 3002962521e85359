// Stand-in for Firebase Realtime Database's database object: its tree is a local JSON file (see DatabaseReference).
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(new ArrayList<String>(), null, null);
	}
}
