/*
 * Builds and runs a runtime permission request: callers create one with from, then call
 * setPermissions and setTarget, then requestAll. On devices before API 23, or when every
 * permission is already held, the target is told at once that all were granted. Otherwise the
 * request goes either to a proxy activity, linked to the target through PendingRequests, or to
 * PermissionService over a bound binder. Results return through resultCallback, which calls a
 * PermissionCallback target or the target's methods annotated with the matching request code, via
 * PermissionUtil. The binder, its connection, the queue of requests made during a bind and the
 * outstanding-callback counter are static, so every instance shares them.
 */
package defPackage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import quanodor.CountedMethod;
import quanodor.LoggedMethod;
import quanodor.MonitoredMethod;
import quanodor.StringDecryptor;
import quanodor.TimedMethod;

/**
 * 權限請求器
 */
public class PermissionRequester {
    /**
     * Number of callbacks registered with the service that have not yet answered. Each
     * registerCallback raises it, and each accept or deny lowers it through releaseService.
     */
    private static final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Requests made while a bind was already in progress. flushQueuedRequests replays them in
     * order once the service connects.
     */
    private static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    /**
     * Callback for each queued request, keyed by the same id, so the flush can register it next to
     * its permissions.
     */
    private static HashMap<Long, IResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Null before the first connection and again after a disconnect or a release, which makes the
     * next request bind anew.
     */
    private static IServerBinder serviceBinder;
    private static ServiceConnection boundConnection;
    private Object target;
    private Context context;
    private String[] permissions;
    /**
     * Selects annotated methods on targets that are not a PermissionCallback. Nothing in this
     * class changes it from 0, so those annotations must carry request code 0 to match.
     */
    private int requestCode = 0;
    private HashMap<String, Boolean> grantedPermissions = new HashMap<>();
    private boolean single = false;
    private boolean bypassRationale = false;
    /**
     * Set from the clock in requestViaService. serviceConnection also reads it when it registers
     * this instance's callback after binding.
     */
    long requestId = 0L;
    /**
     * True from the start of a bind until onServiceConnected. While it is set, further requests
     * are queued instead of starting a second bind. The volatile keyword makes a write visible to
     * other threads.
     */
    private volatile static boolean binding = false;


    /**
     * Holds one request's id and permissions while it waits for the service to connect.
     */
    private class PendingRequest {
        public long requestId;
        public String[] permissions;

        public PendingRequest(long requestId, String[] permissions) {
            this.requestId = requestId;
            this.permissions = permissions;
        }
    }

    private PermissionRequester(Context context) {
        this.context = context;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            PermissionRequester.serviceBinder = IServerBinder.Stub.asInterface(binder);
            try {
                // Cleared first, so requests made from now on take the direct binder path instead
                // of the queue.
                binding = false;
                // Counts this instance's own request before its callback is registered.
                // releaseService therefore cannot reach zero until that request, and any flushed
                // ones, have answered.
                pendingCount.incrementAndGet();
                // No requestpermission call is made for this request here; its id and permissions
                // were put in the bind intent's extras.
                PermissionRequester.serviceBinder.registerCallback(requestId, resultCallback);
                flushQueuedRequests();
            } catch (RemoteException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder cleared, the next requestViaService starts a fresh bind.
            PermissionRequester.serviceBinder = null;
        }
    };

    /**
     * Each call gives a new requester; only the static binder state carries over between
     * instances.
     */
    public static PermissionRequester from(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester setPermissions(String[] permissions) {
        this.permissions = permissions;

        return this;
    }

    /**
     * Any exception thrown by the check is reported as DENIED rather than passed on.
     */
    public PermissionState checkPermission(String permission) {
        try {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return PermissionState.GRANTED;
            } else {
                return PermissionState.DENIED;
            }
        } catch (Exception e) {
            return PermissionState.DENIED;
        }
    }

    /**
     * A null array counts as GRANTED. The loop stops at the first denied permission, so [granted,
     * denied] returns DENIED.
     */
    public PermissionState checkPermissions(String[] permissions) {
        if (permissions == null) {
            return PermissionState.GRANTED;
        }

        for (String permission : permissions) {
            if (checkPermission(permission) == PermissionState.DENIED) {
                return PermissionState.DENIED;
            }
        }

        return PermissionState.GRANTED;
    }

    public PermissionRequester setTarget(Object target) {
        this.target = target;

        return this;
    }

