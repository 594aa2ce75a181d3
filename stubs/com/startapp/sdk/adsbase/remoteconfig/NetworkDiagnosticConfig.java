// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class NetworkDiagnosticConfig {
    public static long getExceptionMask() {
        return 0;
    }
    public static long getIntervalMinutes() {
        return 0;
    }
    public static long getMinCount() {
        return 0;
    }
    public static long getResultMask() {
        return 0;
    }
    public static boolean isEnabled() {
        return false;
    }
}
