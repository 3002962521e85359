// Stand-in for Facebook Audience Network's settings.
package com.facebook.ads;

public class AdSettings {

	public static void addTestDevice(String deviceHash) {
	}
}
