/*
 * Checks runtime permissions through PermissionRequester and, when one is not granted, opens
 * PermissionActivity to ask for it. Each method returns true only when it launched that activity,
 * and all three synchronize on the helper instance.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import defPackage.PermissionActivity;
import defPackage.PermissionRequester;
import defPackage.PermissionState;

public class PermissionHelper {

    protected static final String permissionKey = StringDecryptor.decrypt("");

    public synchronized boolean requestPermission(Activity activity, String permission, boolean checkShouldShowRequestPermissionRationale) {
        // The state is checked for a fixed permission name; the permission argument is only
        // forwarded to PermissionActivity.
        PermissionState state = PermissionRequester.from(activity).checkPermission(StringDecryptor.decrypt(""));
        if (PermissionState.GRANTED == state) {
            // Already granted: no activity is started and the result is false.
            return false;
        }
        // Launched with code 0, unlike the code 1 used by requestIfDenied.
        PermissionActivity.start(activity, 0, permission, checkShouldShowRequestPermissionRationale);
        return true;
    }

    public synchronized boolean isPermissionMissing(Context context) {
        PermissionState state = PermissionRequester.from(context).checkPermission(StringDecryptor.decrypt(""));
        // True for any state other than GRANTED.
        return PermissionState.GRANTED != state;
    }

    public synchronized boolean requestIfDenied(Activity activity, String weixin) {
        PermissionRequester permissionRequester = PermissionRequester.from(activity);
        PermissionState firstState = permissionRequester.checkPermission(StringDecryptor.decrypt(""));
        PermissionState secondState = permissionRequester.checkPermission(StringDecryptor.decrypt(""));
        // Both fixed permissions must be granted to skip the request; one missing is enough to
        // launch.
        if (PermissionState.GRANTED == firstState && PermissionState.GRANTED == secondState) {
            return false;
        }
        // Launched with code 1 and the rationale check always on.
        PermissionActivity.start(activity, 1, weixin, true);
        return true;
    }
}
