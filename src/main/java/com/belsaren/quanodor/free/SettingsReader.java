/*
 * Settings provider installed by AppInitializer.initSettings. It ignores the Context and passes
 * the key and fallback straight to CacheUtils for the lookup.
 */
package com.belsaren.quanodor.free;

import android.content.Context;

import defPackage.CacheUtils;

import quanodor.ConfigProviderHolder;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SettingsReader implements ConfigProviderHolder.ConfigProvider {
    SettingsReader() {}

    @Override
    public String getString(Context context, String key, String fallback) {
        // The context is null-checked but unused. A null context, key or fallback throws before
        // any lookup.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fallback, StringDecryptor.decrypt(""));
        return CacheUtils.Companion.getString(key, fallback);
    }

    @Override
    public int getInt(Context context, String key, int fallback) {
        // The int fallback is primitive, so only the context and key need null checks.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        return CacheUtils.Companion.getInt(key, fallback);
    }
}
