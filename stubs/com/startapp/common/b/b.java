// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.common.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class b {
    /** Log tag of a class. */
    public static String a(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** Whether the app holds a permission. */
    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether a package is installed with at least the given version code. */
    public static boolean a(Context context, String packageName, int minVersionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= minVersionCode;
        } catch (Exception e) {
            return false;
        }
    }

    public static void a(InputStream stream) {
        IOUtils.closeQuietly(stream);
    }

    public static void a(OutputStream stream) {
        IOUtils.closeQuietly(stream);
    }
}
