/*
 * Holds the on/off switch and minimum level used by the logging facade, and writes each message to
 * Android's log under one fixed tag, with the caller's tag folded into the message text.
 */
package com.huawei.hms.mlkit.o;

import android.util.Log;

import quanodor.StringDecryptor;

public final class at {
    /**
     * Off until as.a() sets it; while false, a(int) rejects every level.
     */
    boolean a = false;
    /**
     * Minimum priority in Log numbering: default 4 (INFO), lowered to 3 by as.a().
     */
    int b = 4;

    public static void a(final int level, final String tag, final String msg) {
        final StringBuilder buf = new StringBuilder();
        // The caller's tag becomes a prefix of the body, joined by a separator, and the whole line
        // is logged under the shared tag held in prefix.
        buf.append(tag).append(StringDecryptor.decrypt("")).append(msg);
        final String prefix = StringDecryptor.decrypt("");
        b(level, prefix, buf.toString());
    }

    private static void b(final int level, final String tag, final String s) {
        // Levels outside DEBUG to ERROR, such as VERBOSE (2), fall to default and are logged at
        // info.
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, s);
                break;
            case Log.INFO:
                Log.i(tag, s);
                break;
            case Log.WARN:
                Log.w(tag, s);
                break;
            case Log.ERROR:
                Log.e(tag, s);
                break;
            default:
                Log.i(tag, s);
                break;
        }
    }

    public final boolean a(final int v) {
        // Example: with a true and b 3, a(3) is true and a(2) is false; with a false every call
        // returns false.
        return a && v >= b;
    }
}
