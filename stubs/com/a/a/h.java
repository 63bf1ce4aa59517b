/*
 * Stand-in for the Facebook SDK request runner that the app ships as com.a.a.h. Facebook's Graph
 * server can't be had here: logout clears the session, and a request answers by whether the
 * session is valid.
 */
package com.a.a;

import android.content.Context;
import android.os.Bundle;

public class h {
	/** Answers logout and Graph requests. */
	public interface RequestListener {
		void onComplete();
		void onError();
	}

	private final l session;

	public h(l session) {
		this.session = session;
	}

	public void a(Context context, RequestListener listener) {
		session.setAccessToken(null);
		session.setAccessExpires(0);
		listener.onComplete();
	}

	public void a(String graphPath, Bundle params, String httpMethod, RequestListener listener) {
		if (session.isSessionValid())
			listener.onComplete();
		else
			listener.onError();
	}
}
