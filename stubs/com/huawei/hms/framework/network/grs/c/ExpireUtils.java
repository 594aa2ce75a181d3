// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.c;

public class ExpireUtils {
    public static boolean isExpired(Long p0) {
        return false;
    }
    public static Object isExpired(Long p0, long p1) {
        return null;
    }
}
