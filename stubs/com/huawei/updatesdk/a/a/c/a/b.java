// Stand-in for the update SDK's device settings: a system property (android.os.SystemProperties), or the default.
package com.huawei.updatesdk.a.a.c.a;

import android.text.TextUtils;

public class b {
    public static String a(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null || TextUtils.isEmpty(value.toString()) ? defaultValue : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }

    public static int a(String key, int defaultValue) {
        try {
            return Integer.parseInt(a(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
