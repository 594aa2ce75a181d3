/*
 * Keeps the Resources and package name read from the first Context handed to getInstance, building
 * one shared instance lazily under a class-level lock.
 */
package defPackage;

import android.content.Context;
import android.content.res.Resources;

public class AppResourcesCache {

    private static AppResourcesCache instance;

    private Resources resources;
    private String packageName;

    private AppResourcesCache(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    /**
     * Once the instance exists it is returned without taking the lock, so only the first caller's
     * context matters and later context arguments have no effect.
     */
    public static AppResourcesCache getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AppResourcesCache.class) {
            if (instance == null) {
                instance = new AppResourcesCache(context);
            }
        }
        return instance;
    }
}
