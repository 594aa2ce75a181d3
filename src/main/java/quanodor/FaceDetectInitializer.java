/*
 * Configures face detection with a permission checker and an event logger. Any exception during
 * setup is swallowed.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import defPackage.FaceDetectConfig;

public class FaceDetectInitializer {
    public static void initFaceDetect(Context context) {
        try {
            FaceDetectConfig.init(context)
                    .setPermissionChecker(activity -> checkFace(activity))
                    .setListener(new EventLoggerAdapter())
                    .build();
        } catch (Exception ignored) {
		}
    }

    private static boolean checkFace(Activity activity) {
        PermissionHelper helper = new PermissionHelper();
        // A new helper is created for each check, and its boolean result becomes the checker's
        // answer.
        return helper.requestPermission(activity, "", true);
    }
}
