// Stand-in for the GRS SDK's expiry checks under their plain name: the copy's c.e holds them.
package com.huawei.hms.framework.network.grs.c;

public class ExpireUtils {
    public static boolean isExpired(Long expireTime) {
        return e.a(expireTime);
    }

    public static boolean isExpired(Long expireTime, long ahead) {
        return e.a(expireTime, ahead);
    }
}
