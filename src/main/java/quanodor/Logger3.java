/*
 * Sends errors to android.util.Log under a fixed tag and skips calls with a null exception;
 * logMessage discards its argument.
 */
package quanodor;

import android.util.Log;

public final class Logger3 {

    public static void logMessage(String s) {
    }

    public static void logError(String message, Exception e) {
        if (e != null) {
            Log.e(StringDecryptor.decrypt(""), message, e);
        }
    }

}
