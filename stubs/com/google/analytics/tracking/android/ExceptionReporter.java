/*
 * Stand-in for the Google Analytics v3 SDK's crash reporter: sends an exception hit and passes
 * the exception on to the handler it wraps.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements UncaughtExceptionHandler {
	private final Tracker tracker;
	private final GAServiceManager serviceManager;
	private final UncaughtExceptionHandler wrapped;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			UncaughtExceptionHandler wrapped, Context context) {
		this.tracker = tracker;
		this.serviceManager = serviceManager;
		this.wrapped = wrapped;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		hit.put("&exd", String.valueOf(throwable));
		hit.put("&exf", "1");
		tracker.send(hit);
		serviceManager.dispatchLocalHits();
		if (wrapped != null) {
			wrapped.uncaughtException(thread, throwable);
		}
	}
}
