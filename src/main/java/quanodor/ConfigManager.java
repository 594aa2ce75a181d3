/*
 * Process-wide registry. One lazily created instance holds the AppInfo that other classes read and
 * update, while config groups live in a static map keyed by token. getInstance checks for an
 * instance without a lock, then creates it inside the synchronized init, which checks again so
 * only one instance is built.
 */
package quanodor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigManager {
    private static ConfigManager instance;
    /**
     * Static and shared by all callers; putConfigGroup replaces any group already stored under the
     * same token.
     */
    static Map<String, ConfigGroup> configGroups = new HashMap<>();
    private AppInfo appInfo = new AppInfo();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            init();
        }

        return instance;
    }

    /** Reporting of the permission requests. */
    public static PermissionEventLogger getSettings() {
        return PermissionEventLogger.INSTANCE;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new ConfigManager();
        }

    }

    public ConfigGroup getConfigGroup(String token) {
        return configGroups.get(token);
    }

    public void putConfigGroup(String token, ConfigGroup group) {
        configGroups.put(token, group);
    }

    /**
     * Returns HashMap's live key view, not a copy: later puts show up in it, and removing a key
     * from it removes that group.
     */
    public Set<String> getGroupKeys() {
        return configGroups.keySet();
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }
}
