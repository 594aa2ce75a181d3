package quanodor;

/** Reports of the permission requests and the permission dialog, handed to {@link EventReporter3}. */
public final class PermissionEventLogger {
    static final PermissionEventLogger INSTANCE = new PermissionEventLogger();

    public void logEvent(String event, String source) {
        EventReporter3.reportEvent(event, source, null);
    }

    public void logShow(String event, String source) {
        EventReporter3.reportEvent(event, source, null);
    }

    public void logPermissionEvent(String permission, String result, String source, String extra) {
        EventReporter3.reportFull(result, null, permission, null, source, extra, null, null, 0, 0);
    }
}
