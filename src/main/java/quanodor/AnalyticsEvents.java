/*
 * Forwards splash and splash-ad events to EventReporter3 and fills in the arguments its callers
 * leave out.
 */
package quanodor;

/** Splash and splash-ad events, handed to {@link EventReporter3}. */
public final class AnalyticsEvents {
    public static void logEvent(String event, String value) {
        // No extra data is passed: the third argument is null.
        EventReporter3.reportEvent(event, value, null);
    }

    public static void logEventDetailed(String event, String source, String value, String action, String label,
                                        String extra, String unitId, String adType) {
        // The last two arguments of reportFull are always 0 from this class.
        EventReporter3.reportFull(event, source, value, action, label, extra, unitId, adType, 0, 0);
    }

    public static void logEventExtra(String event, String source, String value, String action, String label,
                                     String extra, String unitId, String adType) {
        // Makes the same call as logEventDetailed, with the arguments in the same order.
        logEventDetailed(event, source, value, action, label, extra, unitId, adType);
    }
}
