package quanodor;

import android.app.Application;
import android.content.Context;

/** The application context, set once at start-up (AdManager, AdLoader6) and read by the ad and report code. */
public final class AppContext2 {
    public static Context context;
    public static Context instance;

    private AppContext2() {
    }

    public static void setApplication(Application app) {
        init(app);
    }

    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            instance = context;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
