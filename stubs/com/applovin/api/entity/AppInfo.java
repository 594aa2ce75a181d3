// Stand-in for the AppLovin SDK copy's request info under the name its callers use (hand-written): the copy's own
// class is com.applovin.api.entity.a (same constructor, obfuscated accessors); this one reads through it.
package com.applovin.api.entity;

import android.content.Context;

public class AppInfo {
    private final a info;

    public AppInfo(Context context, String sdkKey) {
        info = new a(context, sdkKey);
    }

    public String getPlatform() {
        return info.c();
    }

    public String getDeviceModel() {
        return info.d();
    }

    public void setDeviceModel(String model) {
        info.b(model);
    }

    public String getPackageName() {
        return info.e();
    }

    public String getAppName() {
        return info.f();
    }

    public String getAppVersion() {
        return info.g();
    }

    public String getInstallSource() {
        return info.h();
    }

    public String getNetworkType() {
        return info.i();
    }

    public String getAdvertisingId() {
        return info.j();
    }

    public void setAdvertisingId(String advertisingId) {
        info.a(advertisingId);
    }

    public String getSdkKey() {
        return info.k();
    }

    public String getLocale() {
        return info.b();
    }

    public String getCountryCode() {
        return info.a();
    }
}
