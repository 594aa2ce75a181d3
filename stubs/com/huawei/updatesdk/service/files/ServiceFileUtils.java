// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.files;

public class ServiceFileUtils {
    public static Object createFile(String p0, String p1) {
        return null;
    }
}
