/*
 * Stand-in for the Google Analytics v3 SDK's dispatcher: hits are kept locally and, once the
 * dispatch period has passed or dispatchLocalHits is called, each one is written to the Android
 * log instead of the network.
 */
package com.google.analytics.tracking.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GAServiceManager {
	private static GAServiceManager instance;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dispatcher = new Runnable() {
		@Override
		public void run() {
			dispatchLocalHits();
		}
	};
	private int dispatchPeriod = 1800;

	public static synchronized GAServiceManager getInstance() {
		if (instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	synchronized void keep(Map<String, String> hit) {
		hits.add(hit);
		if (!handler.hasCallbacks(dispatcher)) {
			handler.postDelayed(dispatcher, dispatchPeriod * 1000L);
		}
	}

	public synchronized void dispatchLocalHits() {
		for (Map<String, String> hit : hits) {
			Log.i("GAV3", "Sending hit: " + hit);
		}
		hits.clear();
	}

	public void setLocalDispatchPeriod(int seconds) {
		dispatchPeriod = seconds;
	}
}
