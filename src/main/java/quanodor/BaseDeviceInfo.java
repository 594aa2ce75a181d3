/*
 * Abstract carrier for device, network, app-version, channel and session values, which a
 * subclass's toJson turns into JSON. ReportBatch serializes one under a fixed key of its outer
 * object. Fields are protected so subclasses read them directly, and every setter only assigns.
 */
package quanodor;

public abstract class BaseDeviceInfo implements JsonSerializable {
    protected String deviceId;
    protected String networkType;
    protected String osVersion;
    protected String appVersion;
    protected String channel;
    protected String sessionId;

    public BaseDeviceInfo() {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String version) {
        this.appVersion = version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
