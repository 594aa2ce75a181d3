package quanodor;

import android.content.Context;

public class FeatureFlags2 extends LegacyReporter {

    private static FeatureFlags2 instance;

    private FeatureFlags2(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static FeatureFlags2 getInstance(Context context) {
        if (instance == null) {
            synchronized (FeatureFlags2.class) {
                if (instance == null) {
                    instance = new FeatureFlags2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(StringDecryptor.decrypt(""), 1) > 0;
    }

    public boolean isSecondaryEnabled() {
        return getInt(StringDecryptor.decrypt(""), 0) > 0;
    }

}
