package com.g5e;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the game's native library in the tests: records each kdFacebookEnd* call that
 * KDNativeFacebook makes, as "Name(handle, errorCode)".
 */
@Implements(KDNativeFacebook.class)
public class ShadowKDNativeFacebook {
	static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void kdFacebookEndDialog(int nativeHandle, int errorCode) {
		calls.add("Dialog(" + nativeHandle + ", " + errorCode + ")");
	}

	@Implementation
	protected static void kdFacebookEndLogin(int nativeHandle, int errorCode) {
		calls.add("Login(" + nativeHandle + ", " + errorCode + ")");
	}

	@Implementation
	protected static void kdFacebookEndLogout(int nativeHandle, int errorCode) {
		calls.add("Logout(" + nativeHandle + ", " + errorCode + ")");
	}

	@Implementation
	protected static void kdFacebookEndUpload(int nativeHandle, int errorCode) {
		calls.add("Upload(" + nativeHandle + ", " + errorCode + ")");
	}
}
