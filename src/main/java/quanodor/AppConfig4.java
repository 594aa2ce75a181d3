package quanodor;

import android.content.Context;

public class AppConfig4 extends LegacyReporter {

    private static AppConfig4 instance;

    private AppConfig4(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static AppConfig4 getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig4.class) {
                if (instance == null) {
                    instance = new AppConfig4(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(StringDecryptor.decrypt(""), 0) > 0;
    }

    public String getConfigString() {
        return getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public long getDelayMillis() {
        return getLong(StringDecryptor.decrypt(""), 500L);
    }

    public long getTimeoutMillis() {
        return getLong(StringDecryptor.decrypt(""), 3L) * 1000L;
    }

    public String getConfigValue() {
        return getString(StringDecryptor.decrypt(""), "");
    }

    public String getAlternateConfig() {
        return getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public int getRetryCount() {
        return getInt(StringDecryptor.decrypt(""), 3);
    }

}
