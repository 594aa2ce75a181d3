// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class StringUtils {
    public static Object anonymizeMessage(String p0) {
        return null;
    }
    public static String byte2Str(byte[] p0) {
        return null;
    }
}
