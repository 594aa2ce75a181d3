// Replacement for the analytics library's configuration base: the app's record streams and its tag set.
package org.alex.analytics;

import java.util.Collections;
import java.util.Set;

public abstract class AnalyticsConfig {
    /** The text-record streams the app declares; none unless a subclass names them. */
    public AnalyticsEvent[] getEvents() {
        return new AnalyticsEvent[0];
    }

    /** Tags that the ad adapters keep; none unless a subclass names them. */
    public Set<String> getTagArray() {
        return Collections.emptySet();
    }
}
