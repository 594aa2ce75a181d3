/*
 * Looks up string settings in CacheUtils, one static getter per key, all under configNamespace.
 * Each getter passes its key and a default, then returns that same default if the call gives back
 * null. Keys and defaults are static final fields set once when the class initializes, so each
 * getter always reads the same key. Getters 11 and 12 use their own defaults, and the other
 * fifteen share emptyDefault.
 */
package quanodor;

import defPackage.CacheUtils;

/**
 * Remote config string values; each getter falls back to its default when no value is set.
 */
public final class RemoteSettings {
    private static final String reservedKey = StringDecryptor.decrypt("");
    /**
     * Namespace passed to every lookup, so all of these settings come from one CacheUtils
     * namespace.
     */
    private static final String configNamespace = StringDecryptor.decrypt("");
    /**
     * Serves twice in the shared-default getters: as the default handed to CacheUtils and as the
     * value returned in place of null.
     */
    private static final String emptyDefault = StringDecryptor.decrypt("");
    /**
     * Keys are declared out of numeric order, but each getter names its own key field, so their
     * order here does not matter.
     */
    private static final String setting01Key = StringDecryptor.decrypt("");
    private static final String setting02Key = StringDecryptor.decrypt("");
    private static final String setting03Key = StringDecryptor.decrypt("");
    private static final String setting04Key = StringDecryptor.decrypt("");
    private static final String setting05Key = StringDecryptor.decrypt("");
    private static final String setting06Key = StringDecryptor.decrypt("");
    private static final String setting07Key = StringDecryptor.decrypt("");
    private static final String setting08Key = StringDecryptor.decrypt("");
    private static final String setting09Key = StringDecryptor.decrypt("");
    private static final String setting10Key = StringDecryptor.decrypt("");
    private static final String setting13Key = StringDecryptor.decrypt("");
    private static final String setting17Key = StringDecryptor.decrypt("");
    private static final String setting14Key = StringDecryptor.decrypt("");
    private static final String setting15Key = StringDecryptor.decrypt("");
    private static final String setting16Key = StringDecryptor.decrypt("");
    private static final String setting11Key = StringDecryptor.decrypt("");
    private static final String setting12Key = StringDecryptor.decrypt("");
    /**
     * Own fallbacks for settings 11 and 12, handed to CacheUtils and also returned when it gives
     * null.
     */
    private static final String setting11Default = StringDecryptor.decrypt("");
    private static final String setting12Default = StringDecryptor.decrypt("");

    /**
     * Passes emptyDefault to CacheUtils and applies it again when the result is null, so a null
     * result comes back as emptyDefault.
     */
    public static final String getSetting01() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting01Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting02() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting02Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting03() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting03Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting04() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting04Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting05() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting05Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    /**
     * Same pattern as getSetting01 with setting06Key; nothing is cached here, so every call
     * queries CacheUtils again.
     */
    public static final String getSetting06() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting06Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting07() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting07Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting08() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting08Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting09() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting09Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting10() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting10Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    /**
     * Uses setting11Default in place of emptyDefault in both spots, so this getter's fallback
     * differs from the shared one.
     */
    public static final String getSetting11() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting11Key, setting11Default);
        return value == null ? setting11Default : value;
    }

    /**
     * Mirrors getSetting11 with setting12Key and setting12Default.
     */
    public static final String getSetting12() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting12Key, setting12Default);
        return value == null ? setting12Default : value;
    }

    /**
     * Back to the shared emptyDefault pattern, which holds for keys 13 through 17.
     */
    public static final String getSetting13() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting13Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting14() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting14Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting15() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting15Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    public static final String getSetting16() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting16Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }

    /**
     * Last of the shared-default getters; its key field sits between setting13Key and setting14Key
     * in the declarations.
     */
    public static final String getSetting17() {
        String value = CacheUtils.INSTANCE.getString(configNamespace, setting17Key, emptyDefault);
        return value == null ? emptyDefault : value;
    }
}
