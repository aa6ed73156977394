package com.mivorio.dev295341.app296195;

/**
 * Back end switched off by AnalyticsPrefs.adapterEnabled; nothing is called on it.
 */
public final class AnalyticsAdapter {
}
