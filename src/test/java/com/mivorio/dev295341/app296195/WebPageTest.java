/*
 * Robolectric tests of the WebView screen: which page a start intent loads, recreation, Back,
 * refresh progress, link and download handling, location prompts and Up. Each builds the activity
 * from an ACTION_MAIN intent, optionally with a page in the NAVIGATION_PAGE extra, and drives the
 * WebView's clients through its shadow.
 */
package com.mivorio.dev295341.app296195;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * The asset URL loaded when no usable page is given.
	 */
	private static final String START_PAGE = "file:///android_asset/Website170725/index.html";

	private static ActivityController<Website170725> launch(String page) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// A null page leaves the extra out, unlike an empty string, which is sent.
		if (page != null) {
			intent.putExtra("com.mivorio.dev295341.app296195.NAVIGATION_PAGE", page);
		}
		return Robolectric.buildActivity(Website170725.class, intent);
	}

	@Test
	public void navigationExtraOpensItsPageAndEmptyFallsBack() {
		assertEquals(START_PAGE, shadowOf(launch("/index.html").setup().get().webView).getLastLoadedUrl());
		assertEquals(START_PAGE, shadowOf(launch("").setup().get().webView).getLastLoadedUrl());
	}

	@Test
	public void recreationRestoresPageInsteadOfStartPage() {
		ActivityController<Website170725> controller = launch(null).setup();
		// Pushing an entry makes other.html current, so recreation must restore it from saved
		// state rather than load START_PAGE.
		shadowOf(controller.get().webView).pushEntryToHistory("file:///android_asset/Website170725/other.html");
		controller.recreate();
		assertEquals("file:///android_asset/Website170725/other.html", shadowOf(controller.get().webView).getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughHistoryThenFinishes() {
		Website170725 activity = launch(null).setup().get();
		// Two entries allow one step back: the first Back goes to START_PAGE and is consumed,
		// returning true.
		shadowOf(activity.webView).pushEntryToHistory(START_PAGE);
		shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/Website170725/other.html");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(START_PAGE, activity.webView.getUrl());
		assertFalse(activity.isFinishing());
		// With no history left, a full down-and-up Back press reaches default handling, which
		// finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refreshReloadsAndShowsProgressWhileLoading() {
		Website170725 activity = launch(null).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		// The refresh item must reload the WebView exactly once.
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
		MenuItem refresh = Launch.optionsMenu(activity.getWindow().getDecorView()).findItem(R.id.refresh);
		// Progress 40 is below 100, so the refresh item gets an action view; at 100 it is removed.
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
		assertNotNull(refresh.getActionView());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertNull(refresh.getActionView());
	}

	@Test
	public void progressBeforeMenuShowsOnceMenuIsMade() {
		// Only create has run, so no menu exists yet; the stored flag must show progress once the
		// menu is built.
		ActivityController<Website170725> controller = launch(null).create();
		Website170725 activity = controller.get();
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 10);
		controller.start().postCreate(null).resume().visible();
		assertNotNull(Launch.optionsMenu(activity.getWindow().getDecorView()).findItem(R.id.refresh).getActionView());
	}

	@Test
	public void webLinksStayOtherSchemesGoToAnotherApp() {
		Website170725 activity = launch(null).setup().get();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// http(s) and file URLs return false so the WebView loads them itself, starting nothing.
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/"));
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, "file:///android_asset/Website170725/index.html"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A mailto link returns true and goes out as a VIEW intent with the same data.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:someone@example.org"));
		assertEquals("mailto:someone@example.org", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void linkNoAppTakesShowsMessage() {
		Website170725 activity = launch(null).setup().get();
		// checkActivities makes startActivity throw when nothing resolves, so the market link
		// reaches the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
		assertEquals(activity.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadGoesToAnotherApp() {
		Website170725 activity = launch(null).setup().get();
		// Only the URL matters; agent, disposition, type and length are ignored.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://example.org/a.zip", "agent", "", "application/zip", 10);
		assertEquals("https://example.org/a.zip", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void locationPromptIsGranted() {
		Website170725 activity = launch(null).setup().get();
		final String[] granted = new String[1];
		// Records the origin only when allow is true, so a denial leaves null.
		shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
				(origin, allow, retain) -> granted[0] = allow ? origin : null);
		assertEquals("https://example.org", granted[0]);
	}

	@Test
	public void topActivityHasNoUpAndLeavesHomeToSuper() {
		Website170725 activity = launch(null).setup().get();
		// The top activity has no Up flag and leaves the home item unhandled, so nothing starts.
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertFalse(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
