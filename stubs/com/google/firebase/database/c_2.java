// Stand-in for Firebase Realtime Database's error.
package com.google.firebase.database;

public class c_2 {

	private final Exception exception;

	c_2(Exception exception) {
		this.exception = exception;
	}

	public Exception g() {
		return exception;
	}
}
