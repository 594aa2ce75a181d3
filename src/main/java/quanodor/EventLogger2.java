/*
 * Declares an event-logging contract with several families of methods. One takes bundle events
 * keyed by an integer type. Others take string events of one to nine parts, some with an interval,
 * timestamp, index or code alongside. Separate report and record families follow the same pattern.
 * An implementer must supply every abstract method. Only trackEvent has a default body, which
 * delegates to recordQuad.
 */
package quanodor;

import android.os.Bundle;

public interface EventLogger2 {
    void logBundle(int type, Bundle bundle);

    void logEvent(String action);

    void logEventPair(String key, String value);

    void logEventTriple(String key, String action, String value);

    void logEventWithCode(String key, String action, String value, int code, String drop);

    void logTimedEvent(String action, String value, String label, long interval, String exData1, String exData);

    void logTimedEventDetailed(String event, String value, String source, long timestamp, String element, String type, String application, String detail, String reason);

    void logEventQuad(String action, String value, String label, String exData);

    void logEventWithIndex(String action, String value, String label, String exData, int index, String user, String key);

    void logEventWithIndexExtra(String action, String value, String label, String exData, int index, String user, String key, String ex2);

    void logEventFive(String action, String value, String label, String exData1, String exData2);

    void logEventSix(String action, String value, String label, String exData1, String exData2, String exData3);

    /**
     * The report and record methods are abstract in their own right, separate from the log
     * methods, so each must be implemented even if it only forwards to another.
     */
    void reportPair(String key, String value);
    void reportTriple(String key, String action, String value);
    void reportQuad(String key, String action, String value, String ext);
    void reportSix(String key, String action, String value, String ex1, String ex2, String ex3);

    void recordQuad(String key, String action, String value, String ext);
    void recordSix(String key, String action, String value, String ex1, String ex2, String ex3);
    void recordDetail(String event, String value, String label, String detail);
    void recordExtra(String event, String value, String label, String extra);
    void recordFinal(String event, String value, String label, String finalData);

    /** The ad caches' four-part event (the last parts may be null). */
    default void trackEvent(String key, String action, String value, String ext) {
        // Passes all four parts through in the same order, so the implementer of recordQuad
        // decides how null trailing parts are stored. Overriding recordQuad therefore changes
        // trackEvent as well.
        recordQuad(key, action, value, ext);
    }
}
