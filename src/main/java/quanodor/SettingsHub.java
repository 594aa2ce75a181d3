package quanodor;

/** Where the camera options reach the camera view that is on screen. */
public final class SettingsHub {
    private static final SettingsHub instance = new SettingsHub();
    private ConnectionState state;

    private SettingsHub() {
    }

    public static SettingsHub getInstance() {
        return instance;
    }

    public void register(ConnectionState state) {
        this.state = state;
    }

    public void unregister() {
        this.state = null;
    }

    public ConnectionState getState() {
        return state;
    }

    /** The flash mode option that was chosen last. */
    public int getModeIndex() {
        return AppSettings.getInstance().getMode();
    }
}
