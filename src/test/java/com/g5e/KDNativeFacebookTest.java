/*
 * Drives KDNativeFacebook through login, logout, dialog and upload, while ShadowKDNativeFacebook
 * records each native answer as "Name(handle, errorCode)". The tests check that each call answers
 * exactly once with the right code. They also check that login caches the session in shared
 * preferences for a new bridge on the same handle, that logout removes it, and that destroy leaves
 * later answers with handle 0.
 */
package com.g5e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.MediaStore;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKDNativeFacebook.class)
public class KDNativeFacebookTest {
	private KDActivity activity;
	private KDNativeFacebook facebook;

	@Before
	public void setUp() {
		// The call list is static and shared by all tests, so it is emptied before each one.
		ShadowKDNativeFacebook.calls.clear();
		activity = Robolectric.buildActivity(KDActivity.class).setup().get();
		// Handle 7 appears in every recorded answer; "123" is passed as the app id and prefixes
		// the cached token.
		facebook = new KDNativeFacebook(activity, 7, "123");
	}

	/**
	 * Reads the token that FacebookLoginListener stores; returns null when none is cached.
	 */
	private String cachedToken() {
		return activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).getString("access_token", null);
	}

	private void assertCalls(String... expected) {
		assertEquals(Arrays.asList(expected), ShadowKDNativeFacebook.calls);
	}

	@Test
	public void signedOutUploadAndDialogFail() {
		// Before any login there is no session, so both the upload and the dialog answer with
		// error code 1.
		facebook.uploadPhotoAsync(new int[8], 4, 2, "my score");
		facebook.dialogAsync("feed", "{}");
		assertCalls("Upload(7, 1)", "Dialog(7, 1)");
	}

	@Test
	public void loginCachesSessionForTheNextBridge() {
		facebook.loginAsync("{\"scope\":\"email,user_photos\"}");
		assertCalls("Login(7, 0)");
		// The token is the app id, a colon and the requested scope, so the scope from the JSON
		// reached authorize as two permissions.
		assertEquals("123:email,user_photos", cachedToken());
		// A fresh bridge restores the cached session, so its dialog succeeds without logging in
		// again.
		new KDNativeFacebook(activity, 7, "123").dialogAsync("feed", "{}");
		assertCalls("Login(7, 0)", "Dialog(7, 0)");
	}

	@Test
	public void loginWithoutQueriesAsksNoPermissions() {
		facebook.loginAsync(null);
		// Null and empty queries both produce an empty permission list, so nothing follows the
		// colon.
		assertEquals("123:", cachedToken());
		facebook.logoutAsync();
		facebook.loginAsync("");
		assertEquals("123:", cachedToken());
		assertCalls("Login(7, 0)", "Logout(7, 0)", "Login(7, 0)");
	}

	@Test
	public void dialogAnswersOncePerCall() {
		facebook.loginAsync(null);
		facebook.dialogAsync("feed", "{\"name\":\"High score\",\"to\":5}");
		// Malformed JSON still produces exactly one answer, with error code 1.
		facebook.dialogAsync("feed", "not json");
		assertCalls("Login(7, 0)", "Dialog(7, 0)", "Dialog(7, 1)");
	}

	@Test
	public void uploadPostsAndSavesACopy() {
		facebook.loginAsync(null);
		facebook.uploadPhotoAsync(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, 4, 2, "my score");
		assertCalls("Login(7, 0)", "Upload(7, 0)");
		// Besides the Graph request, the upload inserts a copy into MediaStore's external images
		// table.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void logoutClearsTheCache() {
		facebook.loginAsync(null);
		facebook.logoutAsync();
		// Logout removes the cached token, so a new bridge starts signed out and its dialog fails.
		assertNull(cachedToken());
		new KDNativeFacebook(activity, 7, "123").dialogAsync("feed", "{}");
		assertCalls("Login(7, 0)", "Logout(7, 0)", "Dialog(7, 1)");
	}

	@Test
	public void answersAfterDestroyCarryNoHandle() {
		// After destroy, the answer still arrives, but it carries handle 0.
		facebook.destroy();
		facebook.loginAsync(null);
		assertCalls("Login(0, 0)");
	}
}
