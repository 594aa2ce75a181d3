/*
 * A static front door that forwards every call to one shared SdkCore. initialize ignores appKey
 * and always returns true, so isReady reports whether setup ran.
 */
package quanodor;

import android.content.Context;

public final class SdkFacade {

    private static SdkCore sdk = new SdkCore();

    public static String getVersion() {
        return sdk.getVersion();
    }

    public static boolean isAllowed(String url) {
        return sdk.isAllowed(url);
    }

    public static boolean initialize(String appKey, Context context) {
        sdk.start(context.getApplicationContext());
        return true;
    }

    public static boolean isReady() {
        return sdk.isInitialized();
    }

}
