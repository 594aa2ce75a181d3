/*
 * Builds a string once and caches it: the app's package name, its versionName, a decrypted
 * separator and the device brand.
 */
package com.huawei.updatesdk.service.d.a;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import quanodor.StringDecryptor;

public final class a {

    private static final String a_10 = a.class.getSimpleName();

    private static String b = null;

    private a() {
    }

    /**
     * Returns the cached value once it is set. On NameNotFoundException nothing is cached and null
     * is returned, so the next call tries again.
     */
    public static String a() {
        if (b != null) {
            return b;
        }
        try {
            String packageName = com.huawei.updatesdk.a.b.a.a.a().b().getPackageName();
            PackageInfo pi = com.huawei.updatesdk.a.b.a.a.a().b().getPackageManager().getPackageInfo(com.huawei.updatesdk.a.b.a.a.a().b().getPackageName(), 0);
            if (pi != null) {
                packageName += pi.versionName;
            }
            String brand = Build.BRAND;
            // A null or empty Build.BRAND is replaced by a decrypted default.
            if (TextUtils.isEmpty(brand)) {
                brand = StringDecryptor.decrypt("");
            }
            // For example, package "com.x", version "1.2" and brand "B" give "com.x1.2", then the
            // separator, then "B".
            packageName += StringDecryptor.decrypt("") + brand;
            a(packageName);
            return b;
        } catch (PackageManager.NameNotFoundException e) {
            com.huawei.updatesdk.a.a.b.a.a.a.d(a_10, StringDecryptor.decrypt("") + e.toString());
        }
        return null;
    }

    private static void a(String userAgent) {
        b = userAgent;
    }

}
