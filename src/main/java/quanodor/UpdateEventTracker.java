package quanodor;

import android.content.Context;

/** Reports an event of the self-update check with the app's package name. */
public final class UpdateEventTracker {
    private UpdateEventTracker() {
    }

    public static void record(Context context, String event) {
        StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(event, context.getPackageName()), true);
    }
}
