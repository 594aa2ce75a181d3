/*
 * Holds one process-wide application Context in a static field, set through init on the eagerly
 * built singleton and read by either static getter, which both return the same value.
 */
package quanodor;

import android.content.Context;

public class AppContextHolder {

    private static AppContextHolder instance = new AppContextHolder();

    private static Context appContext;

    public static AppContextHolder getInstance() {
        return instance;
    }

    private AppContextHolder() {
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's keeps an Activity out of this
        // static field; a null argument clears it.
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
