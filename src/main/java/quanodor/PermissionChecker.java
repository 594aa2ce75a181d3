/*
 * Checks a permission the way the platform check does, then also checks the matching app-op. It
 * returns 0 when granted, -1 when the permission is denied or no package is found, and -2 when the
 * app-op is refused. The self and calling variants fill in the pid, uid and package for this
 * process or for the current Binder caller.
 */
package quanodor;

import android.content.Context;
import android.os.Binder;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionChecker {
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        // -1 is PackageManager.PERMISSION_DENIED, and a denied permission returns without looking
        // at app-ops.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        } else {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A permission with no app-op counts as granted once the permission itself is.
            if (op == null) {
                return 0;
            } else {
                // With no package name, the first package sharing the uid is used. A uid with no
                // packages counts as denied.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }

                    packageName = packages[0];
                }

                // Only AppOpsManager.MODE_ALLOWED (0) maps to granted. Any other mode, such as
                // ignored or errored, maps to -2.
                if (AppOpsManagerCompat.noteProxyOp(context, op, packageName) != 0) {
                    return -2;
                } else {
                    return 0;
                }
            }
        }
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

    public static int checkCallingPermission(Context context, String permission) {
        String packageName = null;
        // A package name is supplied only when the caller is this process. For other callers it is
        // looked up from the calling uid.
        if (Binder.getCallingPid() == Process.myPid()) {
            packageName = context.getPackageName();
        }

        return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }
}
