/*
 * Maps each screen role to the Activity class that serves it, so callers build intents through
 * these static lookups rather than naming activity classes directly; the class holds no state.
 */
package org.melberio.ui.view;

import android.app.Activity;

public class ActivityRoutes {
    public static Class<? extends Activity> getCropActivity() {
        return CropPhotoActivity.class;
    }

    public static Class<? extends Activity> getEditActivity() {
        return EditContentActivity.class;
    }

    public static Class<? extends Activity> login() {
        return LoginActivity.class;
    }

    public static Class<? extends Activity> profileCenter() {
        return ProfileCenterActivity.class;
    }

    public static Class<? extends Activity> getCountryActivity() {
        return SelectRegionActivity.class;
    }
}
