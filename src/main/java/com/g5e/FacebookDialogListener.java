/*
 * Reports a dialog's outcome to native code through the owning bridge's native handle: 0 when the
 * dialog completes, 1 on error.
 */
package com.g5e;

/**
 * Answers kdFacebookEndDialog.
 */
class FacebookDialogListener implements com.a.a.l.DialogListener {
	private final KDNativeFacebook m_Facebook;

	FacebookDialogListener(KDNativeFacebook facebook) {
		m_Facebook = facebook;
	}

	@Override
	public void onComplete() {
		KDNativeFacebook.kdFacebookEndDialog(m_Facebook.m_NativeHandle, 0);
	}

	@Override
	public void onError() {
		KDNativeFacebook.kdFacebookEndDialog(m_Facebook.m_NativeHandle, 1);
	}
}
