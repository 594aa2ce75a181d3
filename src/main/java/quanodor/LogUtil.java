/*
 * Logging helpers: logMessage discards its input, and logError writes to Log.e under a decrypted
 * tag only when an exception is supplied.
 */
package quanodor;

import android.util.Log;

import static quanodor.StringCipher.decrypt;

public final class LogUtil {

    public static void logMessage(String message) {
        // Plain messages are discarded.
    }

    public static void logError(String message, Exception e) {
        if (e != null) {
            Log.e(decrypt(""), message, e);
        }
    }
}
