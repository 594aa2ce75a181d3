// Stand-in for the update SDK's user agent under its plain name: the copy's service/d/a/a builds it.
package com.huawei.updatesdk.service.d.a;

public class UserAgentHelper {
    public static String getUserAgent() {
        return a.a();
    }
}
