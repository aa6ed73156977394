package com.mivorio.dev295341.app296195;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows progress on the refresh item while a page loads, and grants location prompts.
 */
final class WebViewChromeClient extends WebChromeClient {
	private final Website170725 activity;

	WebViewChromeClient(Website170725 activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Kept for a menu that is made after loading began.
		activity.showProgressOnMenu = newProgress < 100;
		// Anything below 100 counts as still loading.
		if (activity.showProgressOnMenu) {
			activity.showProgress();
		} else {
			activity.hideProgress();
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Allows every origin, for this request only; retain false means the WebView asks again.
		callback.invoke(origin, true, false);
	}
}
