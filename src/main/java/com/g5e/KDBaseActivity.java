/*
 * Sets up a full-screen activity with no title bar that shows the logo drawable as its first
 * content. It also offers lazily built helpers: an app files directory on external storage, an
 * overlay layout for absolutely positioned views, and landscape-ordered display metrics. Each
 * helper builds its value on the first call and returns the same object afterwards. onDestroy
 * finds the logo again by the id assigned in onCreate and clears its image.
 */
package com.g5e;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class KDBaseActivity extends Activity {
	/**
	 * On devices whose brand is exactly "nook", the sibling "media" folder of the external storage
	 * directory is used instead of that directory itself.
	 */
	private static final File storageDir = Build.BRAND.equals("nook") ?
		new File(Environment.getExternalStorageDirectory().getParentFile(), "media") :
		Environment.getExternalStorageDirectory();
	private final Handler handler = new Handler();
	private File appFilesDir;
	private DisplayMetrics displayMetrics;
	private AbsoluteLayout layout;

	final File getAppFilesDir() {
		if (appFilesDir == null)
			appFilesDir = new File(new File(new File(new File(storageDir, "Android"), "data"), getPackageName()), "files");
		return appFilesDir;
	}

	final String getMetaData(String key) {
		return MetaDataUtils.readActivityMetaData(this, key);
	}

	final AbsoluteLayout getOverlay() {
		if (layout == null) {
			layout = new AbsoluteLayout(this);
			// The overlay is added on top of the existing content and fills the parent, so its
			// children are drawn above the logo or any content set before it.
			addContentView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT,
				Gravity.FILL));
		}
		return layout;
	}

	public final DisplayMetrics getDisplayMetrics() {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

			// Width gets the larger side and height the smaller, so a portrait reading of 800 by
			// 1280 is stored as 1280 by 800.
			int w = displayMetrics.widthPixels;
			int h = displayMetrics.heightPixels;
			displayMetrics.widthPixels = Math.max(w, h);
			displayMetrics.heightPixels = Math.min(w, h);

			// Fixed amounts come off the height only on API 11 and 12, or on the model named
			// "Kindle Fire". The result is cached, so later display changes are not picked up.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1) {
				displayMetrics.heightPixels -= 48;
			}
			else if (Build.MODEL.equals("Kindle Fire"))
				displayMetrics.heightPixels -= 20;
		}
		return displayMetrics;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImageView logoView = new ImageView(this);
		logoView.setImageResource(R.drawable.logo);
		// The drawable's resource id also serves as the view id, so onDestroy can look the view up
		// again.
		logoView.setId(R.drawable.logo);
		String splashFillStr = getMetaData("KD_SPLASH_FILL");
		if (splashFillStr != null && Boolean.parseBoolean(splashFillStr))
			logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(logoView);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ImageView logoView = findViewById(R.drawable.logo);
		// Clearing the drawable drops the view's reference to the logo image.
		if (logoView != null)
			logoView.setImageDrawable(null);
	}
}
