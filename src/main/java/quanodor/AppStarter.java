/*
 * Stores the context together with an event logger in AppContextHolder7, then logs the premium
 * status with the same context.
 */
package quanodor;

import android.content.Context;

public final class AppStarter {
    public static final AppStarter INSTANCE = new AppStarter();

    private AppStarter() {
    }

    public final void start(Context context) {
        AppContextHolder7.INSTANCE.init(context, new EventLoggerAdapter());

        AnalyticsHelper.logPremiumStatus(context);
    }
}
