// Stand-in for Facebook Audience Network's ad error.
package com.facebook.ads;

public class AdError {

	static final AdError NO_FILL = new AdError("No fill: no ad is available.");

	private final String message;

	AdError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
