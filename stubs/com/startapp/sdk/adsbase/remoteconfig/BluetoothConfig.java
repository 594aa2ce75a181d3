// Stand-in for a StartApp SDK internal: the bluetooth scan settings of the meta data (defaults).
package com.startapp.sdk.adsbase.remoteconfig;

public class BluetoothConfig {
    private int timeoutSeconds = 10;
    private int updateIntervalMinutes = 1440;

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getUpdateIntervalMinutes() {
        return updateIntervalMinutes;
    }
}
