/*
 * A lazily created singleton over LegacyLogger that exposes two integer settings. isEnabled is
 * true when the stored value equals 1, with 1 as its default, and getTimeout defaults to 180.
 */
package quanodor;

import android.content.Context;

public class PrefsManager extends LegacyLogger {
    /**
     * double check的单例模式
     */
    private static volatile PrefsManager instance = null;

    protected PrefsManager(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is the one
     * used.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(StringDecryptor.decrypt(""), 1) == 1;
    }

    public int getTimeout() {
        return getInt(StringDecryptor.decrypt(""), 180);
    }
}
