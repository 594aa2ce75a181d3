/*
 * Passes caller-built Bundles straight to EventLogger7, one method per stage, where each stage is
 * sent under its own event id rather than the id shared by the typed event loggers.
 */
package quanodor;

import android.os.Bundle;

public class EventForwarder {

    public static void forwardStart(Bundle bundle) {
        EventLogger7.logBundleStart(bundle);
    }

    public static void forwardFinish(Bundle bundle) {
        EventLogger7.logBundleFinish(bundle);
    }

    public static void forwardError(Bundle bundle) {
        EventLogger7.logBundleError(bundle);
    }

    public static void forwardFailure(Bundle bundle) {
        EventLogger7.logBundleFailure(bundle);
    }
}
