/*
 * Handles a login's outcome. On completion, it stores the session's access token and expiry in
 * private shared preferences and then reports 0 to native code. On error, it reports 1 and stores
 * nothing.
 */
package com.g5e;

import android.content.Context;

/**
 * Caches the session that login granted, so a new KDNativeFacebook restores it, and answers
 * kdFacebookEndLogin.
 */
class FacebookLoginListener implements com.a.a.l.DialogListener {
	private final KDNativeFacebook m_Facebook;

	FacebookLoginListener(KDNativeFacebook facebook) {
		m_Facebook = facebook;
	}

	@Override
	public void onComplete() {
		// commit writes synchronously, so the cached session is already saved when native code
		// hears of the success.
		m_Facebook.m_Context.getSharedPreferences(KDNativeFacebook.SESSION_KEY, Context.MODE_PRIVATE).edit()
			.putString(KDNativeFacebook.SESSION_TOKEN, m_Facebook.getAccessToken())
			.putLong(KDNativeFacebook.SESSION_EXPIRES, m_Facebook.getAccessExpires())
			.commit();
		KDNativeFacebook.kdFacebookEndLogin(m_Facebook.m_NativeHandle, 0);
	}

	@Override
	public void onError() {
		KDNativeFacebook.kdFacebookEndLogin(m_Facebook.m_NativeHandle, 1);
	}
}
