/*
 * Static pass-through to one shared EventTracker3 logger fetched from the analytics factory when
 * the class loads. Each send method hands its arguments unchanged to the matching tracker call and
 * adds no checks or state of its own.
 */
package quanodor;

import android.os.Bundle;

public class EventDispatcher {
    /** the cloud config that CacheUtils reads through */
    public static final ConfigEngine instance = ConfigEngine.INSTANCE;

    private static final String tag = StringDecryptor.decrypt("");
    /**
     * Unlike in EventTracker2, calls through this logger are not null-checked before use.
     */
    private static EventTracker3 logger = org.alex.analytics.AnalyticsFactory.getLogger(StringDecryptor.decrypt(""));

    public static void sendBundle(int type, Bundle bundle) {
        logger.trackEventWithBundle(type, bundle);
    }

    public static void sendStrings(String key, String action, String value) {
        logger.trackStrings(key, action, value);
    }

    public static void sendIntPair(String key, int action, int value) {
        logger.trackIntPair(key, action, value);
    }

    public static void sendFlags(String key, boolean action, boolean value) {
        logger.trackFlags(key, action, value);
    }

    public static void sendKey(String key) {
        logger.trackKey(key);
    }
}
