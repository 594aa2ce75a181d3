/*
 * Declares six callbacks, one for each Activity lifecycle stage, each receiving the Activity whose
 * state changed.
 */
package quanodor;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
