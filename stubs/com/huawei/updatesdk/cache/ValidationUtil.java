// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.cache;

public class ValidationUtil {
    public static Object isValid(String p0) {
        return null;
    }
}
