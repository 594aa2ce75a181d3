/*
 * Reads the feature's remote settings from a single namespace through CacheUtils, passing a
 * default for each key. The server URL joins a prefix from RemoteSettings with a suffix from this
 * namespace. Batch sizes outside their allowed range go back to the default instead of being
 * clipped to the nearest limit.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfig {
    private static final String batchAKey;
    private static final String batchBKey;
    private static final String batchCKey;
    private static final String configNamespace;
    private static final String enabledKey;
    private static final String hostKey;
    private static final String pathKey;
    private static final String refreshKey;
    private static final String retryKey;
    private static final String spareKey;
    private static final String ttlKey;

    static {
        configNamespace = StringDecryptor.decrypt("");
        hostKey = StringDecryptor.decrypt("");
        pathKey = StringDecryptor.decrypt("");
        ttlKey = StringDecryptor.decrypt("");
        refreshKey = StringDecryptor.decrypt("");
        retryKey = StringDecryptor.decrypt("");
        enabledKey = StringDecryptor.decrypt("");
        batchAKey = StringDecryptor.decrypt("");
        batchBKey = StringDecryptor.decrypt("");
        spareKey = StringDecryptor.decrypt("");
        batchCKey = StringDecryptor.decrypt("");
    }

    private static final String getHOSTPREFIX() {
        return RemoteSettings.getSetting05();
    }

    private static final String getHOSTSUFFIX() {
        // The value of pathKey is passed as the fallback argument, so that string is used as the
        // suffix when the host key has no stored value.
        String suffix = defPackage.CacheUtils.companion.getStringWithDefault(configNamespace, hostKey, pathKey);
        if (suffix == null) {
            Intrinsics.throwNpe();
        }
        return suffix;
    }

    public static final String getServerUrl() {
        // Plain concatenation with no separator added. This string also begins every cache key in
        // ItemLoader, so changing either part changes all keys.
        return getHOSTPREFIX() + getHOSTSUFFIX();
    }

    public static final int getCacheTtlMinutes() {
        return defPackage.CacheUtils.companion.getInt(configNamespace, ttlKey, 60);
    }

    public static final int getRefreshMinutes() {
        return defPackage.CacheUtils.companion.getInt(configNamespace, refreshKey, 60);
    }

    public static final int getRetryLimit() {
        return defPackage.CacheUtils.companion.getInt(configNamespace, retryKey, 1);
    }

    public static final boolean isFeatureEnabled() {
        // Only a stored value of exactly 1 enables the feature; the default 0 and any other value
        // leave it off.
        if (defPackage.CacheUtils.companion.getInt(configNamespace, enabledKey, 0) == 1) {
            return true;
        }
        return false;
    }

    public static final int getBatchSizeA() {
        int size = defPackage.CacheUtils.companion.getInt(configNamespace, batchAKey, 3);
        // Values from 1 to 20 pass through, and anything else becomes 3: a stored 25 gives 3, not
        // 20, a stored 0 gives 3, and a stored 7 gives 7.
        return (size < 1 || size > 20) ? 3 : size;
    }

    public static final int getBatchSizeB() {
        int size = defPackage.CacheUtils.companion.getInt(configNamespace, batchBKey, 5);
        return (size < 1 || size > 20) ? 5 : size;
    }

    public static final int getBatchSizeC() {
        int size = defPackage.CacheUtils.companion.getInt(configNamespace, batchCKey, 2);
        // Wider range, 1 to 99, with 2 as the fallback.
        return (size < 1 || size > 99) ? 2 : size;
    }
}
