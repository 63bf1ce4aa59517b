/*
 * Connects native code to a login, dialog and photo upload API through the inherited base class,
 * and reports results back to native code by handle. The constructor restores a cached token and
 * expiry. Each async method builds its arguments from JSON text or pixels and starts the request
 * with a listener that holds this object. Errors the method detects itself are reported through
 * the matching kdFacebookEnd function with code 1. destroy sets the handle to 0, and kdFacebookEnd
 * calls made here receive that value from then on.
 */
package com.g5e;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class KDNativeFacebook extends com.a.a.l {
	static final String SESSION_KEY = "facebook-session";
	static final String SESSION_TOKEN = "access_token";
	static final String SESSION_EXPIRES = "expires_in";
	protected Activity m_Context;
	protected int m_NativeHandle;

	public KDNativeFacebook(Activity context, int nativeHandle, String appId) {
		super(appId);
		m_Context = context;
		m_NativeHandle = nativeHandle;

		SharedPreferences sessionCache = m_Context.getSharedPreferences(SESSION_KEY, Context.MODE_PRIVATE);
		// With nothing cached, the token is null and the expiry is 0.
		setAccessToken(sessionCache.getString(SESSION_TOKEN, null));
		setAccessExpires(sessionCache.getLong(SESSION_EXPIRES, 0));
	}

	static native void kdFacebookEndDialog(int nativeHandle, int errorCode);
	static native void kdFacebookEndLogin(int nativeHandle, int errorCode);
	static native void kdFacebookEndLogout(int nativeHandle, int errorCode);
	static native void kdFacebookEndUpload(int nativeHandle, int errorCode);

	public void destroy() {
		m_NativeHandle = 0;
	}

	public void dialogAsync(String action, String queries) {
		Bundle options = new Bundle();
		try {
			JSONObject json = new JSONObject(queries);
			for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
				String key = iterator.next();
				// Each top-level key becomes a string entry, so {"name":"x","caption":"y"} gives
				// two entries.
				options.putString(key, json.getString(key));
			}
		}
		catch (Exception e) {
			// Invalid JSON ends the dialog with code 1, and no dialog is shown.
			e.printStackTrace();
			kdFacebookEndDialog(m_NativeHandle, 1);
			return;
		}
		dialog(m_Context, action, options, new FacebookDialogListener(this));
	}

	public void loginAsync(String queries) {
		String[] permissions = new String[0];
		if (queries != null && queries.length() != 0) {
			try {
				JSONObject json = new JSONObject(queries);
				if (json.has("scope")) {
					String scope = json.getString("scope");
					if (scope != null)
						permissions = TextUtils.split(scope, ",");
				}
			}
			catch (Exception e) {
				// A parse error is only printed; login still starts, with no permissions.
				e.printStackTrace();
			}
		}
		authorize(m_Context, permissions,  -1, new FacebookLoginListener(this));
	}

	public void logoutAsync() {
		new com.a.a.h(this).a(m_Context, new FacebookLogoutListener(this));
	}

	public void uploadPhotoAsync(int[] colors, int width, int height, String message) {
		// colors must hold at least width*height pixels, row by row.
		Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			kdFacebookEndUpload(m_NativeHandle, 1);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes) == false) {
			kdFacebookEndUpload(m_NativeHandle, 1);
			return;
		}
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putByteArray("image", bytes.toByteArray());
		new com.a.a.h(this).a("me/photos", params, "POST", new FacebookUploadListener(this));
		// The gallery copy is saved right after the request starts, whatever the upload result.
		// Its title is the activity title plus the current date and time.
		final String title = m_Context.getTitle() + " "
			+ DateUtils.formatDateTime(m_Context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
		MediaStore.Images.Media.insertImage(m_Context.getContentResolver(),
			bitmap,
			title,
			message);
	}
}
