/*
 * Handles analytics checkbox changes when AnalyticsTracker is in use, recording the change as an
 * event and toggling the tracker's opt-out.
 */
package com.mivorio.dev295341.app296195;

import android.preference.Preference;

import com.google.analytics.tracking.android.GAServiceManager;

final class AnalyticsEnabledPrefsListener implements Preference.OnPreferenceChangeListener {
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean trackingEnabled = (Boolean)newValue;
		boolean trackingDisabled = !trackingEnabled;
		if (trackingDisabled) {
			// Flush pending hits before opting out
			AnalyticsPrefs.trackEvent("Analytics", "Disabled in Prefs");
			GAServiceManager.getInstance().dispatchLocalHits();
		}
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setOptOut(trackingDisabled);
		// The enabled event is sent only after opt-out is cleared, so that the event is not
		// dropped.
		if (!trackingDisabled) {
			AnalyticsPrefs.trackEvent("Analytics", "Enabled in Prefs");
		}
		return true;
	}
}
