package com.mivorio.dev295341.app296195;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maker's page, the one the About text links to.
 */
final class AboutDialogClickListener implements View.OnClickListener {
	private final Activity activity;

	AboutDialogClickListener(Activity activity) {
		// No app for the page gives a short message instead of a crash; see IntentLauncher.
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-profile.example/exampledev")));
	}
}
