/*
 * Stand-in for the Google Analytics v3 SDK's screen tracker, which the app calls by its short
 * name p: a(Context) gives it, a(Activity) sends a screen view for that activity, a() ends it and
 * a(Map) sends a hit. Its hits carry the app's name, version and package.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

public class p {
	private static p instance;
	private final Tracker tracker;

	private p(Context context) {
		tracker = GoogleAnalytics.getInstance(context).getTracker(null);
		tracker.set("&an", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		tracker.set("&aid", context.getPackageName());
		try {
			tracker.set("&av", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Hits go out without a version
		}
	}

	public static synchronized p a(Context context) {
		if (instance == null) {
			instance = new p(context.getApplicationContext());
		}
		return instance;
	}

	public void a(Activity activity) {
		tracker.set("&cd", activity.getClass().getName());
		screenView("start");
	}

	public void a() {
		screenView("end");
	}

	public void a(Map<String, String> hit) {
		tracker.send(hit);
	}

	private void screenView(String sessionControl) {
		Map<String, String> hit = MapBuilder.createAppView().build();
		hit.put("&sc", sessionControl);
		tracker.send(hit);
	}
}
