/*
 * Shows the system permission dialog for one pending request and passes the answer on. onCreate
 * reads the request id and the permission list from the intent and calls requestPermissions.
 * onRequestPermissionsResult sorts each permission into granted, denied or never-ask and then
 * looks up the request's target in PendingRequests. A PermissionCallback target gets interface
 * calls; any other non-null target has its annotated methods invoked through PermissionUtil. Both
 * the empty-list path and the result path end in done.
 */
package defPackage;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import quanodor.CountedMethod;
import quanodor.LoggedMethod;
import quanodor.TimedMethod;

/** Invisible activity that asks the system for a request's permissions and hands the answer to its target. */
public class PermissionRequestActivity extends Activity {
    /**
     * Key into PendingRequests; it is 0 when the extra is missing.
     */
    private long requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getLongExtra(PendingRequests.EXTRA_REQUEST_ID, 0L);
        String[] permissions = getIntent().getStringArrayExtra(PendingRequests.EXTRA_PERMISSIONS);
        // With nothing to ask, the request is closed at once and its target is never called.
        if (permissions == null || permissions.length == 0) {
            done();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An index past the end of grantResults counts as not granted, so a shorter result
            // array cannot throw here.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                neverAsk.add(permissions[i]);
            }
        }
        Object target = PendingRequests.getInstance().get(requestId);
        if (target instanceof PermissionCallback) {
            PermissionCallback callback = (PermissionCallback) target;
            // Never-ask is reported before denied, and granted is reported only when both lists
            // are empty. For example, one granted and one denied permission produce only a denial
            // call, and the granted one is not reported.
            if (!neverAsk.isEmpty()) {
                callback.onPermissionsNeverAsk(neverAsk.toArray(new String[0]));
            }
            if (!denied.isEmpty()) {
                callback.onPermissionsDenied(denied.toArray(new String[0]));
            }
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                callback.onPermissionsGranted(granted.toArray(new String[0]));
            }
        } else if (target != null) {
            if (!neverAsk.isEmpty()) {
                // Outcomes are matched by annotation, mirroring the callback branch: LoggedMethod
                // for never-ask, CountedMethod for denied and TimedMethod for granted.
                PermissionUtil.invokeAnnotated(target, 0, LoggedMethod.class, neverAsk.toArray(new String[0]));
            }
            if (!denied.isEmpty()) {
                PermissionUtil.invokeAnnotated(target, 0, CountedMethod.class, denied.toArray(new String[0]));
            }
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                PermissionUtil.invokeAnnotated(target, 0, TimedMethod.class, granted.toArray(new String[0]));
            }
        }
        done();
    }

    /**
     * Unregisters getClass(), the subclass actually launched, so the Dialog and Second variants
     * are each released on their own.
     */
    private void done() {
        PendingRequests.getInstance().remove(requestId);
        ProxyActivityPicker.unregister(getClass());
        finish();
    }
}
