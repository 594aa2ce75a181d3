// Replacement for the analytics library's remote-config keys.
package org.alex.analytics;

public final class ConfigKeys {
    public static final String REPORT_SWITCH = "analytics_report_switch";

    private ConfigKeys() {
    }
}
