/*
 * Supplies the four keys KeyRegistry reads once AppInitializer.registerCallbacks installs this
 * object. Each getter computes its string afresh from StringDecryptor on every call, with no
 * caching.
 */
package com.belsaren.quanodor.free;

import quanodor.KeyConfig;
import quanodor.StringDecryptor;

public final class ConfigProvider extends KeyConfig {
    ConfigProvider() {}

    @Override
    public String getFirstKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSecondKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getThirdKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getFourthKey() {
        return StringDecryptor.decrypt("");
    }
}
