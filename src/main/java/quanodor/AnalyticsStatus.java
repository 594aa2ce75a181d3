/*
 * Keeps one process-wide instance over LegacyReporter's stored settings and reads a single integer
 * switch from them.
 */
package quanodor;

import android.content.Context;

/** Remote switch that turns the app's analytics callbacks on. */
public class AnalyticsStatus extends LegacyReporter {
    private static AnalyticsStatus instance;

    private AnalyticsStatus(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static synchronized AnalyticsStatus getInstance(Context context) {
        if (instance == null) {
            // The singleton keeps the application context, never the caller's own context.
            instance = new AnalyticsStatus(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        // A missing value reads as 1, so analytics stays on unless the stored value is 0 or
        // negative.
        return getInt(StringDecryptor.decrypt(""), 1) > 0;
    }
}
