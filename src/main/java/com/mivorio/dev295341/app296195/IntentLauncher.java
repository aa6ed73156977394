package com.mivorio.dev295341.app296195;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

final class IntentLauncher {
	/**
	 * When no app takes the intent, a short message is shown instead.
	 */
	static void launch(Activity activity, Intent intent) {
		// Only a missing app is caught; other failures, such as SecurityException, propagate.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
		}
	}
}
