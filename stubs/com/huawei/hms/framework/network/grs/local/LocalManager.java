// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.local;

public class LocalManager {
    public static Object getInstance(String p0) {
        return null;
    }
}
