// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class NetworkUtil {
    public static Object getNetworkType(android.content.Context p0) {
        return null;
    }
}
