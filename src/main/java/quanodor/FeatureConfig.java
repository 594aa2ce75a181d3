/*
 * Process-wide singleton over a LegacyTracker store, exposing an on/off flag that defaults to
 * enabled and a retry interval that defaults to 120 when its key is absent.
 */
package quanodor;

import android.content.Context;

public class FeatureConfig extends LegacyTracker {
    private static volatile FeatureConfig instance;

    protected FeatureConfig(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static FeatureConfig getInstance(Context context) {
        // Double-checked locking on the volatile field; only the context from the first call is
        // used, and later ones are ignored.
        if (instance == null) {
            synchronized (FeatureConfig.class) {
                if (instance == null) {
                    instance = new FeatureConfig(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(StringDecryptor.decrypt(""), 1) == 1;
    }

    public long getRetryInterval() {
        return getInt(StringDecryptor.decrypt(""), 120);
    }
}
