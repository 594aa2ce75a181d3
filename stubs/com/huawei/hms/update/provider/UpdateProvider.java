// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.update.provider;

public class UpdateProvider {
    public static java.io.File getLocalFile(android.content.Context p0, String p1) {
        return null;
    }
}
