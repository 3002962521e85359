// Stand-in for Firebase Realtime Database's value listener.
package com.google.firebase.database;

public interface p {

	void a(c_2 error);

	void b(b_2 snapshot);
}
