/*
 * Always returns ActivityBrowserImp as the activity class for the browser screen.
 */
package org.ellalor.activity;

import android.app.Activity;

public class ActivityClassProvider {

    public static Class<? extends Activity> getActivityClass() {
        return ActivityBrowserImp.class;
    }
}
