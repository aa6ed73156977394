/*
 * A preference screen to which AnalyticsPrefs adds the analytics option once super.onCreate has
 * run.
 */
package com.mivorio.dev295341.app296195;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public class MivorioPreferencesActivity extends SherlockPreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsPrefs.addAnalyticsPreferences(this);
	}
}
