/*
 * Base for event trackers. It holds the name, type and delivery flags. trackEvent checks the
 * context, init state and manager, then copies the bundle and takes the time on the caller's
 * thread. It hands the event to the shared executor, where a filter and the manager's config
 * decide whether it is logged.
 */
package quanodor;

import android.os.Bundle;

public class EventBase {
    protected String eventName;
    protected int eventType;
    protected boolean realtime;
    protected boolean immediate;

    public EventBase(String eventName, int eventType, boolean realtime, boolean immediate) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.realtime = realtime;
        this.immediate = immediate;
    }

    protected final void trackEvent(final int eventId, final Bundle bundle, final int flags) {
        if (DeviceIds.getContext() == null) {
            return;
        }

        if (AnalyticsInit.isUninitialized()) {
            return;
        }

        if (AnalyticsManager.getInstance() == null) {
            return;
        }

        // Cloning and taking the time here means later changes by the caller, and any executor
        // delay, don't alter what is logged.
        final Bundle eventBundle = bundle != null ? (Bundle)bundle.clone() : null;
        final long timestamp = System.currentTimeMillis();

        ExecutorHolder4.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (NotificationConfig2.shouldTrack(eventId, eventBundle)) {
                    if (AnalyticsManager.getInstance().getConfig() == null) {
                        return;
                    }

                    AnalyticsManager.getInstance().logEvent(eventName, eventId, eventBundle, flags, eventType, timestamp, realtime, immediate);
                }
            }
        });
    }
}
