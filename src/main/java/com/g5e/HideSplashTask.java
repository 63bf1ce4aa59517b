package com.g5e;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted by KDActivity.hideSplash. Removes the splash from its layout unless a view in that layout
 * answers that it is not ready to show; then it is posted again.
 */
class HideSplashTask implements Runnable {
	private final KDActivity m_Activity;
	private final View m_SplashView;

	HideSplashTask(KDActivity activity, View splashView) {
		m_Activity = activity;
		m_SplashView = splashView;
	}

	@Override
	public void run() {
		// An earlier task may have removed the splash already.
		ViewGroup layout = (ViewGroup) m_SplashView.getParent();
		if (layout == null)
			return;
		if (Boolean.FALSE.equals(m_Activity.checkReadyToShow(layout)))
			m_Activity.hideSplash(m_SplashView);
		else
			layout.removeView(m_SplashView);
	}
}
