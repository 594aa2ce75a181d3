/*
 * Lazily created singleton over LegacyReporter key-value storage, built with the application
 * context so no Activity is retained. Each getter reads a stored value under a key from
 * StringDecryptor and substitutes a default when the value is absent or out of range. The two host
 * getters remember their first non-empty result in fields for later calls.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class RemoteConfig3 extends LegacyReporter {
    private static RemoteConfig3 instance;
    public static final String PREF_NAME = StringDecryptor.decrypt("");

    private String cachedPrimaryHost;

    private String cachedBackupHost;

    private RemoteConfig3(Context context) { super(context, StringDecryptor.decrypt("")); }

    /**
     * The first caller creates the instance inside the class lock. Every later caller gets that
     * instance, and the context it passes is ignored.
     */
    public static RemoteConfig3 getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfig3.class) {
                if (instance == null) { instance = new RemoteConfig3(context.getApplicationContext()); }
            }
        }
        return instance;
    }

    public ArrayList<String> getHostList() {
        // Falls back to PrivacyFilter.getTag() when nothing is stored. A value without the
        // separator yields a one-element list holding the whole string.
        String value = getString(StringDecryptor.decrypt(""), PrivacyFilter.getTag());
        String[] hosts = value.split(StringDecryptor.decrypt(""));
        ArrayList<String> list = new ArrayList<>(hosts.length);
        Collections.addAll(list, hosts);
        return list;
    }

    public boolean isEnabled() { return getInt(StringDecryptor.decrypt(""), 0) > 0; }

    public long getIntervalMinutes(String source) {
        long value = getLong(source + StringDecryptor.decrypt(""), 45L);
        // A stored 0 or negative value is replaced by 45, the same as the missing-value default.
        return value > 0 ? value : 45L;
    }

    public long getDelaySeconds(String source) {
        long value = getLong(source + StringDecryptor.decrypt(""), 15L);
        // The two fallbacks differ. A missing value gives 15, but a stored 0 or negative value
        // gives 60.
        return value > 0 ? value : 60L;
    }

    public long getTimeoutSeconds(String source) {
        long value = getLong(source + StringDecryptor.decrypt(""), 60L);
        return value > 0 ? value : 60L;
    }

    public boolean isDebugEnabled() { return getInt(StringDecryptor.decrypt(""), 1) > 0; }

    public int getConnectTimeout() {
        String key = StringDecryptor.decrypt("");
        int value = getInt(StringDecryptor.decrypt(""), 3000);
        // Only negative values are replaced by 3000. A stored 0 is returned as 0.
        return value < 0 ? 3000 : value;
    }

    public int getMaxRetries() {
        String key = StringDecryptor.decrypt("");
        int value = getInt(StringDecryptor.decrypt(""), 10);
        // A stored 0 or negative value becomes 10.
        return value <= 0 ? 10 : value;
    }

    public boolean isSkipEnabled() {
        String key = StringDecryptor.decrypt("");
        int value = getInt(StringDecryptor.decrypt(""), 1);
        // Only a stored value of exactly 1 enables skipping. A stored 2 reads as disabled.
        return value == 1;
    }

    public int getCacheSize() {
        String key = StringDecryptor.decrypt("");
        int value = getInt(StringDecryptor.decrypt(""), 60);
        // Only negative values fall back to 60. A stored 0 is returned as 0.
        return value < 0 ? 60 : value;
    }

    public String getUserAgent() {
        String key = StringDecryptor.decrypt("");
        // Returns an empty string when nothing is stored.
        return getString(StringDecryptor.decrypt(""), "");
    }

    public String getPrimaryHost() {
        String key = StringDecryptor.decrypt("");
        // Only a non-empty result is kept. While the stored host stays empty, each call reads
        // storage again, and the first non-empty value is then returned for the life of the
        // instance.
        if (TextUtils.isEmpty(cachedPrimaryHost)) { cachedPrimaryHost = resolveHost(key); }
        return cachedPrimaryHost;
    }

    public String getBackupHost() {
        String key = StringDecryptor.decrypt("");
        // Same caching rule as getPrimaryHost, applied to a separate field.
        if (TextUtils.isEmpty(cachedBackupHost)) { cachedBackupHost = resolveHost(key); }
        return cachedBackupHost;
    }

    /** the host stored under the key, empty when none is set */
    private String resolveHost(String key) {
        return getString(key, "");
    }
}
