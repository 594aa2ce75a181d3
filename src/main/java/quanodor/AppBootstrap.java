package quanodor;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/** The first step of the app's start (attachBaseContext): the app-wide context holder is ready from here on. */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    public static void init(final Application app) {
        // in attachBaseContext the app has no application context yet: it stands for its own
        AppContextHolder.getInstance().init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return app;
            }
        });
    }
}
