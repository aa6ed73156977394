/*
 * Stand-in for the Google Analytics v3 SDK's tracker: each hit is the tracker's own values
 * overlaid with the sent ones, dropped while the app is opted out, else kept by GAServiceManager
 * until dispatched.
 */
package com.google.analytics.tracking.android;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final Map<String, String> values = new TreeMap<String, String>();

	Tracker(GoogleAnalytics analytics) {
		this.analytics = analytics;
	}

	public void set(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public void send(Map<String, String> params) {
		if (!analytics.getAppOptOut()) {
			Map<String, String> hit = new TreeMap<String, String>(values);
			hit.putAll(params);
			GAServiceManager.getInstance().keep(hit);
		}
	}
}
