/*
 * Wraps a single Google Analytics Tracker, reached through AnalyticsTrackerHolder, for screen
 * views, events and opt-out. start creates the tracker only when trackingEnabled is set. Each send
 * path checks that flag and a non-null tracker, so calls made before start are ignored.
 * trackScreen and trackAppStart also stay silent in test mode.
 */
package com.mivorio.dev295341.app296195;

import android.content.Context;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public final class AnalyticsTracker {
	private static boolean trackingEnabled = false;
	private static boolean testMode = true;

	private Context appContext;
	private GoogleAnalytics googleAnalytics;
	private Tracker defaultTracker;

	AnalyticsTracker() { 
	} 
 
	/**
	 * @return a handle to the SharedInstance
	 */
	public static AnalyticsTracker getInstance() { 
		return AnalyticsTrackerHolder.INSTANCE;
	}

	/**
	 * @return true if the app is running in test mode
	 */
	public static boolean isTestMode() {
		return testMode;
	}

	/**
	 * firstStart is judged before appContext is set, so the one-time setup below runs on the first
	 * call that builds a tracker; later calls only fetch the tracker again.
	 */
	public final void start(Context context) {
		boolean firstStart = false;
		if (appContext == null) {
			firstStart = true;
		}
		if (context != null && trackingEnabled) {
			appContext = context.getApplicationContext();
			String trackingId = "UA-XXXXXXXX-X";
			googleAnalytics = GoogleAnalytics.getInstance(context);
			defaultTracker = googleAnalytics.getTracker(trackingId);

			// &aip asks Google Analytics to anonymize the sender's IP address, and &av tags each
			// hit with an app version.
			defaultTracker.set("&aip", "1");
			defaultTracker.set("&av", "4.5.1");
		}

		if (firstStart && defaultTracker != null) {
			// On a fresh start, store the current opt-out state in the preferences
			boolean optedOut = GoogleAnalytics.getInstance(appContext).getAppOptOut();
			AnalyticsPrefs.setAnalyticsEnabled(appContext, !optedOut);

			// Set the dispatch period to 300 seconds
			GAServiceManager.getInstance().setLocalDispatchPeriod(300);
	
			// Set standard exception handler to report uncaught exceptions to Google Analytics
			Thread.setDefaultUncaughtExceptionHandler(
					new ExceptionReporter(defaultTracker, GAServiceManager.getInstance(),
							Thread.getDefaultUncaughtExceptionHandler(), appContext));
		}
	}

	public final void trackScreen(String screenName) {
		if (!testMode) {
			if (defaultTracker != null && trackingEnabled && !testMode) {
				// &cd sets the screen name carried by the app-view hit sent next.
				defaultTracker.set("&cd", screenName);
				defaultTracker.send(MapBuilder.createAppView().build());
			}
		}
	}
	
	public final void trackEventDetailed(
			String category,
			String action,
			String label,
			Long value) {
		if (defaultTracker != null && trackingEnabled) {
			// A missing label is replaced with the package name, so events coming from
			// AnalyticsPrefs.trackEvent carry that label.
			if (label == null) {
				label = "com.mivorio.dev295341.app296195";
			}
			defaultTracker.send(
					MapBuilder.createEvent(category, action, label, value).build());
		}
	}

	/**
	 * Does nothing until start has obtained the GoogleAnalytics instance.
	 */
	public final void setOptOut(boolean optOut) {
		if (googleAnalytics != null) {
			googleAnalytics.setAppOptOut(optOut);
		}
	}

	public final void trackAppStart() {
		if (!testMode) {
			String category = "";
			String action = "";
			String label = "";
			long value = 0;
			trackEventDetailed(category, action, label, value);
		}
	}
}
