/*
 * Forwards bundle events to a single logger that is built once, when the class loads, from the
 * analytics factory with tracking enabled.
 */
package quanodor;

import android.os.Bundle;

public class ConfiguredEventTracker {

    private static final String tag = StringDecryptor.decrypt("");
    private static EventTracker3 logger = org.alex.analytics.AnalyticsFactory.newBuilder(StringDecryptor.decrypt("")).setEnabled(true).build();

    public static void sendBundle(int id, Bundle bundle) {
        logger.trackEventWithBundle(id, bundle);
    }
}
