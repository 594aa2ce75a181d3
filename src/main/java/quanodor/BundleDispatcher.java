package quanodor;

import android.os.Bundle;

/** Hands state bundles to the event queue, which sends them with its next batch. */
public class BundleDispatcher {
    public void dispatch(Bundle bundle) {
        if (bundle != null) {
            AnalyticsManager.getInstance().getEventQueue().addExtras(bundle);
        }
    }
}
