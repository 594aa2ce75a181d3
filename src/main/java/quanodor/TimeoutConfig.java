/*
 * Singleton over LegacyReporter storage holding per-source timeout and retry settings. Each
 * setting is read under the source name followed by a suffix from StringDecryptor, so every source
 * has its own keys.
 */
package quanodor;

import android.content.Context;

/**
 * 超时处理 本地缓存
 */
public class TimeoutConfig extends LegacyReporter {
    private static TimeoutConfig instance;
    public static final String PREF_NAME = StringDecryptor.decrypt("");

    // 缓存key
    public String getCacheKey() {
        // Both the key and the default value come from StringDecryptor.
        return getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private TimeoutConfig(Context context) { super(context, StringDecryptor.decrypt("")); }

    public static TimeoutConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeoutConfig.class) {
                // Created once with the application context. Contexts passed on later calls are
                // ignored.
                if (instance == null) { instance = new TimeoutConfig(context.getApplicationContext()); }
            }
        }
        return instance;
    }


    public long getPingTimeout(String source) {
        // A missing value reads as 0, which is returned unchanged. Only a negative stored value is
        // replaced by 1000.
        long timeout = getLong(source + StringDecryptor.decrypt(""), 0L);
        if (timeout < 0) {
            return 1000;
        }
        return timeout;
    }

    public long getLoadTimeout(String source) {
        // Same rule as getPingTimeout under a different suffix. A stored -5 gives 1000, and a
        // stored 0 gives 0.
        long timeout = getLong(source + StringDecryptor.decrypt(""), 0L);
        if (timeout < 0) {
            return 1000;
        }
        return timeout;
    }

    /**
     * Returned without any range check. A missing value gives 0, and a negative stored value is
     * passed through as is.
     */
    public int getRetryCount(String source) { return getInt(source + StringDecryptor.decrypt(""), 0); }
}
