/*
 * Bound service through which another process asks for permissions. The caller registers an
 * IResultCallback under a request id. requestpermission stores a PermissionCallback under that
 * same id in PendingRequests and starts the request activity chosen by ProxyActivityPicker. When
 * that activity reports back, the remote callback is taken out of the map and told accept or deny.
 * The bind intent may itself carry the first request.
 */
package defPackage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import java.util.HashMap;

/** Asks for permissions on behalf of another process of the app, through the permission request activity. */
public class PermissionService extends Service {
    /**
     * Remote callbacks by request id, guarded by their own monitor because binder calls arrive on
     * binder threads while results arrive from the activity.
     */
    private final HashMap<Long, IResultCallback> callbacks = new HashMap<>();

    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestId, IResultCallback callback) {
            synchronized (callbacks) {
                callbacks.put(requestId, callback);
            }
        }

        @Override
        public void requestpermission(final long requestId, String[] permissions) {
            // The callback is stored before the activity is started, so it is already in place
            // when the activity reports its result.
            PendingRequests.getInstance().put(requestId, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(String[] granted) {
                    try {
                        // takeCallback removes the entry, so each remote callback is answered once
                        // and then forgotten.
                        takeCallback(requestId).accept(granted);
                    } catch (RemoteException ignored) {
                        // the asking process is gone
                    }
                }

                @Override
                public void onPermissionsDenied(String[] denied) {
                    try {
                        takeCallback(requestId).deny(denied);
                    } catch (RemoteException ignored) {
                        // the asking process is gone
                    }
                }

                @Override
                public void onPermissionsNeverAsk(String[] neverAsk) {
                    // The caller is told deny for never-ask permissions too.
                    onPermissionsDenied(neverAsk);
                }
            });
            Intent intent = new Intent(PermissionService.this, ProxyActivityPicker.pickActivity());
            intent.putExtra(PendingRequests.EXTRA_REQUEST_ID, requestId);
            intent.putExtra(PendingRequests.EXTRA_PERMISSIONS, permissions);
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private IResultCallback takeCallback(long requestId) {
        synchronized (callbacks) {
            return callbacks.remove(requestId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // the first request comes with the bind
        String[] permissions = intent.getStringArrayExtra(PendingRequests.EXTRA_PERMISSIONS);
        if (permissions != null) {
            try {
                // The id defaults to 0 when the extra is absent, and the answer reaches a remote
                // callback only if registerCallback for that id arrives before the result does.
                binder.requestpermission(intent.getLongExtra(PendingRequests.EXTRA_REQUEST_ID, 0), permissions);
            } catch (RemoteException ignored) {
                // a local call
            }
        }
        return binder;
    }
}
