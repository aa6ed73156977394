/*
 * Checks that a launcher intent loads the bundled start page and titles the action bar Website.
 */
package com.mivorio.dev295341.app296195;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
	@Test
	public void launcherOpensStartPage() throws Exception {
		Website170725 activity = Robolectric.buildActivity(Website170725.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		assertEquals("file:///android_asset/Website170725/index.html", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("Website", activity.getActionBar().getTitle());
		// open throws if the asset is absent, so this proves the loaded URL points at a real file.
		activity.getAssets().open("Website170725/index.html").close();
	}
}
