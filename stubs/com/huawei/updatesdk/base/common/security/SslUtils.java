// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.base.common.security;

public class SslUtils {
    public static Object getSslSocketFactory(Object p0) {
        return null;
    }
}
