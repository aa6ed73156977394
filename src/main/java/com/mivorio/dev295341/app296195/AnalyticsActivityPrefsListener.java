/*
 * Sets the Google Analytics app opt-out to the inverse of the analytics checkbox's new value
 * whenever that preference changes.
 */
package com.mivorio.dev295341.app296195;

import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;

final class AnalyticsActivityPrefsListener implements Preference.OnPreferenceChangeListener {
	final SherlockPreferenceActivity activity;
	
	AnalyticsActivityPrefsListener(SherlockPreferenceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The checkbox supplies a Boolean; a null or other type would fail here.
		boolean trackingEnabled = (Boolean)newValue;
		GoogleAnalytics.getInstance(activity).setAppOptOut(!trackingEnabled);
		return true;
	}
}