    /**
     * requestAll runs this before anything else, so a missing permission array fails at once with
     * IllegalArgumentException.
     */
    private void validate() {
        if (permissions == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        // In single mode at most one permission is allowed, because requestAll then checks only
        // permissions[0].
        if (single && permissions.length > 1) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    public void openPermissionSettings(Context context, int... requestCodes) {
        String manufacturer = android.os.Build.MANUFACTURER;
        String packageName = context.getApplicationInfo().packageName;

        // 按厂商名的哈希值匹配对应的设置页面
        int vendor;
        // Switches on the manufacturer's hashCode and then confirms with equals, because different
        // strings can share a hash. An unknown name, or one that only collides, gets -1.
        switch (manufacturer.hashCode()) {
            case -1678088054:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 3 : -1;
                break;
            case -1675632421:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 5 : -1;
                break;
            case 2427:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 8 : -1;
                break;
            case 2432928:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 2 : -1;
                break;
            case 2582855:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 7 : -1;
                break;
            case 3620012:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 1 : -1;
                break;
            case 74224812:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 4 : -1;
                break;
            case 1864941562:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 6 : -1;
                break;
            case 2141820391:
                vendor = manufacturer.equals(StringDecryptor.decrypt("")) ? 0 : -1;
                break;
            default:
                vendor = -1;
                break;
        }

        // Indexes 1, 2, 3 and 6 and the default case all end in openAppSettings. Indexes 0, 4, 5,
        // 7 and 8 first try a vendor-specific screen.
        switch (vendor) {
            case 0:
                openVendorSettingsWithFlags(context, requestCodes, packageName);
                break;
            case 1:
                openBatteryFallback(context, requestCodes);
                break;
            case 2:
                openSecurityFallback(context, requestCodes);
                break;
            case 3:
                openSettingsFallback(context, requestCodes);
                break;
            case 4:
                openAutoStartSettings(context, requestCodes, packageName);
                break;
            case 5:
                openPermissionManager(context, requestCodes, packageName);
                break;
            case 6:
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                openAppDetails(context, requestCodes);
                break;
            case 7:
                openVendorDetails(context, requestCodes, packageName);
                break;
            case 8:
                openVendorSettings(context, requestCodes, packageName);
                break;
            default:
                openAppSettings(context, requestCodes);
                break;
        }
    }

    private void openAppSettings(Context context, int... requestCodes) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // Builds a URI for this app's package name, so the screen opens for this app.
        Uri uri = Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null);
        intent.setData(uri);

        if (context instanceof Activity) {
            // From an Activity the result is awaited under the single supplied code, or 152
            // otherwise. For example {7} gives 7, while {} or {1, 2} gives 152.
            int requestCode = requestCodes.length == 1 ? requestCodes[0] : 152;
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an Activity has no task to start into, so the new activity
            // needs its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void openVendorSettings(Context context, int[] requestCodes, String packageName) {
        try {
            // The package name is used as the intent action, and an explicit component picks the
            // target screen.
            Intent intent = new Intent(packageName);
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));

            // A result is awaited only from an Activity given exactly one request code; every
            // other case starts the screen without a result.
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as the component being absent, falls back to the app settings
            // screen.
            e.printStackTrace();

            openAppSettings(context, requestCodes);
        }
    }

    private void openVendorDetails(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            // Same shape as openVendorSettings, but with a different component.
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));

            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            openAppSettings(context, requestCodes);
        }
    }

    private void openAppDetails(Context context, int[] requestCodes) {
        openAppSettings(context, requestCodes);
    }

    private void openPermissionManager(Context context, int[] requestCodes, String packageName) {
        // The property value picks one of two action and component pairs, and each puts the
        // package name in an extra. For other values, openAppSettings is called.
        String rom = readSystemProperty();
        Intent intent = new Intent();
        if (StringDecryptor.decrypt("").equals(rom) || StringDecryptor.decrypt("").equals(rom)) {
            intent.setAction(StringDecryptor.decrypt(""));
            intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), packageName);
        } else if (StringDecryptor.decrypt("").equals(rom)
                || StringDecryptor.decrypt("").equals(rom)
                || StringDecryptor.decrypt("").equals(rom)) {
            intent.setAction(StringDecryptor.decrypt(""));
            intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), packageName);
        } else {
            openAppSettings(context, requestCodes);
        }
        try {
            // The toast uses the requester's own context, not the context argument. Any exception
            // from starting the intent, including no matching activity, is swallowed with no
            // fallback.
            Toast.makeText(this.context, this.context.getString(ResourceIds2.StringIds.permission_fail), Toast.LENGTH_SHORT).show();
            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    private String readSystemProperty() {
        String propName = StringDecryptor.decrypt("");

        String line;
        BufferedReader input = null;

        try {
            // Runs an external command with the property name appended and reads only the first
            // line of its output.
            java.lang.Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        } finally {
            // A second close has no effect if the try block already closed the reader. It covers
            // the path where readLine throws before that close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the command prints nothing, because readLine returns null at end of stream.
        return line;
    }

    private void openAutoStartSettings(Context context, int[] requestCodes, String packageName) {
        try {
            // Uses an action plus category, with the package name as an extra, instead of an
            // explicit component.
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), packageName);

            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            openAppSettings(context, requestCodes);
        }
    }

    private void openSettingsFallback(Context context, int[] requestCodes) {
        openAppSettings(context, requestCodes);
    }

    private void openSecurityFallback(Context context, int[] requestCodes) {
        openAppSettings(context, requestCodes);
    }

    private void openBatteryFallback(Context context, int[] requestCodes) {
        openAppSettings(context, requestCodes);
    }

    private void openVendorSettingsWithFlags(Context context, int[] requestCodes, String packageName) {
        try {
            Intent intent = new Intent(packageName);
            // Sets FLAG_ACTIVITY_NEW_TASK before starting, so the plain startActivity path also
            // works from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));

            if (isActivity(context) && requestCodes.length == 1) {
                ((Activity) context).startActivityForResult(intent, requestCodes[0]);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            openAppSettings(context, requestCodes);
        }
    }

    private boolean isActivity(Context context) {
        return context instanceof Activity ? true : false;
    }

    private void collectGrantedPermissions() {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // checkPermissionCompat returns 0 when its reflective call yields true, and
                // PERMISSION_GRANTED is 0. A permission is therefore recorded exactly when that
                // call yields true; false (1) and failure (-1) are skipped.
                if (PermissionUtil.checkPermissionCompat(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.put(permission, true);
                }
            }
        }
    }

    /**
     * Ends in exactly one of these: an immediate grant callback, a settings hint, a rationale, or
     * a request through requestViaService.
     */
    public void requestAll() {
        validate();
        collectGrantedPermissions();

        // Before API 23 permissions are granted at install time, so the target is told every
        // permission was granted without a check.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            try {
                // Exceptions thrown by the target's handler are swallowed, so a failing callback
                // does not reach the caller.
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback) target).onPermissionsGranted(permissions);
                } else {
                    PermissionUtil.invokeAnnotated(target, requestCode, TimedMethod.class, permissions);
                }
            } catch (Exception e) {
            }

            return;
        }

        // Uses ContextCompat here, whereas the single-mode branch below uses
        // checkPermissionCompat.
        if (allGranted(permissions)) {
            try {
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback) target).onPermissionsGranted(permissions);
                } else {
                    PermissionUtil.invokeAnnotated(target, requestCode, TimedMethod.class, permissions);
                }
            } catch (Exception e) {
            }
        } else {
            // Reached only when bypassRationale is set. The cast requires a PermissionCallback
            // target.
            if (bypassRationale) {
                ((PermissionCallback) target).showSettingsHint(new PermissionResult() {
                });
            } else {
                // Single mode: when checkPermissionCompat gives 0 for the one permission, a
                // rationale goes to showRationale or to the MonitoredMethod with the matching
                // code, and nothing is requested. Any other result goes on to requestViaService.
                if (single) {//对于单个权限，使用会话式请求
                    if (PermissionUtil.checkPermissionCompat(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        if (target instanceof PermissionCallback) {
                            ((PermissionCallback) target).showRationale(new PermissionResult() {
                            });
                        } else {
                            PermissionUtil.invokeAnnotatedWithResult(target, requestCode, MonitoredMethod.class, new PermissionResult() {
                            });
                        }
                    } else {
                        requestViaService();
                    }
                } else {
                    requestViaService();
                }
            }
        }
    }
    private boolean isSelfPackage() {
        // True when the process name read by PermissionUtil equals the package name. A null
        // process name gives false.
        if (context.getPackageName().equals(PermissionUtil.getProcessName())) {
            return true;
        }
        return false;
    }
    private void requestViaService() {
        // elapsedRealtimeNanos is used only above API 17; otherwise the wall clock in milliseconds
        // is used. The id only has to tell concurrent requests apart.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            requestId = SystemClock.elapsedRealtimeNanos();
        } else {
            requestId = System.currentTimeMillis();
        }

        if(isSelfPackage()) {
            // The target is stored under the same id sent in EXTRA_REQUEST_ID, so that id is what
            // links the launched activity to this target.
            PendingRequests.getInstance().put(requestId, target);

            Intent intent = new Intent();
            // ProxyActivityPicker chooses which proxy activity class handles this request.
            intent.setClass(context, ProxyActivityPicker.pickActivity());
            intent.putExtra(PendingRequests.EXTRA_REQUEST_ID, requestId);
            intent.putExtra(PendingRequests.EXTRA_PERMISSIONS, permissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (serviceBinder == null) {
                // Another requester is already binding. The callback and request are parked so
                // flushQueuedRequests can register and send them once the connection arrives.
                if (binding) {
                    pendingCallbacks.put(requestId, resultCallback);
                    queueRequest(requestId, permissions);
                    return;
                } else {
                    // Claims the bind. Any request made before onServiceConnected now sees binding
                    // set and is queued.
                    binding = true;
                }

                Intent intent = new Intent();
                intent.setClass(context, PermissionService.class);
                Bundle bundle = new Bundle();
                bundle.putLong(PendingRequests.EXTRA_REQUEST_ID, requestId);
                bundle.putStringArray(PendingRequests.EXTRA_PERMISSIONS, permissions);
                intent.putExtras(bundle);
                // Stored statically so releaseService, possibly on another instance, unbinds this
                // same connection.
                boundConnection = serviceConnection;
                // Binds through the application context so the binding does not depend on the
                // lifetime of the caller's context.
                context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                try {
                    // Raised before the callback is registered, so the matching decrement in
                    // releaseService always follows it.
                    pendingCount.incrementAndGet();
                    serviceBinder.registerCallback(requestId, resultCallback);
                    serviceBinder.requestpermission(requestId, permissions);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void queueRequest(long requestId, String[] permissions) {
        pendingRequests.add(new PendingRequest(requestId, permissions));
    }

    private void flushQueuedRequests() {
        // A RemoteException skips only that request. The loop goes on, and the skipped request
        // stays counted in pendingCount.
        for (PendingRequest request : pendingRequests) {
            try {
                pendingCount.incrementAndGet();
                serviceBinder.registerCallback(request.requestId, pendingCallbacks.get(request.requestId));
                serviceBinder.requestpermission(request.requestId, request.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Both collections are cleared after the loop, so each queued request is sent at most
        // once.
        pendingCallbacks.clear();
        pendingRequests.clear();
    }

    /**
     * The service answers through this binder stub: accept with granted permissions, deny with the
     * rest. Each answer ends in releaseService, which balances one increment of pendingCount.
     */
    private IResultCallback resultCallback = new IResultCallback.Stub() {
        @Override
        public void accept(String[] permissions) {
            try {
                if (target instanceof PermissionCallback) {
                    // A PermissionCallback hears of a grant only while getGrantState returns 0.
                    if (((PermissionCallback) target).getGrantState() == 0) {
                        ((PermissionCallback) target).onPermissionsGranted(permissions);
                    }
                } else {
                    PermissionUtil.invokeAnnotated(target, requestCode, TimedMethod.class, permissions);
                }
            } catch (Exception e) {
            }

            releaseService();
        }

        @Override
        public void deny(String[] results) {
            ArrayList < String > denied = new ArrayList < > ();
            ArrayList < String > neverAsk = new ArrayList < > ();

            // Starts at 0, so denials are reported unless the target's getGrantState returns
            // something else after the never-ask callback.
            int grantState = 0;

            for (String r: results) {
                // A result of 1 (the reflective call returned false) puts the permission in
                // neverAsk; 0 or -1 counts as a plain denial. For example, {a, b} with results 1
                // and -1 gives neverAsk {a} and denied {b}.
                if (PermissionUtil.checkPermissionCompat(context, r) == 1) {
                    neverAsk.add(r);
                } else {
                    denied.add(r);
                }
            }

            // Never-ask is dispatched first, so a PermissionCallback's grant state can suppress
            // the denial callback that follows.
            if (neverAsk.size() != 0) {
                if (target instanceof PermissionCallback) {
                    ((PermissionCallback) target).onPermissionsNeverAsk(neverAsk.toArray(new String[neverAsk.size()]));

                    grantState = ((PermissionCallback) target).getGrantState();
                } else {
                    PermissionUtil.invokeAnnotated(target, requestCode, LoggedMethod.class,
                            neverAsk.toArray(new String[neverAsk.size()]));
                }
            }

            if (denied.size() != 0) {
                if (target instanceof PermissionCallback) {
                    if (grantState == 0) {
                        ((PermissionCallback) target).onPermissionsDenied(denied.toArray(new String[denied.size()]));
                    }
                } else {
                    // Targets that are not a PermissionCallback receive never-ask through
                    // LoggedMethod and plain denial through CountedMethod methods.
                    PermissionUtil.invokeAnnotated(target, requestCode, CountedMethod.class,
                            denied.toArray(new String[denied.size()]));
                }
            }

            releaseService();
        }
    };

    /**
     *  没有待处理的请求时解除服务绑定
     */
    private void releaseService() {
        // Unbinds only when the last outstanding callback answers. For example, two registered
        // requests raise the count to 2, and only the second answer unbinds.
        if (pendingCount.decrementAndGet() == 0) {
            context.getApplicationContext().unbindService(boundConnection);
            serviceBinder = null;
        }
    }

    /**
     * Null counts as all granted. Returns false at the first permission that ContextCompat reports
     * as PERMISSION_DENIED.
     */
    private boolean allGranted(String[] permissions) {
        if (permissions == null) {
            return true;
        }

        for (String p: permissions) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }
}
