/*
 * Tracks the most recently resumed activity through application lifecycle callbacks, holding it
 * only weakly. applyTransition uses it to cancel that activity's pending transition animation.
 * Nothing is tracked until startTracking registers the callbacks with the application. Only resume
 * and destroy events change the tracked activity.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity in front, so that an ad closing over it can end without a transition animation. */
public final class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker2 INSTANCE = new ActivityTracker2();
    /**
     * Weak, so that an activity that has gone away can still be garbage collected.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private boolean tracking;

    public static ActivityTracker2 getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the tracking flag, so the callbacks are registered at most once;
     * a null app is ignored and a later call can still register.
     */
    public synchronized void startTracking(Application app) {
        if (!tracking && app != null) {
            tracking = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    /** Ends the front activity's pending transition without animation. */
    public void applyTransition() {
        Activity activity = current.get();
        if (activity != null) {
            // Zero for both resources means no enter and no exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the reference, so the last resumed activity wins.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a newer resumed activity
        // stays tracked.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
