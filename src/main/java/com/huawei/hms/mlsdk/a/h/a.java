package com.huawei.hms.mlsdk.a.h;

import android.os.SystemClock;

import com.huawei.hms.ml.common.base.SmartLog;

import quanodor.StringDecryptor;

public class a {
    private static final String a_10 = a.class.getSimpleName();

    private long b = 0 - 1;

    private a() {
    }

    private static final class a_2 {
        private static final a a = new a();
    }

    public static a a() {
        return a_2.a;
    }

    /**
     * Tells whether a call comes within three seconds of the last accepted one.
     *
     * @return true if the call should be throttled
     */
    public synchronized boolean b() {
        // 这个时间无法由client端定制。
        if (SystemClock.elapsedRealtime() - b < 3 * 1000) {
            return true;
        }
        b = SystemClock.elapsedRealtime();
        SmartLog.i(a_10, StringDecryptor.decrypt("") + b);
        return false;
    }
}
