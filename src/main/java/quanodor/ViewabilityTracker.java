/*
 * Coordinates volume and screen-state tracking. init builds a volume observer that reports back
 * here; start subscribes to screen changes, starts ViewabilityTracker3 while the screen is on and
 * starts the observer; each volume change is stored and forwarded to every running session's
 * driver. init must run before start or stop, since both use the observer it creates.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

public class ViewabilityTracker implements VolumeListener, ScreenStateMonitor.ScreenStateListener {

    private static ViewabilityTracker instance;

    private final VolumeObserverFactory trackerFactory;
    private final VolumeCalculatorFactory configProvider;
    private VolumeObserver tracker;
    private float volume;
    /**
     * Looked up on first use, when the first volume change arrives.
     */
    private SessionRegistry sessionManager;

    public static ViewabilityTracker getInstance() {
        if (instance == null) {
            VolumeCalculatorFactory configProvider = new VolumeCalculatorFactory();
            VolumeObserverFactory trackerFactory = new VolumeObserverFactory();
            instance = new ViewabilityTracker(trackerFactory, configProvider);
        }
        return instance;
    }

    public ViewabilityTracker(VolumeObserverFactory trackerFactory, VolumeCalculatorFactory configProvider) {
        this.volume = 0;
        this.trackerFactory = trackerFactory;
        this.configProvider = configProvider;
    }

    private SessionRegistry getSessionManager() {
        if (sessionManager == null) {
            sessionManager = SessionRegistry.getInstance();
        }
        return sessionManager;
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Stored before forwarding, so getVolume holds the latest value even with no running
        // sessions.
        this.volume = volume;
        Collection<AdSession> sessions = getSessionManager().getRunningSessions();
        for (AdSession session : sessions) {
            session.getSessionDriver().onVolumeChanged(volume);
        }
    }

    public void init(Context context) {
        VolumeCalculator config = configProvider.createVolumeCalculator();
        tracker = trackerFactory.createObserver(new Handler(), context, config, this);
    }

    @Override
    public void onScreenChanged(boolean screenOn) {
        // Screen on starts ViewabilityTracker3; screen off stops it.
        if (screenOn) {
            ViewabilityTracker3.getInstance().start();
        } else {
            ViewabilityTracker3.getInstance().stop();
        }
    }

    public void start() {
        // The listener goes in first so later transitions reach onScreenChanged; start does not
        // call the listener, so the current state is checked explicitly next.
        ScreenStateMonitor.getInstance().setListener(this);
        ScreenStateMonitor.getInstance().start();
        if (ScreenStateMonitor.getInstance().isScreenOn()) {
            ViewabilityTracker3.getInstance().start();
        }
        tracker.start();
    }

    public void stop() {
        // Stopping the monitor also clears this object as its listener, so start must set it
        // again.
        ViewabilityTracker3.getInstance().reset();
        ScreenStateMonitor.getInstance().stop();
        tracker.stop();
    }

    public float getVolume() {
        return volume;
    }
}
