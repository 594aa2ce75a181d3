/*
 * Writes log lines under the tag "Engine".
 */
package quanodor;

import android.util.Log;

/** Logs the usage-statistics core's faults and notices. */
public final class EventLogger8 {
    private static final String TAG = "Engine";

    private EventLogger8() {
    }

    public static void logException(Throwable error) {
        Log.w(TAG, error);
    }

    /**
     * Logs only after Engine.setConfig has given the engine a config; before that, the message is
     * dropped.
     */
    public static void logMessage(Engine engine, String message) {
        if (engine != null && engine.getConfig() != null) {
            Log.i(TAG, message);
        }
    }
}
