/*
 * Groups four RequestConfig slots (main, Wi-Fi, mobile and debug) under the name passed to the
 * constructor. getConfig picks a slot from a type string, and each slot stays null until its
 * setter runs.
 */
package quanodor;

public class ConfigGroup {
    private RequestConfig mainConfig;
    private RequestConfig wifiConfig;
    private RequestConfig mobileConfig;
    private RequestConfig debugConfig;
    private String groupName;

    public ConfigGroup(String token) {
        this.groupName = token;
    }

    public RequestConfig getMainConfig() {
        return this.mainConfig;
    }

    /**
     * Compares type against four fixed keys in order and returns the first matching slot, which
     * may still be null. An unknown type is logged and also returns null. A null type throws
     * NullPointerException at the first equals call.
     */
    public RequestConfig getConfig(String type) {
        if (type.equals(StringDecryptor.decrypt(""))) {
            return this.getWifiConfig();
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            return this.getMainConfig();
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            return this.getMobileConfig();
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            return this.getDebugConfig();
        } else {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + type);
            return null;
        }
    }

    public void setMainConfig(RequestConfig config) {
        this.mainConfig = config;
    }

    public RequestConfig getWifiConfig() {
        return this.wifiConfig;
    }

    public void setWifiConfig(RequestConfig config) {
        this.wifiConfig = config;
    }

    public RequestConfig getDebugConfig() {
        return this.debugConfig;
    }

    public void setDebugConfig(RequestConfig config) {
        this.debugConfig = config;
    }

    public RequestConfig getMobileConfig() {
        return this.mobileConfig;
    }

    public void setMobileConfig(RequestConfig config) {
        this.mobileConfig = config;
    }
}
