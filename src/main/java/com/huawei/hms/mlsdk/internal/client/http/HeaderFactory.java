/*
 * Builds the common request parameters for ML service calls from the application context and
 * settings. It combines a fresh random UUID per call, the app id, package name, country code,
 * certificate fingerprint, API key and SDK version, plus fixed values. Settings come from the
 * MLApplication when it has them, otherwise from the app's resources, and are read once at
 * construction. ServiceFactory later reads them back through getSetting and getContext.
 */
package com.huawei.hms.mlsdk.internal.client.http;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.internal.client.CountryCodeBean;

import java.util.Map;
import java.util.UUID;

import quanodor.StringDecryptor;

public final class HeaderFactory {

    private final Context context;

    private final MLApplicationSetting setting;

    /**
     * The setting is resolved once here; a null getAppSetting falls back to
     * MLApplicationSetting.fromResource, and since the field is final, resources are not read
     * again later.
     */
    public HeaderFactory(MLApplication application) {

        context = application.getAppContext();
        if (application.getAppSetting() != null) {
            setting = application.getAppSetting();
        } else {
            setting = MLApplicationSetting.fromResource(context);
        }
    }

    /**
     * Writes each parameter into the given builder and returns the builder's own map through
     * build, so the returned map and the builder share the same entries.
     */
    public Map<String, String> buildHeaders(Request2.Builder builder) {

        UUID uuid = UUID.randomUUID();
        builder.addParam(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        builder.addParam(StringDecryptor.decrypt(""), String.valueOf(uuid));
        builder.addParam(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        builder.addParam(StringDecryptor.decrypt(""), setting.getAppId());
        // The app id is written twice, once under each key passed on these two lines.
        builder.addParam(StringDecryptor.decrypt(""), setting.getAppId());
        builder.addParam(StringDecryptor.decrypt(""),
            setting.getPackageName());
        // The country code is looked up again on every call, with false as CountryCodeBean's
        // second argument.
        builder.addParam(StringDecryptor.decrypt(""),
            new CountryCodeBean(context, false).getCountryCode());
        builder.addParam(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        builder.addParam(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        builder.addParam(StringDecryptor.decrypt(""),
            setting.getCertFingerprint());
        builder.addParam(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + setting.getApiKey());
        builder.addParam(StringDecryptor.decrypt(""),
            setting.getMLSdkVersion());
        return builder.build().getParams();
    }

    public Context getContext() {
        return context;
    }

    public MLApplicationSetting getSetting() {
        return setting;
    }
}
