package com.mivorio.dev295341.app296195;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web and file links stay in the WebView; any other scheme goes to another app.
 */
final class UrlNavigationClient extends WebViewClient {
	private final Website170725 activity;

	UrlNavigationClient(Website170725 activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// Null for a URL without a scheme, which then goes to another app; the comparison is
		// case-sensitive.
		String scheme = uri.getScheme();
		if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
			// False lets the WebView load it itself.
			return false;
		}
		IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, uri));
		return true;
	}
}
