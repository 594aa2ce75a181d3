package quanodor;

/** The device registration that the config server answers: channel, ids, token and their time. */
public class ConfigResponse {
    public final String channel;
    public final String deviceId;
    public final String token;
    public final String sessionId;
    public final long timestamp;
    private final int flags;

    public ConfigResponse(String channel, String deviceId, String token, String sessionId, long timestamp, int flags) {
        this.channel = channel;
        this.deviceId = deviceId;
        this.token = token;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    /** The server's channel replaces the one the app has (flag bit 1). */
    public boolean isChannelForced() {
        return (flags & 1) != 0;
    }

    /** The server's device and session ids replace the app's (flag bit 2). */
    public boolean isDeviceIdForced() {
        return (flags & 2) != 0;
    }
}
