// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.util;

public class ValueUtil {
    public static String valueOf(String p0) {
        return null;
    }
    public static Integer valueOf(int p0) {
        return null;
    }
}
