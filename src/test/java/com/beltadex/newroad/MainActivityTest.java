/*
 * Starts the Android activity under Robolectric with AndroidGraphics shadowed so its OpenGL ES 2.0
 * check passes, then checks the layout: the game's GL view first and the banner second inside a
 * RelativeLayout, the banner pinned at the top centre, and the window kept on and full screen. It
 * then checks that showAds changes the banner's visibility only once the main looper runs the work
 * that has been queued.
 */
package com.beltadex.newroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The libGDX Android backend package is instrumented so the shadow can replace
 * AndroidGraphics.checkGL20.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	/** The GL device's stand-in: Robolectric has no EGL, so OpenGL ES 2.0 is taken as there. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	@Test
	public void showsTheGameWithABannerThatShowAdsToggles() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The activity's content view holds a single RelativeLayout that contains both the game
		// view and the banner.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(activity.adView, layout.getChildAt(1));
		int[] rules = ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		int flags = activity.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		activity.showAds(false);
		// Still visible right after the call, because the change is posted to the main thread;
		// idling the looper runs it.
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}
}
