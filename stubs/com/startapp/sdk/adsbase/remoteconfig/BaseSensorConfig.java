// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class BaseSensorConfig {
    public static int getDelay() {
        return 0;
    }
    public static Object getMinApiLevel() {
        return null;
    }
    public static Object isEnabled() {
        return null;
    }
}
