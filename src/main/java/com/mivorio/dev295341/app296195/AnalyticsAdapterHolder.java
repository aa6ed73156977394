/*
 * Gives one shared AnalyticsAdapter, made when this class first loads.
 */
package com.mivorio.dev295341.app296195;

final class AnalyticsAdapterHolder {
	public static final AnalyticsAdapter INSTANCE = new AnalyticsAdapter();
}
