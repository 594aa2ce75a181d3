// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class IoUtils {
    public static void closeSecure(java.io.InputStream p0) {
}
    public static byte[] toByteArray(java.io.InputStream p0) {
        return null;
    }
}
