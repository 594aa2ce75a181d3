/*
 * Sets up ConfigManager4 with an event logger and runs its check. Any exception is swallowed so
 * startup continues.
 */
package quanodor;

import android.content.Context;

public class ReportInitializer {
    public static void initReport(Context context) {
        try {
            ConfigManager4.getInstance(context)
                    .setSettings(new EventLoggerAdapter())
                    .check();
        } catch (Exception ignored) {
		}
    }
}
