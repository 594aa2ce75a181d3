/*
 * Holds ad settings collected through the nested ConfigBuilder. build wraps the builder itself
 * rather than copying it, so every getter reads the builder's fields, and a setter called on that
 * builder after build shows through the built object.
 */
package defPackage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quanodor.PrivacyFilter;

public class AdConfig3 {

    /**
     * Setters return the builder so calls can be chained; debugMode and eventsByKey have no
     * setters, so they keep false and an empty map.
     */
    public static final class ConfigBuilder {
        private Verifier trackingConfig;
        private boolean debugMode = false;
        private AppInfo appInfo;
        private boolean enabled = false;
        private Map<String, List<AdRequest2>> eventsByKey = new ConcurrentHashMap<>();
        private Class activityClass;

        /**
         * Besides storing the verifier, this passes it to PrivacyFilter right away, so the call
         * takes effect globally before build runs.
         */
        public ConfigBuilder setTrackingConfig(Verifier verifier) {
            this.trackingConfig = verifier;
            PrivacyFilter.setListener(trackingConfig);
            return this;
        }

        public ConfigBuilder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigBuilder setActivityClass(Class activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public AdConfig3 build() {
            return new AdConfig3(this);
        }
    }

    private ConfigBuilder builder;

    private AdConfig3(ConfigBuilder configBuilder) {
        this.builder = configBuilder;
    }

    public AppInfo getAppInfo() {
        return builder.appInfo;
    }

    /**
     * Returns the builder's live concurrent map, not a copy; AdManager.initialize hands it to
     * dispatchRequests.
     */
    public Map<String, List<AdRequest2>> getEventsByKey() {
        return builder.eventsByKey;
    }

    public boolean isDebugMode() {
        return builder.debugMode;
    }

    public boolean isEnabled() {
        return builder.enabled;
    }

    public Class getActivityClass() {
        return builder.activityClass;
    }
}
