/*
 * Keeps app-wide static track of the latest resumed activity and a count of resumed activities.
 * These are fed by lifecycle callbacks that init registers once, and resume and pause events are
 * passed on to added listeners. Until init runs, isForeground is false and getCurrentActivity
 * returns null.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The activity in front and whether the app is in the foreground, for the self-update flow (UpdateManager). */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ActivityListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    /**
     * Copy-on-write, so listeners may add or remove themselves while an event is being dispatched.
     */
    private static final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so the tracker never keeps an activity alive. get() may return null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;
    /**
     * A count rather than a flag covers overlapping transitions. A resumed (1), B resumed (2), A
     * paused (1) still reads as foreground.
     */
    private static int resumed;

    private ForegroundTracker() {
    }

    public static synchronized void init(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static boolean isForeground() {
        return resumed > 0;
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        current = new WeakReference<>(activity);
        for (ActivityListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clamped so an unmatched pause cannot push the count below zero.
        resumed = Math.max(0, resumed - 1);
        for (ActivityListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the stored one, so an older activity's
        // destroy does not wipe the newer one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
