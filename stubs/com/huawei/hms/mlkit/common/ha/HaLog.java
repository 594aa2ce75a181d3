// Stand-in for the ML kit's HiAnalytics log helper: info and error lines go to the Android log.
package com.huawei.hms.mlkit.common.ha;

import android.util.Log;

public final class HaLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
