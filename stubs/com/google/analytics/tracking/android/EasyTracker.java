/*
 * Stand-in for the Google Analytics v3 SDK's EasyTracker: getInstance(Context) gives it,
 * activityStart sends a screen view for that activity, activityStop ends it and send sends a hit.
 * Its hits carry the app's name, version and package.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;
	private final Tracker tracker;

	private EasyTracker(Context context) {
		// The tracking id is always null here; the real EasyTracker reads it from resources.
		tracker = GoogleAnalytics.getInstance(context).getTracker(null);
		tracker.set("&an", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		tracker.set("&aid", context.getPackageName());
		try {
			tracker.set("&av", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Hits go out without a version
		}
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context.getApplicationContext());
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		tracker.set("&cd", activity.getClass().getName());
		screenView("start");
	}

	public void activityStop(Activity activity) {
		screenView("end");
	}

	public void send(Map<String, String> hit) {
		tracker.send(hit);
	}

	private void screenView(String sessionControl) {
		Map<String, String> hit = MapBuilder.createAppView().build();
		hit.put("&sc", sessionControl);
		tracker.send(hit);
	}
}
