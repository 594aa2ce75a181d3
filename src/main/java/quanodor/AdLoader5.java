/*
 * Base class for ad loaders. safeLoad is the guarded entry point: it calls load, and load by
 * default forwards to loadAd, so a subclass overrides one of the two. If neither is overridden,
 * loadAd throws UnsupportedOperationException. Any exception from that chain is caught in safeLoad
 * and reported to the callback as LOAD_EXCEPTION. The descriptive getters default to the class's
 * simple name, true for SDK availability and no lifecycle listener, and each delay-named getter
 * forwards to one of those defaults.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

public abstract class AdLoader5<T extends AdRequestParams, E extends AdLoadListener> {
    public static final String TAG = StringDecryptor.decrypt("");

    public void safeLoad(Context context, T params, E callback) {
        try {
            load(context, params, callback);
        } catch (Exception e) {
            // Reports the failure instead of rethrowing, so a caller of safeLoad sees no
            // exception. A null callback would itself throw a NullPointerException here.
            callback.onFailed(AdError4.LOAD_EXCEPTION);
        }
    }

    public void onContextAttached(Context mContext) {
        // Optional: Perform any context-related setup here
    }

    public void onActivityAttached(Activity adActivity) {
        // Optional: Perform any activity-related setup here
    }

    public void load(Context context, T params, E callback) throws JSONException {
        loadAd(context, params, callback);
    }

    /** The name most adapters give {@link #load}; an adapter overrides one of the two. */
    public void loadAd(Context context, T params, E callback) throws JSONException {
        throw new UnsupportedOperationException(getClass().getName() + " loads nothing");
    }

    public String getSourceName() {
        return getClass().getSimpleName();
    }

    public String getSourceTag() {
        return getSourceName();
    }

    public boolean isSdkAvailable() {
        return true;
    }

    public ActivityLifecycleListener getLifecycleListener() {
        return null;
    }

    public String getLoadDuration() {
        return getSourceName();
    }

    public String getShowDelay() {
        return getSourceTag();
    }

    public boolean getClickDelay() {
        return isSdkAvailable();
    }

    public ActivityLifecycleListener getCloseDelay() {
        return getLifecycleListener();
    }
}
