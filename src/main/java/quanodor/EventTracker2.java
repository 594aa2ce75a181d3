/*
 * Two identical forwarders send bundle events to a logger obtained once at class load. Both return
 * silently when the factory gave back null, so the event is dropped.
 */
package quanodor;

import android.os.Bundle;

public class EventTracker2 {

    private static final String tag = StringDecryptor.decrypt("");
    private static EventTracker3 logger = org.alex.analytics.Analytics.getLogger(StringDecryptor.decrypt(""));

    public static void sendBundle(int type, Bundle bundle) {
        if (logger != null) {
            logger.trackEventWithBundle(type, bundle);
        }
    }

    public static void sendBundleCopy(int type, Bundle bundle) {
        if(logger != null) {
            logger.trackEventWithBundle(type, bundle);
        }
    }
}
