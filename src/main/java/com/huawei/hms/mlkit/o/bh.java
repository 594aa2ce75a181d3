/*
 * Static helpers that read device identifiers, returning an empty string instead of throwing when
 * a value cannot be obtained. a() fetches a value through a reflective static call. c() asks
 * TelephonyManager for the device id. d() uses Build.SERIAL and falls back to Build.getSerial
 * through e() when that field is empty or matches a marker string. Both c() and e() first pass the
 * context to l.a and return empty when it answers true.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.y;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import java.lang.reflect.InvocationTargetException;

import quanodor.StringDecryptor;

public final class bh extends y {
    /**
     * Reads a value through a reflective static call; on failure the error is logged
     * and an empty string is returned.
     */
    public static String a() {
        String value = "";
        String tag;
        String message;
        try {
            // invoke(null) calls a static method with no arguments. A non-String result throws
            // ClassCastException, which none of the handlers below catch.
            value = (String) Class.forName(StringDecryptor.decrypt("")).getMethod(StringDecryptor.decrypt("")).invoke(null);
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return value;
        } catch (ClassNotFoundException e) {
            tag = StringDecryptor.decrypt("");
            // Each handler only picks a tag. message stays empty and is passed to the decrypt call
            // after the try block.
            message = "";
        } catch (AndroidRuntimeException e) {
            tag = StringDecryptor.decrypt("");
            message = "";
        } catch (NoSuchMethodException e) {
            tag = StringDecryptor.decrypt("");
            message = "";
        } catch (IllegalAccessException e) {
            tag = StringDecryptor.decrypt("");
            message = "";
        } catch (IllegalArgumentException e) {
            tag = StringDecryptor.decrypt("");
            message = "";
        } catch (InvocationTargetException e) {
            tag = StringDecryptor.decrypt("");
            message = "";
        }
        as.c(tag, StringDecryptor.decrypt(message));
        return value;
    }

    public static String c(Context context) {
        if (l.a(context, StringDecryptor.decrypt(""))) {
            return "";
        }
        String deviceId = "";
        try {
            // getSystemService(Class) is available from API 23. A null manager leaves the result
            // empty, and so does the SecurityException getDeviceId throws when the phone-state
            // permission is missing.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TelephonyManager.class);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return deviceId;
    }

    public static String d(Context context) {
        String serial = Build.SERIAL;
        // An empty field, or one that matches the marker ignoring case, triggers the lookup in
        // e().
        if (TextUtils.isEmpty(serial) || serial.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            return e(context);
        }
        return serial;
    }

    private static String e(Context context) {
        as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String serial = "";
        // A null context returns empty before l.a is consulted.
        if (context == null) {
            return "";
        }
        if (l.a(context, StringDecryptor.decrypt(""))) {
            return "";
        }
        try {
            // Build.getSerial exists only from API 26, so on older versions the result stays
            // empty.
            if (Build.VERSION.SDK_INT >= 26) {
                serial = Build.getSerial();
            }
        } catch (SecurityException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return serial;
    }
}
