// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.b.a;

public class ConfigLoader {
    public static Object load(android.content.Context p0) {
        return null;
    }
}
