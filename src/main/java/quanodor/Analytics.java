package quanodor;

/** The app's analytics as its start-up and debug code call it. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** A debug line, through the app's logger. */
    public static void log(String tag, String message) {
        Logger4.log(tag, message);
    }

    /** the channel the app was installed from */
    public ChannelInfo getChannelInfo() {
        return new ChannelInfo(AppContext.getAppContext());
    }

    /** Lets the queued analytics events go out again once the app is up. */
    public void refresh() {
        AnalyticsManager.getInstance().onResume();
    }
}
