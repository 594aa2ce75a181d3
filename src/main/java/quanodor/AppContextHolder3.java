/*
 * Holds the application context of whatever context is set, so that no Activity is kept alive;
 * setting null clears it.
 */
package quanodor;

import android.content.Context;

public final class AppContextHolder3 {

    private static AppContextHolder3 INSTANCE = new AppContextHolder3();

    private Context context;

    private AppContextHolder3() {
    }

    public static AppContextHolder3 getInstance() {
        return INSTANCE;
    }

    public final void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public final Context getContext() {
        return context;
    }
}
