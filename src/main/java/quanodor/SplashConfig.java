package quanodor;

/** The splash screen's app icon and name images, as the splash SDK's config (AdManager3, set by AdInitializer) gives them. */
public final class SplashConfig {
    public final int appIconRes;
    public final int appNameRes;

    private SplashConfig(int appIconRes, int appNameRes) {
        this.appIconRes = appIconRes;
        this.appNameRes = appNameRes;
    }

    public static SplashConfig getInstance() {
        AdConfig4 config = AdManager3.getConfig();
        // AdConfig4's refreshInterval / retryCount hold the icon and name images (see SplashWelcomeFragment)
        return config == null ? new SplashConfig(0, 0) : new SplashConfig(config.refreshInterval, config.retryCount);
    }
}
