// Replacement for the analytics library's holder of the ad-event stream that EventReporter7 writes its records to.
package org.alex.analytics;

public class AnalyticsHolder {
    public static final AnalyticsEvent target = new AnalyticsEvent(AnalyticsHolder.class.getSimpleName());
}
