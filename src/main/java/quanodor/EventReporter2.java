/*
 * Static entry point for flushing and reporting events through the Placement published in
 * PlacementHolder. Every call quietly does nothing while there is no placement. flush and
 * reportEvent also do nothing while UserUnlockChecker says the user is not unlocked; trackEvent
 * skips that check.
 */
package quanodor;

import android.content.Context;

import java.util.LinkedHashMap;

public abstract class EventReporter2 {

    /**
     * Filled lazily by getPlacement(). Once set, it stays fixed, so a placement published later by
     * a second build() is not picked up here.
     */
    private static Placement placement;

    public static void flush() {
        if (getPlacement() == null) {
            return;
        }
        if (!UserUnlockChecker.getInstance().isUserUnlocked()) {
            return;
        }
        // -1 is passed as the flush reason code and reaches EventSender.reportEvent as the event
        // value.
        placement.flush(-1);
    }

    public static void reportEvent(int eventType, String dataSource, LinkedHashMap<String, String> params) {
        if (getPlacement() == null) {
            return;
        }
        if (!UserUnlockChecker.getInstance().isUserUnlocked()) {
            return;
        }
        // Only event types 0 and 1 are forwarded; any other type is logged and dropped.
        switch (eventType) {
            case 0:
            case 1:
                placement.reportEvent(eventType, dataSource, params);
                break;
            default:
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + eventType);
        }
    }

    @Deprecated
    public static void trackEvent(Context context, String dataSource, String params) {
        if (getPlacement() == null) {
            return;
        }
        placement.trackEvent(context, dataSource, params);
    }

    public static boolean isReady() {
        return PlacementHolder.getInstance().hasPlacement();
    }

    /**
     * Synchronized, so the lookup and the cache fill happen together. A null result is not cached,
     * so each call keeps retrying until build() has published a placement.
     */
    private static synchronized Placement getPlacement() {
        if (placement == null) {
            placement = PlacementHolder.getInstance().getPlacement();
        }
        return placement;
    }
}
