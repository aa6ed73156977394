/*
 * Robolectric tests of the About dialog and of analytics: they open the dialog from the options
 * menu, toggle the analytics preference and read sent hits from the log under the GAV3 tag. Hits
 * and the opt-out flag sit in process-wide singletons, so each test first flushes pending hits and
 * clears the log.
 */
package com.mivorio.dev295341.app296195;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class AboutAndAnalyticsTest {
	/**
	 * Flushing before clearing drops hits left by earlier tests, so a test never matches a hit it
	 * did not cause.
	 */
	@Before
	public void dropEarlierHits() {
		sentHits();
		ShadowLog.clear();
	}

	/**
	 * Dispatches the kept hits and returns those the stand-in has logged.
	 */
	private static String sentHits() {
		// Pending hits reach the log only when dispatched, so reading the log without this would
		// miss them.
		GAServiceManager.getInstance().dispatchLocalHits();
		StringBuilder hits = new StringBuilder();
		// Each message becomes one line, so callers use contains; an empty string means nothing
		// was sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV3")) {
			hits.append(item.msg).append('\n');
		}
		return hits.toString();
	}

	/**
	 * Clicks the About item and returns the dialog Robolectric recorded last.
	 */
	private static Dialog showAbout(Website170725 activity) {
		shadowOf(activity).clickMenuItem(R.id.about);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsVersionsNoticeAndOpensMakersPage() {
		Website170725 activity = Robolectric.setupActivity(Website170725.class);
		Dialog about = showAbout(activity);
		assertTrue(about.isShowing());
		assertEquals("Version 4.5.1", text(about, R.id.app_version));
		assertEquals("Build 4.5.1/329", text(about, R.id.build_version));
		assertTrue(text(about, R.id.copyright).contains("2015"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.analytics_notice).getVisibility());
		// The expected text relies on hits being logged with sorted keys, so &ea comes before &ec.
		assertTrue(sentHits().contains("&ea=Shown, &ec=About Dialog"));
		about.findViewById(R.id.mivorio_logo).performClick();
		assertEquals("http://developer-profile.example/exampledev", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void uncheckingAnalyticsOptsOutAndHidesNotice() {
		Website170725 activity = Robolectric.setupActivity(Website170725.class);
		showAbout(activity).dismiss();
		shadowOf(activity).clickMenuItem(R.id.preferences);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MivorioPreferencesActivity prefs = Robolectric.buildActivity(MivorioPreferencesActivity.class, intent).setup().get();
		CheckBoxPreference option = (CheckBoxPreference) prefs.findPreference("enable_analytics");
		assertTrue(option.isChecked());

		// One click flips the checkbox; both the stored value and the app-wide opt-out must
		// follow.
		option.performClick(prefs.getPreferenceScreen());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("enable_analytics", true));
		assertTrue(GoogleAnalytics.getInstance(prefs).getAppOptOut());
		// Clears older hits so the empty check below sees only what was sent while opted out.
		dropEarlierHits();
		AnalyticsPrefs.trackEvent("Test", "Opted out");
		assertEquals("", sentHits());
		Dialog about = showAbout(activity);
		// Robolectric's showDialog prepares a dialog only when it makes it; Android does so on
		// every showing.
		activity.onPrepareDialog(0, about);
		assertEquals(View.GONE, about.findViewById(R.id.analytics_notice).getVisibility());

		// Clicking again turns analytics back on and must clear the opt-out flag.
		option.performClick(prefs.getPreferenceScreen());
		assertFalse(GoogleAnalytics.getInstance(prefs).getAppOptOut());
	}

	@Test
	public void screenStartAndStopSendHits() {
		ActivityController<Website170725> controller = Robolectric.buildActivity(Website170725.class).setup();
		// Setup, pause and stop should send screen start and end hits named by the class and
		// carrying the version.
		controller.pause().stop();
		String hits = sentHits();
		assertTrue(hits.contains("&cd=com.mivorio.dev295341.app296195.Website170725, &sc=start"));
		assertTrue(hits.contains("&cd=com.mivorio.dev295341.app296195.Website170725, &sc=end"));
		assertTrue(hits.contains("&av=4.5.1"));
	}

	@Test
	public void destroyedScreenIsFreed() throws InterruptedException {
		WeakReference<Website170725> screen = new WeakReference<>(
				Robolectric.buildActivity(Website170725.class).setup().pause().stop().destroy().get());
		// One System.gc call does not guarantee collection, so this retries up to 20 times, 50 ms
		// apart, stopping once the activity is gone.
		for (int i = 0; i < 20 && screen.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(screen.get());
	}

	@Test
	public void storedOptOutHoldsAfterStart() {
		// The opt-out is stored before the activity starts, so starting must apply it and send
		// nothing.
		AnalyticsPrefs.setAnalyticsEnabled(RuntimeEnvironment.getApplication(), false);
		Robolectric.setupActivity(Website170725.class);
		assertTrue(GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getAppOptOut());
		assertEquals("", sentHits());
	}
}
