/*
 * Robolectric tests of KDActivity's splash screen. They check that it shows an unstretched logo in
 * a fullscreen landscape window and stays on top of content views added later. It is removed at
 * the one-second mark, but while a ReadyToShowView reports not ready it is checked again a second
 * later. With KD_SPLASH_FILL in the meta-data, the logo is stretched in both activity classes.
 * Time moves only by idling the main looper in fixed steps, so each assertion falls on a known
 * millisecond.
 */
package com.g5e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KDActivityTest {
	/** A game view, as the game's own: not ready to show until told. */
	static class GameView extends View implements ReadyToShowView {
		/**
		 * Starts false so the splash stays up; a test sets it to true to let the splash go.
		 */
		Boolean ready = false;

		GameView(Activity activity) {
			super(activity);
		}

		@Override
		public Boolean isReadyToShow() {
			return ready;
		}
	}

	/**
	 * Layout params that fill the parent, used for every content view these tests add.
	 */
	private static ViewGroup.LayoutParams fill() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Runs main-looper tasks that fall due within the given time and advances the clock. Steps add
	 * up, so idle(999) followed by idle(1) lands exactly on the one-second mark.
	 */
	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void splashCoversLaterContentForOneSecond() throws Exception {
		ActivityController<KDActivity> controller = Robolectric.buildActivity(KDActivity.class);
		KDActivity activity = controller.get();
		// Android starts an activity in its manifest's orientation; Robolectric leaves that out.
		activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		// setup takes the activity through create, start and resume. The orientation is requested
		// before it, so the later assertion sees the manifest's value.
		controller.setup();
		View logo = activity.findViewById(KDActivity.SPLASH_VIEW_ID);
		assertTrue(logo instanceof ImageView);
		// The logo keeps its aspect unless meta-data asks it to fill; the last test covers that
		// case.
		assertNotEquals(ImageView.ScaleType.FIT_XY, ((ImageView) logo).getScaleType());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

		View game = new View(activity);
		View hud = new View(activity);
		activity.setContentView(game, fill());
		activity.addContentView(hud, fill());
		// The splash's parent is the activity's content frame, the same frame that setContentView
		// and addContentView fill.
		ViewGroup content = (ViewGroup) logo.getParent();
		// The game view is at index 0 and the hud at 1, yet the splash is still last, so it draws
		// above both.
		assertSame(logo, content.getChildAt(2));
		// 999 ms after setup the splash is still there; one more millisecond reaches 1000 ms, when
		// the posted task removes it.
		idle(999);
		assertNotNull(activity.findViewById(KDActivity.SPLASH_VIEW_ID));
		idle(1);
		assertNull(activity.findViewById(KDActivity.SPLASH_VIEW_ID));
		// Removing the splash leaves both content views in the frame.
		assertSame(content, game.getParent());
		assertSame(content, hud.getParent());
	}

	@Test
	public void splashWaitsForGameViewReady() {
		// The activity is set up before any content is added, so the splash timer is already
		// running.
		KDActivity activity = Robolectric.buildActivity(KDActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		GameView game = new GameView(activity);
		frame.addView(game);
		activity.setContentView(frame, fill());
		// At 1000 ms the task finds the GameView not ready and posts itself again, so the splash
		// is still up at 1500 ms.
		idle(1500);
		assertNotNull(activity.findViewById(KDActivity.SPLASH_VIEW_ID));
		game.ready = true;
		// The view is ready from 1500 ms, but nothing checks until the reposted task runs at 2000
		// ms: the splash is present at 1999 and gone at 2000.
		idle(499);
		assertNotNull(activity.findViewById(KDActivity.SPLASH_VIEW_ID));
		idle(1);
		assertNull(activity.findViewById(KDActivity.SPLASH_VIEW_ID));
	}

	@Test
	public void splashFillsWhenMetaDataAsks() throws Exception {
		// The same meta-data switch is checked on both activity classes.
		for (Class<? extends Activity> type : Arrays.asList(KDActivity.class, KDBaseActivity.class)) {
			PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
			ActivityInfo info = packageManager.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0);
			// The manifest entry gets a fresh meta-data Bundle holding KD_SPLASH_FILL, registered
			// before the activity is built.
			info.metaData = new Bundle();
			info.metaData.putString("KD_SPLASH_FILL", "true");
			shadowOf(packageManager).addOrUpdateActivity(info);
			// Child 0 of the content frame is expected to be the splash image, stretched with
			// FIT_XY.
			ViewGroup content = Robolectric.buildActivity(type).setup().get().findViewById(android.R.id.content);
			assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) content.getChildAt(0)).getScaleType());
		}
	}
}
