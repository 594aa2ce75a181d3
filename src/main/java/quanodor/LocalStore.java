/*
 * Static lookups into ConfigManager's configuration: each call resolves the group by abbr and then
 * the RequestConfig by key at call time, with no caching. When the group, the config or its extra
 * params is missing, text getters return an empty string and flag getters return false instead of
 * failing.
 */
package quanodor;

public abstract class LocalStore {

    public static String getText(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null ? mp.getText() : "";
    }

    public static String getLabel(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null ? mp.getLabel() : "";
    }

    public static String getTitleText(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null ? mp.getTitleText() : "";
    }

    public static String getDescriptionText(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null ? mp.getDescriptionText() : "";
    }

    /**
     * Reads the flag from the RequestConfig itself rather than its extra params, so it works even
     * when extra params are absent.
     */
    public static boolean isCompressed(String abbr, String key) {
        boolean result = false;
        ConfigGroup mg = ConfigManager.getInstance().getConfigGroup(abbr);
        if (mg != null) {
            RequestConfig mc = mg.getConfig(key);
            if (mc != null) {
                result = mc.isCompressed();
            }
        }
        return result;
    }

    /**
     * Config-level flag; isExtraEnabled reads the flag of the same name from the extra params
     * instead, and the two can differ.
     */
    public static boolean isEnabled(String abbr, String key) {
        boolean result = false;
        ConfigGroup mg = ConfigManager.getInstance().getConfigGroup(abbr);
        if (mg != null) {
            RequestConfig mc = mg.getConfig(key);
            if (mc != null) {
                result = mc.isEnabled();
            }
        }
        return result;
    }

    public static boolean isActive(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        // Short-circuit keeps a missing extra-params object from being dereferenced and reports it
        // as false.
        return mp != null && mp.isActive();
    }

    public static boolean isVisible(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null && mp.isVisible();
    }

    public static boolean isRequired(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null && mp.isRequired();
    }

    public static boolean isExtraEnabled(String abbr, String key) {
        ExtraParams mp = findExtraParams(abbr, key);
        return mp != null && mp.isEnabled();
    }

    /**
     * Shared by the extra-param getters; returns null if the group or config is absent, otherwise
     * whatever getExtraParams gives, which the callers also check for null.
     */
    private static ExtraParams findExtraParams(String abbr, String key) {
        ConfigGroup mg = ConfigManager.getInstance().getConfigGroup(abbr);
        if (mg != null) {
            RequestConfig mc = mg.getConfig(key);
            if (mc != null) {
                return mc.getExtraParams();
            }
        }
        return null;
    }
}
