/*
 * Wraps a permission check and one settings flag lookup. checkPermission asks the context about
 * the current pid and uid. If that call throws, it reports denied only under the runtime
 * permission model and granted otherwise.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class PermissionUtils2 {

    public static int checkPermission(Context context, String permission) {
        // A null permission throws IllegalArgumentException before any lookup.
        if (permission == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        int granted = PackageManager.PERMISSION_GRANTED;
        try {
            granted = context.checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Exception e) {
            // Example: targeting 23 on an API 23 device gives denied; targeting 22 keeps granted.
            if (isRuntimePermissionModel(context)) {
                granted = PackageManager.PERMISSION_DENIED;
            }
        }
        return granted;
    }

    public static boolean isAdbEnabled(Context context) {
        // Settings.Global exists from API 17, so older devices read Settings.System. A missing
        // setting defaults to 0 and yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0) == 1;
        } else {
            return Settings.System.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0) == 1;
        }
    }

    public static boolean isRuntimePermissionModel(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
