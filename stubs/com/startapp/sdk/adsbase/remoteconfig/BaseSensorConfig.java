// Stand-in for a StartApp SDK internal: one sensor's settings in the meta data (off unless the config enables it).
package com.startapp.sdk.adsbase.remoteconfig;

public class BaseSensorConfig {
    private boolean enabled;
    private int minApiLevel = 18;
    private int delay = 3;

    public boolean isEnabled() {
        return enabled;
    }

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public int getDelay() {
        return delay;
    }
}
