// Replacement for the analytics library's feature switches, read from the app's remote config.
package org.alex.analytics;

public final class AnalyticsSwitches {
    /** One switch: a remote-config key and the value it has until the config says otherwise. */
    public static final class Switch {
        private final String key;
        private final boolean defaultValue;

        Switch(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean isEnabled() {
            return RemoteConfig.getLong(key, defaultValue ? 1L : 0L) == 1L;
        }
    }

    public static final Switch sdkEnabled = new Switch("analytics_sdk_enabled", true);
    public static final Switch extraReceiver = new Switch("analytics_extra_receiver", false);
    public static final Switch reportEnabled = new Switch("analytics_report_enabled", false);
    public static final Switch reportAllowed = new Switch("analytics_report_allowed", false);
    public static final Switch directReport = new Switch("analytics_direct_report", false);
    public static final Switch durationTracking = new Switch("analytics_duration_tracking", true);

    private AnalyticsSwitches() {
    }

    /** Nothing to load: each switch reads the remote config when asked. */
    public static void init() {
    }
}
