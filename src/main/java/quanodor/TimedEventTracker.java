/*
 * An event tracker that can attach an elapsed time. setLabel records a start time under a name,
 * and setDuration reads the elapsed time for that name. Every bundle tracked afterwards gets the
 * value added. Flags stay 0.
 */
package quanodor;

import android.os.Bundle;

import org.alex.analytics.Analytics;

public final class TimedEventTracker extends EventBase {
    private int flags = 0;
    /**
     * -1 means no duration; a negative result from ThrottleTimer keeps the previous value.
     */
    private long elapsedMs = -1L;

    public TimedEventTracker(String eventName, int eventType, boolean realtime, boolean immediate) {
        super(eventName, eventType, realtime, immediate);
    }

    public TimedEventTracker useSecondaryType() {
        // Only the default type is switched; any other type stays as it is.
        if (super.eventType == Analytics.EventType.DEFAULT.ordinal()) {
            super.eventType = Analytics.EventType.SECONDARY.ordinal();
        }
        return this;
    }

    public TimedEventTracker setLabel(String name) {
        ThrottleTimer.recordTime(name);
        return this;
    }

    public TimedEventTracker setDuration(String counterName) {
        long elapsedMs = ThrottleTimer.getElapsedSince(counterName);
        if (elapsedMs >= 0L) {
            this.elapsedMs = elapsedMs;
        }
        return this;
    }

    private Bundle withDuration(Bundle bundle) {
        if (bundle == null) {
            // A bundle is always passed on, even an empty one, so trackEvent without a bundle
            // still reaches EventBase with one.
            bundle = new Bundle();
        }
        if (elapsedMs >= 0L) {
            bundle.putLong(StringDecryptor.decrypt(""), elapsedMs);
        }
        return bundle;
    }

    public TimedEventTracker trackEvent(int eventId) {
        return trackEventWithBundle(eventId, null);
    }

    public TimedEventTracker trackEventWithBundle(int eventId, Bundle bundle) {
        trackEvent(eventId, withDuration(bundle), flags);
        return this;
    }
}
