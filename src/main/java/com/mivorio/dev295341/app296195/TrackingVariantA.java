/*
 * Declares a final subclass of AnalyticsBase that adds no members.
 */
package com.mivorio.dev295341.app296195;

public final class TrackingVariantA extends AnalyticsBase  {
}
