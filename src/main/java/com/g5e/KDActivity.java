/*
 * Shows a logo splash as the first content view and keeps it above whatever content comes next
 * until a delayed task hides it. onCreate builds the splash with createSplash and sets it. Later
 * setContentView and addContentView calls both pass through onContentViewAdded. While a view with
 * SPLASH_VIEW_ID exists, that method adds the new view, raises the splash above it and schedules
 * hideSplash. Without a logo drawable no splash exists, and both calls behave as in Activity.
 */
package com.g5e;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class KDActivity extends Activity {
	protected final Handler m_Handler = new Handler();
	protected static final int SPLASH_VIEW_ID = 1;

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		if (!onContentViewAdded(view, params)) {
			super.addContentView(view, params);
		}
	}

	/**
	 * Walks the children from last to first, descending into nested groups, and returns the answer
	 * of the first ReadyToShowView it finds; null means the tree holds none.
	 */
	protected Boolean checkReadyToShow(ViewGroup layout) {
		Boolean readyToShow = null;
		for (int index=layout.getChildCount()-1; index>=0; --index) {
			View view = layout.getChildAt(index);
			if (view instanceof ReadyToShowView) {
				readyToShow = ((ReadyToShowView) view).isReadyToShow();
			}
			else if (view instanceof ViewGroup) {
				readyToShow = checkReadyToShow((ViewGroup) view);
			}
			if (readyToShow != null)
				break;
		}
		return readyToShow;
	}

	protected View createSplash() {
		View splashView = null;
		// getIdentifier returns 0 when the package has no drawable named logo, so no splash is
		// made.
		int logoResourceId = getResources().getIdentifier("drawable/logo", null, getPackageName());
		if (logoResourceId != 0) {
			ImageView logoView = new ImageView(this);
			logoView.setImageResource(logoResourceId);
			logoView.setId(SPLASH_VIEW_ID);
			splashView = logoView;

			String splashFillStr = MetaDataUtils.readActivityMetaData(this, "KD_SPLASH_FILL");
			// parseBoolean ignores case, so "TRUE" also stretches the logo; any other text keeps
			// the default scaling.
			if (splashFillStr != null && Boolean.parseBoolean(splashFillStr)) {
				logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		return splashView;
	}

	protected void hideSplash(View splashView) {
		// The splash stays visible for about one second after the real content arrives.
		m_Handler.postDelayed( new HideSplashTask(this, splashView), 1000);
	}

	protected boolean onContentViewAdded(View view, ViewGroup.LayoutParams params) {
		if (view == null) {
			return false;
		}

		// With no splash, the caller falls back to the normal replace or add.
		View splashView = findViewById(SPLASH_VIEW_ID);
		if (splashView == null) {
			return false;
		}

		// Adding instead of replacing keeps the splash in the hierarchy, so it can stay on top
		// until hidden.
		super.addContentView(view, params);
		splashView.bringToFront();
		hideSplash(splashView);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// The sensor variants keep the same orientation but let the screen turn 180 degrees
			// with the device.
			if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		// Window features must be requested before any content view is set, so this comes before
		// the splash below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View view = createSplash();
		if (view != null) {
			setContentView(view);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (!onContentViewAdded(view, params))
			super.setContentView(view, params);
	}
}
