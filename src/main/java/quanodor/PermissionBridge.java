/*
 * Holds one process-wide PermissionCallback in a static field so separate parts of the app can
 * share it. The static getter and setter and their Companion counterparts all read and write that
 * same field. The Companion setter rejects null through a parameter check, while the static setter
 * stores whatever it is given, null included.
 */
package quanodor;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionBridge {
    /**
     * The only shared state; a later call to either setter replaces the callback stored before it.
     */
    private static PermissionCallback callback;
    public static final Companion Companion = new Companion(null);

    public interface PermissionCallback {
        void onResult(int i, Bundle bundle);

        void requestPermissions(Activity activity, int i, String str, ArrayList<String> arrayList, int i2);
    }

    public static final PermissionCallback getCallback() {
        return callback;
    }

    public static final void setCallback(PermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final void setCallback(PermissionCallback permissionCallback) {
            // A null argument fails here, before the shared field changes.
            Intrinsics.checkParameterIsNotNull(permissionCallback, StringDecryptor.decrypt("EwYNDRw4"));
            PermissionBridge.setCallback(permissionCallback);
        }

        public final PermissionCallback getCallback() {
            return PermissionBridge.getCallback();
        }
    }
}
