package quanodor;

import java.util.Map;

/** The remote-config server's answer: the config values, a message, the config version, its extra data and status. */
public final class SyncResponse {
    public final Map<String, String> configs;
    public final String message;
    public final int version;
    public final String extra;
    public final short status;

    public SyncResponse(Map<String, String> configs, String message, int version, String extra, short status) {
        this.configs = configs;
        this.message = message;
        this.version = version;
        this.extra = extra;
        this.status = status;
    }
}
