/*
 * Stores the last context passed in by AppConfig2.init for static reads; it is null before that.
 */
package quanodor;

import android.content.Context;

public class AppContextHolder6 {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
