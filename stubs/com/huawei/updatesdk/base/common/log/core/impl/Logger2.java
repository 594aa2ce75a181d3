// Stand-in for the update SDK's logger (debug lines go to the Android log).
package com.huawei.updatesdk.base.common.log.core.impl;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
