/*
 * Singleton that AdRegistry starts and stops. Starting makes it the screen listener, begins screen
 * monitoring and view polling, and runs a volume observer. The controller forwards each volume
 * change from that observer to the active sessions. init must run before start or stop, because
 * the observer is created only there.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

public final class SdkController implements VolumeListener2, ScreenStateMonitor3.ScreenStateListener {

    private static SdkController INSTANCE;

    private AdRegistry registry;
    private VolumeObserver2 dispatcher;

    private final com.startapp.common.b.c_2 clock;
    private final SensorHub sensorHub;

    private float scale = 0;

    private SdkController(com.startapp.common.b.c_2 clock, SensorHub sensorHub) {
        this.clock = clock;
        this.sensorHub = sensorHub;
    }

    /**
     * Created lazily on first call, with no synchronization.
     */
    public static SdkController getInstance() {
        if (INSTANCE == null) {
            SensorHub sensorHub = new SensorHub();
            com.startapp.common.b.c_2 clock = new com.startapp.common.b.c_2();
            INSTANCE = new SdkController(clock, sensorHub);
        }
        return INSTANCE;
    }

    public final void init(Context context) {
        RootDetector rootDetector = new RootDetector();
        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        // Each init replaces the previous observer.
        Handler handler = new Handler();
        this.dispatcher = new VolumeObserver2(handler, context, rootDetector, this);
    }

    @Override
    public final void onScreenStateChanged(boolean screenOn) {
        ViewTracker.getInstance();
        if (screenOn) {
            ViewTracker.startPolling();
        } else {
            ViewTracker.stop();
        }
    }

    @Override
    public final void onVolumeChanged(float scale) {
        // The last value is cached for getScale and is not reset by stop. It is sent only to
        // active sessions.
        this.scale = scale;
        if (registry == null) {
            this.registry = AdRegistry.getInstance();
        }
        Iterator<AdSession2> iterator = registry.getActive().iterator();
        while (iterator.hasNext()) {
            iterator.next().getImpl().onVolumeChanged(scale);
        }
    }

    public final void start() {
        ScreenStateMonitor3.getInstance().setListener(this);
        ScreenStateMonitor3.getInstance().startMonitoring();
        if (ScreenStateMonitor3.getInstance().isScreenOn()) {
            ViewTracker.getInstance();
            ViewTracker.startPolling();
        }
        this.dispatcher.start();
    }

    public final void stop() {
        ViewTracker.getInstance().reset();
        ScreenStateMonitor3.getInstance().stopMonitoring();
        this.dispatcher.stop();
    }

    public final float getScale() {
        return this.scale;
    }
}
