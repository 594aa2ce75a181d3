// Stand-in for the update SDK's log output (lines go to the Android log).
package com.huawei.updatesdk.support.common.log.core.output;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable error) {
        Log.w(tag, String.valueOf(msg), error);
    }
}
