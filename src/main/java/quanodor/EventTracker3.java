/*
 * A tracker for one named event stream. The factories reject empty names and fix the type to the
 * default. The trackEvent methods go through EventBase with zero flags. The string methods log a
 * text line under the tracker name directly on the manager. toTimed copies the settings into a
 * TimedEventTracker, and the nested builder lets callers set the realtime flag.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import org.alex.analytics.Analytics;

public class EventTracker3 extends EventBase {
    private EventTracker3(String eventName, int eventType, boolean realtime, boolean immediate) {
        super(eventName, eventType, realtime, immediate);
    }

    public static EventTracker3 createDefault() {
        return createInternal(StringDecryptor.decrypt(""), false, true);
    }

    public static EventTracker3 create(String eventName) {
        return createInternal(eventName, false, true);
    }

    private static EventTracker3 createInternal(String eventName, boolean realtime, boolean immediate) {
        // A null or empty name throws IllegalArgumentException, so every created tracker has a
        // name.
        if (TextUtils.isEmpty(eventName)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        return new EventTracker3(eventName, Analytics.EventType.DEFAULT.ordinal(), realtime, immediate);
    }

    /**
     * Returns a new object on each call; changes such as useSecondaryType don't affect this
     * tracker.
     */
    public TimedEventTracker toTimed() {
        return new TimedEventTracker(super.eventName, super.eventType, super.realtime, super.immediate);
    }

    public EventTracker3 trackEvent(int eventId) {
        trackEvent(eventId, null, 0);
        return this;
    }

    public EventTracker3 trackEventWithBundle(int eventId, Bundle bundle) {
        trackEvent(eventId, bundle, 0);
        return this;
    }

    /**
     * Runs on the shared executor and passes the string to the manager's removeEvent.
     */
    public void setUserProperty(final String propertyName) {
        ExecutorHolder4.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().removeEvent(propertyName);
            }
        });
    }

    /** A setting changed: logs its key with the old and the new value as a text line. */
    public void trackStrings(String key, String from, String to) {
        // Runs on the caller's thread without EventBase's checks; ("mode", "1", "2") logs "mode: 1
        // -> 2".
        AnalyticsManager.getInstance().logData(key + ": " + from + " -> " + to, eventName);
    }

    public void trackIntPair(String key, int from, int to) {
        trackStrings(key, String.valueOf(from), String.valueOf(to));
    }

    public void trackFlags(String key, boolean from, boolean to) {
        trackStrings(key, String.valueOf(from), String.valueOf(to));
    }

    public void trackKey(String key) {
        AnalyticsManager.getInstance().logData(key, eventName);
    }

    public static class EventTrackerBuilder {
        private String name = StringDecryptor.decrypt("");
        /**
         * Passed to createInternal as realtime; immediate is always true.
         */
        private boolean persistent = false;

        public EventTrackerBuilder() {
        }

        public EventTrackerBuilder(String eventName) {
            this.name = eventName;
        }

        public EventTrackerBuilder setPersistent(boolean flag) {
            this.persistent = flag;
            return this;
        }

        public EventTracker3 build() {
            return EventTracker3.createInternal(name, persistent, true);
        }
    }
}
