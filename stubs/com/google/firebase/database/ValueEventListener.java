// Stand-in for Firebase Realtime Database's value listener.
package com.google.firebase.database;

public interface ValueEventListener {

	void onCancelled(DatabaseError error);

	void onDataChange(DataSnapshot snapshot);
}
