/*
 * A process-wide singleton that marks ad module setup as done once and reports this to one
 * listener on the main thread. init records the ready event with its time. setListener may come
 * before or after init, because both call dispatch. dispatch posts only when a listener and the
 * event are both present.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Sets up the ad modules once and tells its listener (AdManager3's pool preloading) when they are ready. */
public class AdModuleManager {
    /**
     * Volatile, which double-checked locking in getInstance needs to publish the instance safely.
     */
    private static volatile AdModuleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultCallback2<ModuleEvent> listener;
    private ModuleEvent ready;

    private AdModuleManager(Context context) {
    }

    public static AdModuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdModuleManager.class) {
                if (instance == null) {
                    instance = new AdModuleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        // Repeated init calls keep the first event and its time, and post nothing new.
        if (ready == null) {
            ready = new ModuleEvent(System.currentTimeMillis());
            dispatch();
        }
    }

    public synchronized void setListener(ResultCallback2<ModuleEvent> listener) {
        this.listener = listener;
        dispatch();
    }

    private void dispatch() {
        final ResultCallback2<ModuleEvent> target = listener;
        // Read under the caller's lock, so the posted runnable delivers these values even if the
        // listener changes before it runs.
        final ModuleEvent event = ready;
        if (target != null && event != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onResult(event);
                }
            });
        }
    }
}
