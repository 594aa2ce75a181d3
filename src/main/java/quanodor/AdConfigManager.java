/*
 * Reads per-position ad settings through the inherited getInt and turns each raw integer into a
 * usable value, falling back to a default whenever the stored number is out of range. Most
 * settings are keyed by the position number followed by a setting-specific suffix, so one position
 * selects a whole group of values. A single lazily created instance is shared by the placement,
 * interstitial and native-click helpers.
 */
package quanodor;

import android.text.TextUtils;

import com.belsaren.quanodor.free.pid.PickCloudAdProp;

public class AdConfigManager extends FieldConfigReader {
    private static AdConfigManager instance;
    private static final String configName = StringDecryptor.decrypt("");

    private AdConfigManager() {
        super(PickCloudAdProp.class, StringDecryptor.decrypt(""));
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public long getIntervalMs() {
        int value = getInt(StringDecryptor.decrypt(""), 60);
        // Treated as seconds, and a negative value falls back to 60, so the default gives 60 *
        // 1000 = 60000 ms and a stored 5 gives 5000 ms.
        return (value < 0 ? 60 : value) * 1000;
    }

    public boolean isPositionEnabled(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 1);
        // any non-zero value counts as enabled
        return (value != 0 ? 1 : value) == 1;
    }

    public boolean isLoadEnabled(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 1);
        // Same rule as isPositionEnabled under its own suffix: a missing value defaults to 1, and
        // only 0 turns it off.
        return (value != 0 ? 1 : value) == 1;
    }

    public long getShowDelayMs(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 2000);
        // Unlike the other delays, this value is already in milliseconds and is not scaled.
        // Anything below 1000 or above 10000 becomes 2000, so 500 gives 2000 and 3000 stays 3000.
        return value < 1000 || value > 10000 ? 2000 : value;
    }

    public long getTimeoutMs(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 180);
        return (value < 0 ? 180 : value) * 1000L;
    }

    public long getMinIntervalMs(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 3);
        return (value < 0 ? 3 : value) * 1000L;
    }

    public boolean isDialogEnabled(int position) {
        int value = getInt(position + StringDecryptor.decrypt(""), 1);
        // Only 0 turns this off. Values outside 0..1, such as -1 or 2, count as 1.
        return (value < 0 || value > 1 ? 1 : value) == 1;
    }

    public long getFrequencyMs(int position) {
        int defaultValue = 0;
        if (position == 31) {
            defaultValue = 10;
        }

        long value = getInt(position + StringDecryptor.decrypt(""), defaultValue);
        if (value == 0L) {
            return 0L;
        } else {
            // Any value from 1 to 8, or a negative one, is replaced by the default. For position
            // 31 a stored 5 becomes 10, giving 10000 ms; for other positions it becomes 0 and
            // returns 0 ms.
            if (value < 9L) {
                value = defaultValue;
            }
            return (value >= 2147483647L ? defaultValue : value) * 1000L;
        }
    }

    public int getIntConfig(int position, int defaultValue) {
        int value = getInt(position + StringDecryptor.decrypt(""), defaultValue);
        return value < 0 ? defaultValue : value;
    }

    public int getMaxCount(int position) {
        // The default is 4, except 25 for position 65 and 2 for position 68. Stored values outside
        // 1..999 revert to that default.
        int defaultValue = 4;
        if (position == 65) {
            defaultValue = 25;
        } else if (position == 68) {
            defaultValue = 2;
        }

        int value = getInt(position + StringDecryptor.decrypt(""), defaultValue);
        return value > 999 || value < 1 ? defaultValue : value;
    }

    public int getRetryCount(int position) {
        // The default is 15 for positions 31 and 65 and 4 for all others. As in getMaxCount,
        // values outside 1..999 revert.
        int defaultValue = 15;
        if (position != 31 && position != 65) {
            defaultValue = 4;
        }

        int value = getInt(position + StringDecryptor.decrypt(""), defaultValue);
        return value > 999 || value < 1 ? defaultValue : value;
    }

    public boolean lookupValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            // The key is upper-cased before being appended to a fixed prefix, so "ab" and "AB"
            // read the same setting. Anything other than exactly 1 yields false.
            int value = getInt(StringDecryptor.decrypt("") + key.toUpperCase(), 0);
            return (value < 0 || value > 1 ? 0 : value) == 1;
        }
    }

}
