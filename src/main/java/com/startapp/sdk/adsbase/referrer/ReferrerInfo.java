/*
 * Wraps the reply bundle from the referrer service and reads one string and two long fields from
 * it by fixed keys. Bundle.getLong returns 0 when a key is absent, so missing timestamps read as
 * 0.
 */
package com.startapp.sdk.adsbase.referrer;

import android.os.Bundle;

import quanodor.StringDecryptor;

/**
 * 获取应用信息中，指定的额外字段数据
 */
public final class ReferrerInfo {
    private final Bundle data;

    public ReferrerInfo(Bundle bundle) {
        this.data = bundle;
    }

    public final String getInstallReferrer() {
        return data.getString(StringDecryptor.decrypt(""));
    }

    public final long getReferrerClickTimestamp() {
        return data.getLong(StringDecryptor.decrypt(""));
    }

    public final long getInstallBeginTimestamp() {
        return data.getLong(StringDecryptor.decrypt(""));
    }
}
