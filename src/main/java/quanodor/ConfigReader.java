/*
 * Reads two integer intervals from cached config. The defaults are 20 and 60, and a negative
 * stored value also falls back to the default.
 */
package quanodor;

import defPackage.CacheUtils;

// 配置读取
// 从 CacheUtils 中读
public final class ConfigReader {

    private static final String configGroup = StringDecryptor.decrypt("");
    private static final String firstKey = StringDecryptor.decrypt("");
    private static final String secondKey = StringDecryptor.decrypt("");

    public static final ConfigReader INSTANCE = new ConfigReader();
    private ConfigReader() { }

    public static final int getFirstInterval() {
        int value = CacheUtils.companion.getIntWithDefault(configGroup, firstKey, 20);
        // A stored -5 returns 20, and a stored 0 returns 0 unchanged.
        return value < 0 ? 20 : value;
    }

    public static final int getSecondInterval() {
        int value = CacheUtils.companion.getIntWithDefault(configGroup, secondKey, 60);
        return value < 0 ? 60 : value;
    }
}
