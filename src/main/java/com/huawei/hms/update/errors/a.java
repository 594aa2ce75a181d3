/*
 * Sends every log message to the Android log with a prefixed tag, then passes both setup and log
 * calls to the field a when it is set.
 */
package com.huawei.hms.update.errors;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.support.log.b;

import quanodor.StringDecryptor;

public class a implements b {

    private b a;

    @Override
    public void a(Context context, String sdkName) {
        if (a != null) {
            a.a(context, sdkName);
        }
    }

    @Override
    public void a(String sdkName, int level, String tag, String msg) {
        Log.println(level, StringDecryptor.decrypt("") + tag, msg);
        if (a != null) {
            a.a(sdkName, level, tag, msg);
        }
    }
}
