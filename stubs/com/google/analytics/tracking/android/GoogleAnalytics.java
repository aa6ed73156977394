/*
 * Stand-in for the Google Analytics v3 SDK, which no reachable registry serves: it holds the
 * app-wide opt-out flag and hands out trackers. No network.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private boolean appOptOut;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	public boolean getAppOptOut() {
		return appOptOut;
	}

	public Tracker getTracker(String trackingId) {
		Tracker tracker = new Tracker(this);
		tracker.set("&tid", trackingId);
		return tracker;
	}
}
