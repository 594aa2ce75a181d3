/*
 * Builds a descriptive client string by formatting a name together with the app package, app
 * version, OS release, device model, a fixed value from a() and an optional value. Without a
 * context it falls back to a shorter format holding only the name and a().
 */
package com.huawei.hms.framework.network.grs.c;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;

import java.util.Locale;

import static quanodor.StringDecryptor.decrypt;

public class a_2 {

    public static String a() {
        return decrypt("");
    }

    /**
     * Returns the app's versionName, or an empty string when context is null or the package lookup
     * fails.
     */
    public static String a(Context context) {
        if (context == null) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(decrypt(""), "", e);
        }

        return "";
    }

    public static String a(Context context, String name, String optionalValue) {

        if (context == null) {
            // Without a context the package and device details are unavailable, so only a() fills
            // the pattern.
            return String.format(Locale.ROOT, name + decrypt(""), a());
        }

        String pkgName = context.getPackageName();
        String appVersion = a(context);
        String osVersion = Build.VERSION.RELEASE;
        String mobModel = Build.MODEL;

        // The pattern takes its six arguments in this order; an empty optionalValue is replaced by
        // a fixed default text.
        String format = String.format(Locale.ROOT,
            decrypt("") + name + decrypt(""),
            pkgName, appVersion, osVersion, mobModel, a_2.a(), TextUtils.isEmpty(optionalValue) ? decrypt("") : optionalValue);

        return format;
    }

    /**
     * Delegates straight to the three-argument a.
     */
    public static String b(Context context ,String name, String optionalValue){
        return  a( context ,name, optionalValue);
    }
}
