/*
 * Opens the private SharedPreferences that TemplateRepository uses for its cache save times and
 * the deeplink start time. Its INSTANCE is the initializer of TemplateRepository's kotlin lazy, so
 * this runs once and later reads reuse the same object.
 */
package com.fennomex.camera.lite.home.template.model;

import android.content.Context;
import android.content.SharedPreferences;

import quanodor.DeviceIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class PreferencesProvider extends Lambda implements Function0 {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    PreferencesProvider() {
        super(0);
    }

    public final SharedPreferences getPreferences() {
        Context appContext = DeviceIds.getContext();
        return appContext.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    @Override
    public Object invoke() {
        return getPreferences();
    }
}
