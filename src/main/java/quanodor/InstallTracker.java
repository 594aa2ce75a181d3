package quanodor;

import android.content.Context;

/** Reports the steps of a self-update: a check asked for, a check that found nothing, a download and an install started. */
public final class InstallTracker {
    private static final int EVENT_ID = 67305333;

    private InstallTracker() {
    }

    public static void track(Context context) {
        report(context, null, "check");
    }

    public static void release(Context context, UpdateInfo info) {
        report(context, info, "none");
    }

    public static void trackInstall(Context context, UpdateInfo info) {
        report(context, info, "download");
    }

    public static void track(Context context, UpdateInfo info) {
        report(context, info, "install");
    }

    private static void report(Context context, UpdateInfo info, String step) {
        String packageName = info != null ? info.packageName : context.getPackageName();
        long version = info != null ? info.versionCode : -1L;
        StatsReporter2.reportEvent(EVENT_ID, BundleFactory2.createBundle(version, packageName, step), true);
    }
}
