package quanodor;

/** Counts the analytics session states (start, screen on, network back) into the event extras. */
public final class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public void trigger(int state) {
        AnalyticsManager.getInstance().logState(state);
    }
}
