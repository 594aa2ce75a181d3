// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class NetworkDiagnosticConfig {
    public static Object getExceptionMask() {
        return null;
    }
    public static Object getIntervalMinutes() {
        return null;
    }
    public static Object getMinCount() {
        return null;
    }
    public static Object getResultMask() {
        return null;
    }
    public static boolean isEnabled() {
        return false;
    }
}
