package quanodor;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** The app as the ad and analytics helpers see it: its context, device id and event log. */
public final class FrameApp {
    private FrameApp() {
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }

    public static Application getApplication() {
        Context context = AppContext2.getContext();
        return context instanceof Application ? (Application) context : null;
    }

    public static String getDeviceId() {
        return DeviceIds.getDeviceId();
    }

    public static void logEvent(String tag, int eventId, Bundle bundle) {
        AnalyticsHelper.logEvent(eventId, bundle);
    }
}
