/*
 * Stand-in for the Facebook SDK session that the app ships as com.a.a.l. Facebook's sign-in and
 * dialog servers can't be had here: authorize grants a session at once, and dialog answers by
 * whether the session is valid.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class l {
	/** Answers authorize and dialog. */
	public interface DialogListener {
		void onComplete();
		void onError();
	}

	private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;
	private final String appId;
	private String accessToken;
	private long accessExpires;

	public l(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		setAccessToken(appId + ":" + TextUtils.join(",", permissions));
		setAccessExpires(System.currentTimeMillis() + SESSION_LENGTH);
		listener.onComplete();
	}

	public void dialog(Context context, String action, Bundle options, DialogListener listener) {
		if (isSessionValid())
			listener.onComplete();
		else
			listener.onError();
	}
}
