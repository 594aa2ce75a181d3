/*
 * Static checks that return true when the caller should stop: a missing permission, an expired or
 * unreadable timestamp, or an oversized cache file.
 */
package com.huawei.hms.mlkit.o;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import quanodor.StringDecryptor;

/**
 * 权限、过期时间与文件大小检查工具类
 */
public final class l {

    /**
     * A null context counts as a missing permission.
     */
    public static boolean a(Context context, String permission) {
        if (context == null) {
            return true;
        }
        // 检查是否缺少相应的权限
        int result;
        // checkSelfPermission exists only from API 23 on, so older versions ask the
        // PackageManager.
        if (Build.VERSION.SDK_INT < 23) {
            result = context.getPackageManager().checkPermission(permission, context.getPackageName());
        } else {
            result = context.checkSelfPermission(permission);
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return true;
        }
        return false;
    }

    /**
     * Expired when value is empty or unparseable, or when deviation − loadTime > expires; e.g.
     * "1000", 5000 and 3000 give 4000 > 3000, which is true, and a difference exactly equal to
     * expires is not expired.
     */
    public static boolean a(String value, long deviation, long expires) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }

        long loadTime;
        try {
            loadTime = Long.parseLong(value);
        } catch (NumberFormatException ex) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return true;
        }
        return deviation - loadTime > expires;
    }


    public static boolean a(Context context, String prefsName, int fileLimitBytes) {
        prefsName = bc.a(context, prefsName) + StringDecryptor.decrypt("");
        File file = new File(context.getFilesDir(), StringDecryptor.decrypt("").concat(String.valueOf(prefsName)));
        // File.length() returns 0 for a missing file, so a missing file passes the check.
        long fileBytes = file.length();
        if (fileBytes > fileLimitBytes) {
            String format = StringDecryptor.decrypt("");
            as.b(StringDecryptor.decrypt(""), String.format(format, fileBytes, fileLimitBytes));
            return true;
        }
        return false;
    }
}
