/*
 * Reads single fields of a RequestConfig chosen by group and key, falling back to fixed defaults
 * when no entry exists. Every getter goes through findEntry, which asks the ConfigManager
 * singleton for the group and then for the entry, so a missing group and a missing key look the
 * same to callers.
 */
package quanodor;

import java.util.Map;

public abstract class ConfigLookup {

    public static String getPrimaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getAppId() : "";
    }

    public static String getSecondaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getUrl() : "";
    }

    public static String getTertiaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getHost() : "";
    }

    public static String getQuaternaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getUserAgent() : "";
    }

    public static String getQuinaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getContentType() : "";
    }

    public static String getSenaryString(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getToken() : "";
    }

    public static int getIntValueA(String group, String key) {
        RequestConfig config = findEntry(group, key);
        // With no entry the result is 7, for example when the group is unknown; getIntValueB falls
        // back to 10 in the same way.
        return config != null ? config.getSampleRate() : 7;
    }

    public static int getIntValueB(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null ? config.getMaxRetries() : 10;
    }

    public static boolean getFlagTrue(String group, String key) {
        RequestConfig config = findEntry(group, key);
        // A missing entry counts as true here and in getFlagK, but as false in getFlagFalse and
        // isUuidEnabled.
        return config == null || config.isLogEnabled();
    }

    public static boolean getFlagFalse(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null && config.isUploadOnlyWifi();
    }

    public static boolean getFlagK(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config == null || config.isCacheEnabled();
    }

    public static Map<String, String> getMap(String group, String key) {
        RequestConfig config = findEntry(group, key);
        // Unlike the string getters, a missing entry yields null, so callers must check the result
        // before iterating it.
        return config != null ? config.getExtras() : null;
    }

    public static boolean isUuidEnabled(String group, String key) {
        RequestConfig config = findEntry(group, key);
        return config != null && config.isEnabled();
    }

    private static RequestConfig findEntry(String group, String key) {
        // Nothing is cached here; each call repeats the group and entry lookup.
        ConfigGroup g = ConfigManager.getInstance().getConfigGroup(group);
        if (g != null) {
            // A special key falls back to a second entry when the first one is missing
            if (StringDecryptor.decrypt("").equals(key)) {
                RequestConfig result = g.getConfig(StringDecryptor.decrypt(""));
                // The second lookup runs only when the first returns null, so the first entry wins
                // whenever both exist.
                return result == null ? g.getConfig(StringDecryptor.decrypt("")) : result;
            }
            return g.getConfig(key);
        }
        return null;
    }
}
