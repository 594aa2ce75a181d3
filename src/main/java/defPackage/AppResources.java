/*
 * Holds the Resources and package name taken from the first Context passed to getInstance, which
 * builds the single instance lazily under a class-level lock.
 */
package defPackage;

import android.content.Context;
import android.content.res.Resources;

public class AppResources {

    private static AppResources instance;

    private Resources resources;
    private String packageName;

    private AppResources(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    /**
     * Returns the existing instance without locking once it is set, so only the first caller's
     * context is ever used and later context arguments are ignored.
     */
    public static AppResources getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AppResources.class) {
            if (instance == null) {
                instance = new AppResources(context);
            }
        }
        return instance;
    }
}
