package defPackage;

import java.util.HashSet;
import java.util.Set;

/** Settings of the cloud sync: product keys for its two request kinds, the attribute keys to fetch, switches. */
public class CloudConfig implements appconfig.CloudConfig, ConfigSource {
    private final String cacheKey;
    private final String value;
    private final Set<String> keys = new HashSet<>();
    private final Set<String> reportedNames = new HashSet<>();
    private final boolean filesEnabled;
    private final boolean enabled;

    public CloudConfig(String cacheKey, String value, Set<String> keys, Set<String> reportedNames, boolean filesEnabled,
                       boolean enabled) {
        this.cacheKey = cacheKey;
        this.value = value;
        if (keys != null) {
            this.keys.addAll(keys);
        }
        if (reportedNames != null) {
            this.reportedNames.addAll(reportedNames);
        }
        this.filesEnabled = filesEnabled;
        this.enabled = enabled;
    }

    /** product key of the file/app list requests */
    public String getCacheKey() {
        return cacheKey;
    }

    /** product key of the attribute requests */
    @Override
    public String getValue() {
        return value;
    }

    public Set<String> getKeys() {
        return keys;
    }

    /** entry and file names whose changes are reported one by one */
    public Set<String> getReportedNames() {
        return reportedNames;
    }

    public boolean isFilesEnabled() {
        return filesEnabled;
    }

    /** whether the sync reports its events */
    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
