/*
 * Lazy factory for the FilterRepository preferences: opens one named SharedPreferences file with
 * mode 0, Context.MODE_PRIVATE, where the last server-parse time is kept.
 */
package com.camera.lite.business.filter;

import android.content.SharedPreferences;

import quanodor.DeviceIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class PrefsProvider extends Lambda implements Function0 {
    public static final PrefsProvider instance = new PrefsProvider();

    PrefsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return getPrefs();
    }

    public final SharedPreferences getPrefs() {
        return DeviceIds.getAppContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
}
