/*
 * Holds the SDK's initialized flag and performs one-time setup. On the first start with the flag
 * unset, it initializes ViewabilityTracker, ScreenStateMonitor, ViewJsonUtils and AppContextHolder
 * with the application context.
 */
package quanodor;

import android.content.Context;

public class SdkCore {
    private boolean initialized;

    void start(Context applicationContext) {
        // The null-context check runs on every call, even after initialization.
        loadConfig(applicationContext);

        if (!isInitialized()) {
            setInitialized(true);
            ViewabilityTracker.getInstance().init(applicationContext);
            ScreenStateMonitor.getInstance().init(applicationContext);
            ViewJsonUtils.init(applicationContext);
            AppContextHolder.getInstance().init(applicationContext);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }

    boolean isAllowed(String url) {
        return true;
    }

    String getVersion() {
        return StringDecryptor.decrypt("");
    }

    private void loadConfig(Context context) {
        Preconditions2.checkNotNull(context, StringDecryptor.decrypt(""));
    }
}
