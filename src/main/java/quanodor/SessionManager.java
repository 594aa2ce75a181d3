package quanodor;

/** The camera screen's name for the app settings: the same store as AppSettings. */
public final class SessionManager {
    private SessionManager() {
    }

    public static AppSettings getInstance() {
        return AppSettings.getInstance();
    }
}
