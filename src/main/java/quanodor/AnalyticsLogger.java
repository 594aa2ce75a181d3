/*
 * Packs an event name, with an optional scene and error code, into a Bundle. It sends the bundle
 * through FrameApp.logEvent under a fixed tag and number, and drops any exception that call
 * throws. logEventPlain forwards its arguments unchanged to EventLogger3.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

class AnalyticsLogger {

    private static final String EVENT_TAG = StringDecryptor.decrypt("");
    private static final String TAG = StringDecryptor.decrypt("");

    static void logEvent(String eventName, String sceneName) {
        // Same as the three-argument form with no error code.
        logEvent(eventName, sceneName, null);
    }

    static void logEvent(String eventName, String sceneName, String errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);

        // A null or empty scene or error code is left out of the bundle entirely rather than
        // stored as empty.
        if (!TextUtils.isEmpty(sceneName)) {
            bundle.putString(StringDecryptor.decrypt(""), sceneName);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            bundle.putString(StringDecryptor.decrypt(""), errorCode);
        }
        try {
            FrameApp.logEvent(EVENT_TAG, 67247477, bundle);
        } catch (Exception e) {
        }
    }

    static void logEventPlain(String eventName, String param1, String distTag, String shellUuid, String pcUuid) {
        EventLogger3.logEventPlain(eventName, param1, distTag, shellUuid, pcUuid);
    }
}
