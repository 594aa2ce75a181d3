// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.utils;

public class FileUtil {
    public static boolean verifyHash(Object p0, java.io.File p1) {
        return false;
    }
}
