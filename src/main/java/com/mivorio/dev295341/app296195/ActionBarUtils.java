package com.mivorio.dev295341.app296195;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;

/**
 * The app's top activity is the first entry of the activity array; every other activity has it
 * as its Up target.
 */
final class ActionBarUtils {
	/**
	 * Both are set together, so the home icon is clickable exactly when it shows Up.
	 */
	static void applyHomeAsUp(ActionBar ab, boolean homeAsUp) {
		ab.setDisplayHomeAsUpEnabled(homeAsUp);
		ab.setHomeButtonEnabled(homeAsUp);
	}

	/**
	 * Returns null for the top activity itself, or when its class is not in the app.
	 */
	static Class<?> getUpClass(Activity activity) {
		String[] activities = activity.getResources().getStringArray(R.array.activity_000_classes);
		// Array entries are names relative to the package; an empty array throws here.
		String upClassName = activity.getPackageName() + "." + activities[0];
		if (upClassName.equals(activity.getClass().getName())) {
			return null;
		}
		try {
			return Class.forName(upClassName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	static boolean shouldReplaceParent(String className) {
		try {
			Class.forName(className);
			return false;
		} catch (ClassNotFoundException e) {
			return true;
		}
	}

	/**
	 * True only when Dashboard_000 can be loaded in this app.
	 */
	static boolean canNavigateUp() {
		return !shouldReplaceParent("com.mivorio.dev295341.app296195.Dashboard_000");
	}
}
