/*
 * Holds a process-wide Context and an optional EventListener in static fields. init keeps the
 * first non-null context it is given, preferring its application context; later calls leave it
 * unchanged.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

public class AppContext {

    private static Context appContext = null;
    public static final String keyName = StringDecryptor.decrypt("");
    private static AppContext.EventListener eventListener = null;

    public AppContext() {
    }

    public static void setEventListener(AppContext.EventListener listener) {
        eventListener = listener;
    }

    public static void init(Context context) {
        // Once a context is stored, every further init returns here, so the first stored context
        // wins.
        if (appContext != null) {
            return;
        }

        if (context != null) {
            // Falls back to the given context itself when it has no application context.
            if (context.getApplicationContext() == null) {
                appContext = context;
            } else {
                appContext = context.getApplicationContext();
            }
        }
    }

    public interface EventListener {
        void onEvent(int code, Bundle extras);

        void onEventError(int code, Bundle extras);
    }

    public static AppContext.EventListener getEventListener() {
        return eventListener;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
