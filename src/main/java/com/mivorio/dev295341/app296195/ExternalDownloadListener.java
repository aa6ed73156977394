/*
 * Opens each download the WebView reports as an ACTION_VIEW intent through IntentLauncher,
 * ignoring agent, type and size.
 */
package com.mivorio.dev295341.app296195;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands each download to another app.
 */
final class ExternalDownloadListener implements DownloadListener {
	private final Activity activity;

	ExternalDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// If no app takes the URL, IntentLauncher shows a toast instead.
		IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
