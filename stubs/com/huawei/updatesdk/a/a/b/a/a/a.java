// Stand-in for the update SDK's logger under its obfuscated name (a info, c warning, d error; to the Android log).
package com.huawei.updatesdk.a.a.b.a.a;

import android.util.Log;

public class a {
    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
