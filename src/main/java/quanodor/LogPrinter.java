/*
 * Writes messages to Android's Log, picking the call from a Log priority number and joining the
 * caller's tag and message into one line under a fixed tag.
 */
package quanodor;

import android.util.Log;

public class LogPrinter {
    private boolean enabled = false;
    private int minLevel = 4;

    public void logWithTag(int i, String str, String str2) {
        String message = str + StringDecryptor.decrypt("") + str2;
        printLog(i, StringDecryptor.decrypt(""), message);
    }

    /**
     * Requires enabled to be true and the level to reach minLevel, which defaults to 4.
     */
    public boolean isLoggable(int i) {
        return this.enabled && i >= this.minLevel;
    }

    /**
     * Priority 3 maps to Log.d, 5 to Log.w and 6 to Log.e; any other value, including 4, goes to
     * Log.i.
     */
    public void printLog(int i, String str, String str2) {
        if (i != 3) {
            if (i == 5) {
                Log.w(str, str2);
            } else if (i == 6) {
                Log.e(str, str2);
            } else {
                Log.i(str, str2);
            }
        } else {
            Log.d(str, str2);
        }
    }
}
