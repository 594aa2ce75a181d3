/*
 * Keeps one process-wide Context, set by the first init call with a non-null argument; later calls
 * do nothing, and getAppContext returns null until then.
 */
package quanodor;

import android.content.Context;

public class AppContextHolder5 {

    private static Context appContext;

    public static void init(Context context) {
        if (appContext != null) {
            return;
        }

        if (context == null) {
            return;
        }

        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
