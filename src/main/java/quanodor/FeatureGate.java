package quanodor;

import defPackage.CacheUtils;

/** Feature switches and limits from remote config; each falls back to its default when the config has none. */
public final class FeatureGate {
    private static final String NAMESPACE = "feature";

    private static int getInt(String key, int defValue) {
        return CacheUtils.companion.getIntWithDefault(NAMESPACE, key, defValue);
    }

    private static String getString(String key) {
        String value = CacheUtils.companion.getStringWithDefault(NAMESPACE, key, "");
        return value == null ? "" : value;
    }

    public static boolean isEnabled() {
        return getInt("enabled", 1) == 1;
    }

    public static boolean isPhoneLoginEnabled() {
        return getInt("phone_login", 1) == 1;
    }

    public static boolean isPhoneRegisterEnabled() {
        return getInt("phone_register", 1) == 1;
    }

    public static int getLayoutModeIndex() {
        return getInt("layout_mode", 0);
    }

    public static String getMarketLinkSuffix() {
        return getString("market_link_suffix");
    }

    public static String getDownloadLinkSuffix() {
        return getString("download_link_suffix");
    }

    /** Hours that the template list stays cached. */
    public static int getCacheHours(int defValue) {
        return getInt("template_cache_hours", defValue);
    }

    /** Hours that the filter list stays cached. */
    public static int getHours(int defValue) {
        return getInt("filter_cache_hours", defValue);
    }

    /** Hours that a material pack stays cached. */
    public static int getValue(int defValue) {
        return getInt("pack_cache_hours", defValue);
    }

    /** Hours between material pack refreshes. */
    public static int getIntervalHours(int defValue) {
        return getInt("pack_interval_hours", defValue);
    }

    public static int resolveLimit(int defValue) {
        return getInt("reward_limit", defValue);
    }

    public static int getRewardAmount(int defValue) {
        return getInt("reward_amount", defValue);
    }
}
