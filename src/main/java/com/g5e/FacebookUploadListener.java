/*
 * Reports a photo upload's outcome to native code through the bridge's native handle: 0 when the
 * request completes, 1 on error.
 */
package com.g5e;

/**
 * Answers kdFacebookEndUpload.
 */
class FacebookUploadListener implements com.a.a.h.RequestListener {
	private final KDNativeFacebook m_Facebook;

	FacebookUploadListener(KDNativeFacebook facebook) {
		m_Facebook = facebook;
	}

	@Override
	public void onComplete() {
		KDNativeFacebook.kdFacebookEndUpload(m_Facebook.m_NativeHandle, 0);
	}

	@Override
	public void onError() {
		KDNativeFacebook.kdFacebookEndUpload(m_Facebook.m_NativeHandle, 1);
	}
}
