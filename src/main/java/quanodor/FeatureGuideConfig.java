package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether a feature's first-use guide is still to be shown: once per key, remembered in preferences. */
public final class FeatureGuideConfig {
    public static final FeatureGuideConfig DEFAULT = new FeatureGuideConfig("feature_guide");

    private final String prefsName;

    private FeatureGuideConfig(String prefsName) {
        this.prefsName = prefsName;
    }

    /** True the first time it is asked for a key, false afterwards. */
    public boolean isGuideEnabled(String key) {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
