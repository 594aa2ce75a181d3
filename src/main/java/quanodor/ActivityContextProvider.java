/*
 * Supplies an Activity as a flow's context and reports whether it is finishing.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

/**
 * Activity Context Provider.
 */
public class ActivityContextProvider implements ContextProvider {

    Activity activity;

    public ActivityContextProvider(Context context) {
        // The cast throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public boolean isFinishing() {
        return this.activity.isFinishing();
    }

}
