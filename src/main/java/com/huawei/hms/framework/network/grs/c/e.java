/*
 * Tells whether a cache expiry time, measured on the System.currentTimeMillis clock, has passed. A
 * null expiry always counts as expired. The two-argument form compares against now plus a margin,
 * so entries close to expiry are treated as already expired.
 */
package com.huawei.hms.framework.network.grs.c;

import com.huawei.hms.framework.common.Logger;

import static quanodor.StringDecryptor.decrypt;

public class e {

    private static final String a = e.class.getSimpleName();

    public static boolean a(Long expire) {
        boolean isCacheExpired = true;

        if (expire == null) {
            Logger.v(a, decrypt(""));
        } else {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // An expiry exactly equal to now still counts as fresh because the test is >= 0.
                if ((expire - currentTimeMillis) >= 0) {
                    Logger.v(a, decrypt(""));
                    isCacheExpired = false;
                } else {
                    Logger.v(a, decrypt(""));
                }
            } catch (NumberFormatException e) {
                Logger.v(a, decrypt(""));
            }
        }

        return isCacheExpired;
    }

    /**
     * Example: expire = now + 5000 with appendTimeMills = 10000 gives -5000, so the entry counts
     * as expired; with a margin of 3000 it is still fresh.
     */
    public static boolean a(Long expire, long appendTimeMills) {
        boolean isCacheExpired = true;

        if (expire == null) {
            Logger.v(a, decrypt(""));
        } else {
            try {
                long currentTimeMillis = System.currentTimeMillis() + appendTimeMills;
                if ((expire - currentTimeMillis) >= 0) {
                    Logger.v(a, decrypt(""));
                    isCacheExpired = false;
                }
            } catch (NumberFormatException e) {
                Logger.v(a, decrypt(""));
            }
        }

        return isCacheExpired;
    }
}
