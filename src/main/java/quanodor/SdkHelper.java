/*
 * Static facade over one shared AdHelper: initialize passes the application context to it, and
 * isEnabled reports whether that succeeded, which AdSession2.create checks.
 */
package quanodor;

import android.content.Context;

public final class SdkHelper {
    private static AdHelper helper = new AdHelper();

    public static String getVersionTag() {
        return StringDecryptor.decrypt("");
    }

    public static boolean initialize(String partnerName, Context context) {
        // The application context is passed rather than the given one.
        return helper.tryInitialize(partnerName, context.getApplicationContext());
    }

    public static boolean isEnabled() {
        return helper.isInitialized();
    }
}
