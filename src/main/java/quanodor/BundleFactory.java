/*
 * Builds analytics bundles: the newBundle variants put one or two strings under fixed keys through
 * pair, newPidBundle adds the process id, createBundle lays out a report, and logEvent passes a
 * bundle on to AnalyticsHelper.
 */
package quanodor;

import android.os.Bundle;

/** Builds the small event bundles that the ad and job adapters report, and sends them. */
public final class BundleFactory {
    public static final BundleFactory INSTANCE = new BundleFactory();

    private BundleFactory() {
    }

    public final void logEvent(int eventId, Bundle bundle) {
        AnalyticsHelper.logEvent(eventId, bundle);
    }

    public final Bundle newBundle(String name) {
        // The single-value variants pass a null second key, so pair stores only the first entry.
        return pair("name", name, null, null);
    }

    public final Bundle newBundle(String name, String message) {
        return pair("name", name, "message", message);
    }

    public final Bundle newBundle2(String name) {
        return pair("class", name, null, null);
    }

    public final Bundle newBundle2(String name, String value) {
        return pair("class", name, "value", value);
    }

    public final Bundle newBundle3(String name) {
        return pair("source", name, null, null);
    }

    public final Bundle newBundle3(String name, String value) {
        return pair("source", name, "value", value);
    }

    public final Bundle newBundle4(String name) {
        return pair("adapter", name, null, null);
    }

    public final Bundle newPidBundle(String className) {
        Bundle bundle = pair("class", className, null, null);
        // Adds the id of the calling process.
        bundle.putInt("pid", android.os.Process.myPid());
        return bundle;
    }

    /** A download or install report: id, kind, loader, target, result and the extra texts given. */
    public static Bundle createBundle(long id, String kind, String loader, String target, int result, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("kind", kind);
        bundle.putString("loader", loader);
        bundle.putString("target", target);
        bundle.putInt("result", result);
        // Extras are keyed by position: extras "a", "b" become extra0 = "a" and extra1 = "b"; no
        // extras add nothing.
        for (int i = 0; i < extras.length; i++) {
            bundle.putString("extra" + i, extras[i]);
        }
        return bundle;
    }

    private static Bundle pair(String k1, String v1, String k2, String v2) {
        Bundle bundle = new Bundle();
        // The first value is stored even when null; the second pair is skipped only when its key
        // is null, not its value.
        bundle.putString(k1, v1);
        if (k2 != null) {
            bundle.putString(k2, v2);
        }
        return bundle;
    }
}
