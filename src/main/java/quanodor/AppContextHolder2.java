/*
 * Keeps one process-wide application context in an eagerly created singleton: setContext stores
 * the application context of whatever context it receives, or null, and getContext returns it.
 */
package quanodor;

import android.content.Context;

public class AppContextHolder2 {

    private static AppContextHolder2 instance = new AppContextHolder2();
    private Context appContext;

    private AppContextHolder2() {
    }

    public static AppContextHolder2 getInstance() {
        return instance;
    }

    public void setContext(Context c) {
        this.appContext = c != null ? c.getApplicationContext() : null;
    }

    public Context getContext() {
        return this.appContext;
    }

}
