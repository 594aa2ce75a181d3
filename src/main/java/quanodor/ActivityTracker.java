/*
 * Records the class name of the most recently created activity, and a count of activities created
 * minus those destroyed, through app-wide lifecycle callbacks. Both values live in static fields
 * that a single shared instance updates. `register` must be called with the Application before
 * anything is recorded; until then the name is null.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String emptyTag = "";

    private ActivityTracker() {
    }

    /**
     * The instance is made once, but each call registers it again with the given application.
     */
    public static void register(Application app) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        app.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            // Set only on creation and never cleared on destroy, so it keeps naming the last
            // activity created even after that activity finishes.
            currentActivityName = activity.getClass().getName();
        }
        // Counts every creation, including null activities.
        ++count;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After three creations and one destruction, count is 2.
        --count;
    }

    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    private static ActivityTracker instance;
    private static String currentActivityName;
    private static int count;
}
