package defPackage;

import android.content.Context;

import quanodor.LegacyReporter;
import quanodor.StringDecryptor;

/**
 * 功能开关。
 */
public class FeatureSwitch extends LegacyReporter {
    private static final String prefsName = StringDecryptor.decrypt("");
    private static final String switchKey = StringDecryptor.decrypt(""); // 开关值key。
    private static volatile FeatureSwitch instance = null;

    private FeatureSwitch(Context ctx) {
        super(ctx, StringDecryptor.decrypt(""));
    }

    static FeatureSwitch getInstance(Context paramContext) {
        if (instance == null) {
            synchronized(FeatureSwitch.class) {
                if (instance == null) {
                    instance = new FeatureSwitch(paramContext.getApplicationContext());
                }
            }
        }

        return instance;
    }

    boolean isEnabled() {
        int value = getInt(switchKey, 1);
        if ((value < 0) || (value > 1)) value = 0;
        return (value == 1);
    }
}
