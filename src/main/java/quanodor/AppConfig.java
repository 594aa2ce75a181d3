/*
 * Wraps a LegacyLogger built on the application context under a fixed name, and exposes a
 * default-key lookup through the inherited getValue plus two pass-through helpers.
 */
package quanodor;

import android.content.Context;

public class AppConfig extends LegacyLogger {
    private AppConfig(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static AppConfig create(Context context) {
        // Passing the application context means the instance never keeps an activity or other
        // short-lived context alive.
        return new AppConfig(context.getApplicationContext());
    }

    public int identity(int code) {
        return code;
    }

    public String getDefaultKey() {
        return getValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public String getPackage(Context context) {
        return context.getPackageName();
    }
}
