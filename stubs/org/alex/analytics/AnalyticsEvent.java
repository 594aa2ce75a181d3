// Replacement for the analytics library's record stream: text records (JSON lines) logged under the stream's name.
package org.alex.analytics;

import quanodor.AnalyticsManager;

public class AnalyticsEvent {
    private final String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Logs one text record to this stream. */
    public void a(String text) {
        AnalyticsManager.getInstance().logData(text, name);
    }
}
