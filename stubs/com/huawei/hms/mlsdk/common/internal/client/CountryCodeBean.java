// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.common.internal.client;

public class CountryCodeBean {
    public CountryCodeBean(android.content.Context p0, boolean p1) {
    }
    public CountryCodeBean() {
    }
    public static String getCountryCode() {
        return null;
    }
}
