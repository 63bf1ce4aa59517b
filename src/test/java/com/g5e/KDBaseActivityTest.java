/*
 * Robolectric tests of KDBaseActivity's views. The logo image and a single overlay share one
 * parent, with the overlay above the logo. The display metrics are landscape-shaped, and
 * destroying the activity clears the logo's image.
 */
package com.g5e;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KDBaseActivityTest {
	@Test
	public void logoLiesUnderOneOverlay() {
		KDBaseActivity activity = Robolectric.buildActivity(KDBaseActivity.class).setup().get();
		// The logo view is found under its drawable resource id, which also serves as its view id.
		ImageView logo = activity.findViewById(R.drawable.logo);
		assertNotEquals(ImageView.ScaleType.FIT_XY, logo.getScaleType());
		AbsoluteLayout overlay = activity.getOverlay();
		// A second getOverlay returns the same instance instead of building another layout.
		assertSame(overlay, activity.getOverlay());
		ViewGroup content = (ViewGroup) logo.getParent();
		// Exactly two children: the logo first and the overlay at index 1, drawn above it.
		assertEquals(2, content.getChildCount());
		assertSame(overlay, content.getChildAt(1));
		DisplayMetrics metrics = activity.getDisplayMetrics();
		// Landscape is checked by pixel size: width at least equal to height.
		assertTrue(metrics.widthPixels >= metrics.heightPixels);
	}

	@Test
	public void destroyReleasesTheLogo() {
		ActivityController<KDBaseActivity> controller = Robolectric.buildActivity(KDBaseActivity.class).setup();
		ImageView logo = controller.get().findViewById(R.drawable.logo);
		assertTrue(logo.getDrawable() != null);
		controller.destroy();
		// After destroy, the ImageView holds no drawable.
		assertNull(logo.getDrawable());
	}
}
