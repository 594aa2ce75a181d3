// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.provider.query;

public class NetworkUtil2 {
    public static java.net.Proxy createProxy() {
        return null;
    }
    public static java.net.Proxy getProxy(android.content.Context p0) {
        return null;
    }
    public static Object isProxyNeeded(Object p0) {
        return null;
    }
}
