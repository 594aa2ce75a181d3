// Stand-in for the update SDK's null-safe values: a missing text is empty.
package com.huawei.updatesdk.service.util;

public class ValueUtil {
    public static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public static Integer valueOf(int value) {
        return value;
    }
}
