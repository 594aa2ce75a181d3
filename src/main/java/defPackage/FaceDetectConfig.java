/*
 * Holds a permission checker and an event logger, set through chained setters that each return the
 * same instance.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;

import quanodor.EventLogger2;

/** Settings of face detection: who asks for the camera permission and where its events go. */
public final class FaceDetectConfig {
    public interface PermissionChecker {
        boolean check(Activity activity);
    }


    private PermissionChecker permissionChecker;
    private EventLogger2 listener;

    /**
     * The context is not used; each call gives a new config with both fields null.
     */
    public static FaceDetectConfig init(Context context) {
        return new FaceDetectConfig();
    }

    public FaceDetectConfig setPermissionChecker(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        return this;
    }

    public FaceDetectConfig setListener(EventLogger2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns this same object, so later setter calls still change it.
     */
    public FaceDetectConfig build() {
        return this;
    }
}
