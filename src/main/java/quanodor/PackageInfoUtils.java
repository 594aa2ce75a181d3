/*
 * Gives the app's display label and the device's model name from Build.
 */
package quanodor;

import android.content.Context;
import android.os.Build;

/** The app's label and the device model. */
public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    public static String getAppName(Context context) {
        try {
            // Any failure while reading the label yields an empty string rather than an exception.
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
