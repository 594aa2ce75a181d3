/*
 * Builds two URLs by joining the base value from RemoteSettings.getSetting05() with a string
 * looked up through CacheUtils. Both URLs share the first lookup argument and differ in the other
 * two.
 */
package quanodor;

import defPackage.CacheUtils;

public final class UrlBuilder {
    /**
     * All five parts are resolved once, when the class loads.
     */
    private static final String PART_1 = StringDecryptor.decrypt("");
    private static final String PART_2 = StringDecryptor.decrypt("");
    private static final String PART_3 = StringDecryptor.decrypt("");
    private static final String PART_4 = StringDecryptor.decrypt("");
    private static final String PART_5 = StringDecryptor.decrypt("");

    public static final String buildUrl() {
        return RemoteSettings.getSetting05() + CacheUtils.companion.getStringWithDefault(PART_1, PART_2, PART_3);
    }

    public static final String buildAltUrl() {
        return RemoteSettings.getSetting05() + CacheUtils.companion.getStringWithDefault(PART_1, PART_4, PART_5);
    }
}
