/*
 * Handles analytics checkbox changes by recording an enabled or disabled event, flushing pending
 * hits before a disable; it changes no opt-out state itself.
 */
package com.mivorio.dev295341.app296195;

import android.preference.Preference;

import com.google.analytics.tracking.android.GAServiceManager;

final class AnalyticsLegacyPrefsListener implements Preference.OnPreferenceChangeListener {
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean trackingEnabled = (Boolean)newValue;
		boolean trackingDisabled = !trackingEnabled;
		if (trackingDisabled) {
			// Flush pending hits before opting out
			AnalyticsPrefs.trackEvent("Analytics", "Disabled in Prefs");
			GAServiceManager.getInstance().dispatchLocalHits();
		}
		AnalyticsAdapter adapter = AnalyticsAdapterHolder.INSTANCE;
		if (!trackingDisabled) {
			AnalyticsPrefs.trackEvent("Analytics", "Enabled in Prefs");
		}
		// Returning true lets the preference store the new value.
		return true;
	}
}
