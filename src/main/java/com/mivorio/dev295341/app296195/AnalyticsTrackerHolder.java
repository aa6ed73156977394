package com.mivorio.dev295341.app296195;

final class AnalyticsTrackerHolder {
	/**
	 * Created eagerly on class load; the byte argument only selects the package-visible
	 * constructor.
	 */
	public static final AnalyticsTracker INSTANCE = new AnalyticsTracker((byte) 0);
}
