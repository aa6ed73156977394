/*
 * Writes one debug log line under a single tag for each lifecycle callback an activity reports,
 * naming it by simple class name; prepare logs one line of its own with no activity.
 */
package com.mivorio.dev295341.app296195;

import android.app.Activity;
import android.util.Log;

/**
 * Logs each lifecycle event of an activity.
 */
final class ActivityLifecycleTracker {
	private static final String TAG = "ActivityLifecycle";

	static void prepare() {
		Log.d(TAG, "prepare");
	}

	static void onCreate(Activity activity) {
		log(activity, "onCreate");
	}

	static void onStart(Activity activity) {
		log(activity, "onStart");
	}

	static void onResume(Activity activity) {
		log(activity, "onResume");
	}

	static void onPause(Activity activity) {
		log(activity, "onPause");
	}

	static void onStop(Activity activity) {
		log(activity, "onStop");
	}

	static void onDestroy(Activity activity) {
		log(activity, "onDestroy");
	}

	static void onBackPressed(Activity activity) {
		log(activity, "onBackPressed");
	}

	/**
	 * Gives lines such as "Website170725 onResume", since the simple name drops the package.
	 */
	private static void log(Activity activity, String event) {
		Log.d(TAG, activity.getClass().getSimpleName() + " " + event);
	}
}
