// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class InfoEventsConfig {
    public InfoEventsConfig(Object p0) {
    }
    public InfoEventsConfig() {
    }
    public static long getSendIntervalMinutes() {
        return 0;
    }
}
