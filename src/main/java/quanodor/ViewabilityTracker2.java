/*
 * Connects volume and screen-state events to ad sessions. init must run before start or stop,
 * because both use the observer that init creates from the two factories. start registers this
 * object as the screen listener and starts ViewabilityTracker3 at once if the screen is on. After
 * that, screen changes start and stop ViewabilityTracker3, and each volume change is stored and
 * pushed to every running session.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;

public class ViewabilityTracker2 implements VolumeListener, ScreenStateMonitor2.ScreenStateListener {

    /**
     * Created on the first getInstance call, with new factories.
     */
    private static ViewabilityTracker2 INSTANCE;

    private final VolumeObserverFactory monitorFactory;
    private final VolumeCalculatorFactory configProvider;
    private float volume = 0f;
    private VolumeObserver monitor;
    private SessionRegistry adSessions;

    public ViewabilityTracker2(VolumeObserverFactory monitorFactory, VolumeCalculatorFactory configProvider) {
        this.monitorFactory = monitorFactory;
        this.configProvider = configProvider;
    }

    public static ViewabilityTracker2 getInstance() {
        if (INSTANCE == null) {
            VolumeCalculatorFactory configProvider = new VolumeCalculatorFactory();
            VolumeObserverFactory monitorFactory = new VolumeObserverFactory();

            INSTANCE = new ViewabilityTracker2(monitorFactory, configProvider);
        }

        return INSTANCE;
    }

    /**
     * Fetches the registry once and reuses it afterwards.
     */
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
            session.getSessionDriver().onVolumeChanged(newVolume);
        }
    }

    public void init(Context context) {

        VolumeCalculator config = configProvider.createVolumeCalculator();
        monitor = monitorFactory.createObserver(new Handler(), context, config, this);
    }

    @Override
    public void onScreenStateChanged(boolean screenOn) {
        if (screenOn) {
            ViewabilityTracker3.getInstance().start();
        } else {
            ViewabilityTracker3.getInstance().stop();
        }
    }

    /**
     * The listener is set before ScreenStateMonitor2.start so that later changes reach
     * onScreenStateChanged. The isScreenOn check handles the current state, because start only
     * notifies sessions, not the listener.
     */
    public void start() {
        ScreenStateMonitor2.getInstance().setListener(this);
        ScreenStateMonitor2.getInstance().start();

        if (ScreenStateMonitor2.getInstance().isScreenOn()) {
            ViewabilityTracker3.getInstance().start();
        }
        monitor.start();
    }

    /**
     * ScreenStateMonitor2.stop also drops this object as its listener and resets to screen-on, so
     * start must run again to re-register.
     */
    public void stop() {
        ViewabilityTracker3.getInstance().reset();
        ScreenStateMonitor2.getInstance().stop();
        monitor.stop();
    }

    /**
     * Last volume reported by the observer; it is 0 until the first change.
     */
    public float getVolume() {
        return volume;
    }
}
