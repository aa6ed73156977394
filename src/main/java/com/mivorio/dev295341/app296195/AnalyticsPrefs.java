/*
 * Routes analytics calls from activities and the preference screen to three possible back ends,
 * each gated by a static flag: EasyTracker, AnalyticsTracker and AnalyticsAdapter. The user's
 * choice is stored in the default shared preferences under enable_analytics, and syncOptOut copies
 * it into the Google Analytics opt-out. initialize stores the application context, and trackEvent
 * needs that context before it sends EasyTracker events.
 */
package com.mivorio.dev295341.app296195;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

public final class AnalyticsPrefs {
	private static boolean analyticsEnabled = true;

	private static boolean trackerEnabled = false;
	private static boolean adapterEnabled = false;

	private static Context appContext;

	/**
	 * Pairs with onActivityStart, because EasyTracker expects one activityStop for each
	 * activityStart on the same activity.
	 */
	static void onActivityStop(Activity activity) {
		if (AnalyticsPrefs.analyticsEnabled) {
			EasyTracker.getInstance(activity).activityStop(activity);
		}
		if (trackerEnabled) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackAppStart();
		}
		if (adapterEnabled) {
			AnalyticsAdapter adapter = AnalyticsAdapterHolder.INSTANCE;
		}
	}

	static void onActivityStart(Activity activity, String friendlyName) {
		if (AnalyticsPrefs.analyticsEnabled) {
			// Start tracking with Google Analytics
			EasyTracker.getInstance(activity).activityStart(activity);
		}
		if (trackerEnabled) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackScreen(friendlyName);
		}
		if (adapterEnabled) {
			AnalyticsAdapter adapter = AnalyticsAdapterHolder.INSTANCE;
		}
	}
	
	/**
	 * Acts only when some back end is on. It reads the stored choice, which defaults to true, and
	 * sets opt-out to its inverse, so an unset preference leaves tracking on.
	 */
	static void syncOptOut(Context context) {
		if (isAnyTrackingEnabled()) {
			boolean trackingEnabled = isAnalyticsEnabled(context);
			GoogleAnalytics.getInstance(context).setAppOptOut(!trackingEnabled);
		}
	}
	
	/**
	 * Writes the choice with commit, which saves synchronously; a null context or preferences
	 * object makes this a no-op.
	 */
	static void setAnalyticsEnabled(Context context, boolean enabled) {
		if (context != null) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (sharedPrefs != null) {
				SharedPreferences.Editor prefsEdit = sharedPrefs.edit();
				prefsEdit.putBoolean("enable_analytics", enabled);
				prefsEdit.commit();
			}
		}
	}

	/**
	 * Loads the analytics preference XML and wires its enable_analytics checkbox. A preference
	 * holds a single change listener, so the later assignments replace the first: AnalyticsTracker
	 * builds get AnalyticsEnabledPrefsListener, adapter-only builds get the legacy one, and the
	 * rest keep the activity listener.
	 */
	static void addAnalyticsPreferences(SherlockPreferenceActivity activity) {
		if (isAnyTrackingEnabled()) {
			activity.addPreferencesFromResource(R.xml.analytics_prefs);
			CheckBoxPreference analyticsOption = (CheckBoxPreference)activity.findPreference("enable_analytics");
			if (analyticsOption != null) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
				if (sharedPrefs != null) {
					analyticsOption.setOnPreferenceChangeListener(new AnalyticsActivityPrefsListener(activity));
					
					// Builds with the other analytics back ends replace the listener
					if (trackerEnabled) {
						analyticsOption.setOnPreferenceChangeListener(new AnalyticsEnabledPrefsListener());
					}
					else if (adapterEnabled) {
						analyticsOption.setOnPreferenceChangeListener(new AnalyticsLegacyPrefsListener());
					}
				}
			}
		}
	}
	
	/**
	 * Sends a category and action event with no label or value to each enabled back end;
	 * AnalyticsTracker skips it in test mode.
	 */
	static void trackEvent(String category, String action) {
		if (AnalyticsPrefs.analyticsEnabled) {
			if (appContext != null) {
				EasyTracker.getInstance(appContext).send(
						MapBuilder.createEvent(category, action, null, null).build());
			}
		}
		if (trackerEnabled) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			if (!AnalyticsTracker.isTestMode()) {
				tracker.trackEventDetailed(category, action, null, null);
			}
		}
		if (adapterEnabled) {
			AnalyticsAdapter adapter = AnalyticsAdapterHolder.INSTANCE;
		}
	}
	
	static boolean isAnyTrackingEnabled() {
		return analyticsEnabled || trackerEnabled || adapterEnabled;
	}

	static void initialize(Context context) {
		// Callers here pass an activity; only its application context is kept.
		appContext = context.getApplicationContext();
		
		if (trackerEnabled) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.start(context);
		}
		if (adapterEnabled) {
			AnalyticsAdapter adapter = AnalyticsAdapterHolder.INSTANCE;
		}
	}

	/**
	 * Returns false for a null context and true when the preference was never written, so tracking
	 * is on by default.
	 */
	static boolean isAnalyticsEnabled(Context context) {
		boolean enabled = false;
		if (context != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				enabled = prefs.getBoolean("enable_analytics", true);
			}
		}
		return enabled;
	}
}
