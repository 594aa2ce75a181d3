package quanodor;

import android.app.Application;

/** The first step of the app's start (attachBaseContext): the app-wide context holder is ready from here on. */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    public static void init(Application app) {
        AppContextHolder.getInstance().init(app);
    }
}
