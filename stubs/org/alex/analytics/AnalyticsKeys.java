// Replacement for the analytics library's registered event keys (none beyond the app's own StatKeys).
package org.alex.analytics;

public final class AnalyticsKeys {
    private AnalyticsKeys() {
    }
}
