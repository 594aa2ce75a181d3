/*
 * Static helpers over Android shared preferences that read and write long and string values and
 * remove keys. Every accessor resolves its preference file through c(). c() uses a file name that
 * a() builds from the given name, the package name and, when c_2.e returns a non-empty value, a
 * suffix from that value. When the context is null or the name or key is empty, readers return -1
 * or the caller's default, and writers return without writing.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

import quanodor.StringDecryptor;

public final class bc {
    /**
     * -1 doubles as the missing marker, so a stored -1 cannot be told apart from an absent key.
     */
    public static long a(Context context, String name, String key) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return -1;
        }
        SharedPreferences preferences = c(context, name);
        if (preferences != null) {
            return preferences.getLong(key, -1);
        }
        return -1;
    }

    /**
     * Unlike the other public methods, this one does not check context for null before calling
     * getPackageName.
     */
    public static String a(Context context, String name) {
        String packageName = context.getPackageName();
        String suffix = c_2.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(suffix)) {
            return StringDecryptor.decrypt("").concat(String.valueOf(name)).concat(StringDecryptor.decrypt("")).concat(String.valueOf(packageName));
        }
        return StringDecryptor.decrypt("").concat(String.valueOf(name)).concat(StringDecryptor.decrypt("")).concat(String.valueOf(packageName)).concat(StringDecryptor.decrypt("")).concat(String.valueOf(suffix));
    }

    /**
     * commit writes synchronously, and its boolean result is ignored, so a failed write is not
     * reported to the caller.
     */
    public static void a(Context context, String name, String key, long value) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        SharedPreferences preferences = c(context, name);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static void a(Context context, String name, String key, String value) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        SharedPreferences preferences = c(context, name);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Removes the given keys, or clears the whole file when no key is given.
     */
    public static void a(Context context, String name, String... keys) {
        if (context == null || TextUtils.isEmpty(name)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        SharedPreferences preferences = c(context, name);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Calling with no keys clears every entry in the file. keys must not be null, because
            // its length is read directly.
            if (keys.length == 0) {
                editor.clear();
                editor.commit();
                return;
            }
            // Each removed key is committed separately, and keys that are not present are skipped.
            for (String key : keys) {
                if (preferences.contains(key)) {
                    editor.remove(key);
                    editor.commit();
                }
            }
        }
    }

    public static String b(Context context, String name, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return defaultValue;
        }
        SharedPreferences preferences = c(context, name);
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Has no argument checks and no fallback, so the context must be non-null and c() must return
     * a non-null preferences object.
     */
    public static Map<String, ?> b(Context context, String name) {
        return c(context, name).getAll();
    }

    private static SharedPreferences c(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(a(context, name), 0);
    }
}
