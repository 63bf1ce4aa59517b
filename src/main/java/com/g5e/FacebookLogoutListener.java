/*
 * Handles a logout's outcome. On completion, it deletes the cached token and expiry and reports 0
 * to native code. On error, the cache stays and 1 is reported.
 */
package com.g5e;

import android.content.Context;

/**
 * Removes the cached session, so a new KDNativeFacebook starts signed out, and answers
 * kdFacebookEndLogout.
 */
class FacebookLogoutListener implements com.a.a.h.RequestListener {
	private final KDNativeFacebook m_Facebook;

	FacebookLogoutListener(KDNativeFacebook facebook) {
		m_Facebook = facebook;
	}

	@Override
	public void onComplete() {
		// The cache is cleared before the native answer, so a bridge created in response finds no
		// session to restore.
		m_Facebook.m_Context.getSharedPreferences(KDNativeFacebook.SESSION_KEY, Context.MODE_PRIVATE).edit()
			.remove(KDNativeFacebook.SESSION_TOKEN)
			.remove(KDNativeFacebook.SESSION_EXPIRES)
			.commit();
		KDNativeFacebook.kdFacebookEndLogout(m_Facebook.m_NativeHandle, 0);
	}

	@Override
	public void onError() {
		KDNativeFacebook.kdFacebookEndLogout(m_Facebook.m_NativeHandle, 1);
	}
}
