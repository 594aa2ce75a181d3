/*
 * Stub compatibility checks whose answers ignore their arguments: checkAndRequest always returns
 * true and isSupported always returns false.
 */
package quanodor;

import android.content.Context;

public class CompatChecker {

    public interface Callback2 {
    }

    public static boolean checkAndRequest(Context context, String pkg, String featureName, Callback2 callback) {
        return true;
    }

    public static boolean isSupported(String feature) {
        return false;
    }
}
