/*
 * Singleton settings reader on top of LegacyReporter's typed getters that supplies fallback values
 * for enablement, polling interval, retry count and endpoint host. The instance binds to the
 * application context, so an activity passed in is not retained.
 */
package quanodor;

import android.content.Context;

public class ConfigStore4 extends LegacyReporter {

    private static volatile ConfigStore4 instance;

    private final static String loggingKey = StringDecryptor.decrypt("");
    private final static String enabledKey = StringDecryptor.decrypt("");
    private final static String intervalKey = StringDecryptor.decrypt("");
    private final static String retryKey = StringDecryptor.decrypt("");
    private final static String endpointKey = StringDecryptor.decrypt("");

    public final static String cacheKey = StringDecryptor.decrypt("");

    private ConfigStore4(Context context) {
        super(context,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    public static ConfigStore4 getInstance(Context context) {
        if (instance == null) {
            synchronized(ConfigStore4.class) {
                if (instance == null) {
                    instance = new ConfigStore4(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Enabled only when the stored int is exactly 1; an absent value (default 0) or any other
     * value means disabled.
     */
    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    /**
     * Non-positive stored values fall back to 30, so 0 or -5 yields 30 while 45 yields 45.
     */
    public long getIntervalSeconds() {
        long interval = getLong(intervalKey, 30L);
        return interval > 0 ? interval : 30L;
    }

    /**
     * Zero is kept as a valid retry count; only negative values revert to 3.
     */
    public int getRetryCount() {
        int retries = getInt(retryKey, 3);
        return retries >= 0 ? retries : 3;
    }

    /**
     * Falls back to Constants4.defaultHost when no endpoint is stored.
     */
    public String getEndpoint() {
        return getString(endpointKey, Constants4.defaultHost);
    }
}
