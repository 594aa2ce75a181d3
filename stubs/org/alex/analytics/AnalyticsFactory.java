// Replacement for the analytics library's logger factory: loggers of the app's own analytics engine (quanodor).
package org.alex.analytics;

import quanodor.EventTracker3;

public final class AnalyticsFactory {
    private AnalyticsFactory() {
    }

    public static EventTracker3 getLogger(String tag) {
        return Analytics.getLogger(tag);
    }

    public static Builder newBuilder(String tag) {
        return new Builder(tag);
    }

    public static final class Builder {
        private final String tag;
        private boolean enabled;

        Builder(String tag) {
            this.tag = tag;
        }

        /** whether the logger's events are sent right away */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public EventTracker3 build() {
            return new EventTracker3.EventTrackerBuilder(Analytics.nameOf(tag)).setPersistent(enabled).build();
        }
    }
}
