/*
 * Provides an empty implementation of every ActivityLifecycleListener callback, so a subclass can
 * override only the lifecycle events it needs and inherit empty bodies for the rest.
 */
package quanodor;

import android.app.Activity;

public class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
