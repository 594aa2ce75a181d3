// Stand-in for the HMS network kit's logger: lines go to the Android log; a message with arguments is a format.
package com.huawei.hms.framework.common;

import android.util.Log;

import java.util.IllegalFormatException;

public class Logger {
    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, text(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public static void w(String tag, String msg, Throwable error) {
        Log.w(tag, String.valueOf(msg), error);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    private static String text(String msg, Object[] args) {
        if (msg == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
