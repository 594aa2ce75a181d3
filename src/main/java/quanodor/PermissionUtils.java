/*
 * Reports whether the app, or an IPC caller it serves, holds a permission.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission, Context context) {
        try {
            // Any exception counts as not granted.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
