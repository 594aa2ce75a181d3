// Stand-in for the update SDK's service logger (lines go to the Android log).
package com.huawei.updatesdk.service.framework.log.core.impl;

import android.util.Log;

public class Logger2 {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
