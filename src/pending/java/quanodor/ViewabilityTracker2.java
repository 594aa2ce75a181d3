package quanodor;

import android.content.Context;
import android.os.Handler;

public class ViewabilityTracker2 implements VolumeListener, ScreenStateMonitor2.ScreenStateListener {

    private static ViewabilityTracker2 INSTANCE;

    private final MonitorFactory monitorFactory;
    private final ConfigProvider configProvider;
    private float volume = 0f;
    private Monitor monitor;
    private SessionRegistry adSessions;

    public ViewabilityTracker2(MonitorFactory monitorFactory, ConfigProvider configProvider) {
        this.monitorFactory = monitorFactory;
        this.configProvider = configProvider;
    }

    public static ViewabilityTracker2 getInstance() {
        if (INSTANCE == null) {
            ConfigProvider configProvider = new ConfigProvider();
            MonitorFactory monitorFactory = new MonitorFactory();

            INSTANCE = new ViewabilityTracker2(monitorFactory, configProvider);
        }

        return INSTANCE;
    }

    private SessionRegistry getAdSessions() {
        if (adSessions == null) {
            adSessions = SessionRegistry.getInstance();
        }
        return adSessions;
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        volume = newVolume;
        for (AdSession session : getAdSessions().getRunningSessions()) {
            session.getSessionDriver().setVolume(newVolume);
        }
    }

    public void init(Context context) {

        MonitorConfig config = configProvider.getConfig();
        monitor = monitorFactory.create(new Handler(), context, config, this);
    }

    @Override
    public void onScreenStateChanged(boolean screenOn) {
        if (screenOn) {
            ViewabilityTracker3.getInstance().start();
        } else {
            ViewabilityTracker3.getInstance().stop();
        }
    }

    public void start() {
        ScreenStateMonitor2.getInstance().setListener(this);
        ScreenStateMonitor2.getInstance().start();

        if (ScreenStateMonitor2.getInstance().isScreenOn()) {
            ViewabilityTracker3.getInstance().start();
        }
        monitor.start();
    }

    public void stop() {
        ViewabilityTracker3.getInstance().reset();
        ScreenStateMonitor2.getInstance().stop();
        monitor.stop();
    }

    public float getVolume() {
        return volume;
    }
}
