/*
 * Forwards integer-coded events with a Bundle to a logger fetched once at class load, and drops
 * them when that logger is null.
 */
package quanodor;

import android.os.Bundle;

public class AnalyticsProxy {

    private static EventTracker3 analyticsLogger = org.alex.analytics.Analytics.getLogger(StringDecryptor.decrypt(""));

    public static void logAnalytics(int event, Bundle bundle) {
        if (analyticsLogger != null) {
            analyticsLogger.trackEventWithBundle(event, bundle);
        }
    }
}
