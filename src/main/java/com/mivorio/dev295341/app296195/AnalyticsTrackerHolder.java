package com.mivorio.dev295341.app296195;

final class AnalyticsTrackerHolder {
	/**
	 * Created eagerly on class load.
	 */
	public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
}
