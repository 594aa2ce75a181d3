// Replacement for the analytics library's remote-config reader: the app's cloud config values.
package org.alex.analytics;

import defPackage.CacheUtils;

public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return CacheUtils.getLong(key, defaultValue);
    }
}
