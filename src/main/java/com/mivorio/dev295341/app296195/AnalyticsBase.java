/*
 * A public class with no members, open to subclassing.
 */
package com.mivorio.dev295341.app296195;

public class AnalyticsBase {
}
