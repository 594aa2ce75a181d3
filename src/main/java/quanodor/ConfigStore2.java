/*
 * Reads per-key and global settings through the getInt, getLong and getString helpers inherited
 * from LegacyReporter, building each per-key entry name by appending a fixed suffix to the
 * caller's key. Several getters pass -1 as the default and treat it as "unset", then fall back to
 * a built-in table (resolveType, resolveLevel) or a rule (isDefaultAllowed, classifyValue), so a
 * stored -1 behaves like no value at all. Global values are range-checked and replaced with a
 * default when out of range, and one shared instance comes from getInstance.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class ConfigStore2 extends LegacyReporter {

    /**
     * Each suffix is appended to a caller key, so one key fans out into separate stored entries,
     * such as its level and its type.
     */
    private static final String levelSuffix = StringDecryptor.decrypt("");
    private static final String typeSuffix = StringDecryptor.decrypt("");
    private static final String enabledSuffix = StringDecryptor.decrypt("");
    private static final String debugSuffix = StringDecryptor.decrypt("");
    private static final String defaultOnSuffix = StringDecryptor.decrypt("");
    private static final String allowedSuffix = StringDecryptor.decrypt("");
    private static final String prioritySuffix = StringDecryptor.decrypt("");
    private static final String trackedSuffix = StringDecryptor.decrypt("");
    private static final String labelSuffix = StringDecryptor.decrypt("");
    private static final String strictKey = StringDecryptor.decrypt("");
    private static final String endpointKey = StringDecryptor.decrypt("");
    private static final String debugModeKey = StringDecryptor.decrypt("");
    public static final String intervalKey = StringDecryptor.decrypt("");

    /**
     * volatile so the unsynchronized first read in getInstance sees a fully constructed object.
     */
    private static volatile ConfigStore2 instance;
    private static final String reservedKey = StringDecryptor.decrypt("");
    private static final String reservedSuffix = StringDecryptor.decrypt("");

    private ConfigStore2(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static ConfigStore2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore2.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton holds no reference to a
                    // shorter-lived context passed in; the first caller's context is the one used
                    // from then on.
                    instance = new ConfigStore2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getLevel(String key) {
        return getInt(key + levelSuffix, 2);
    }

    public int getType(String key) {
        int res = getInt(key + typeSuffix, -1);
        // Both a missing entry and an explicitly stored -1 fall through to resolveType's built-in
        // table.
        return res == -1 ? resolveType(key) : res;
    }

    public boolean isHidden(String key) {
        // Only a stored 1 counts as true; 0, 2 or any other value reads as false.
        return getInt(key + debugSuffix, 0) == 1;
    }

    public boolean isEnabled(String key) {
        return getInt(key + enabledSuffix, 0) == 1;
    }

    public boolean isDefaultOn(String key) {
        return getInt(key + defaultOnSuffix, 1) == 1;
    }

    public boolean isAllowed(String key) {
        int res = getInt(key + allowedSuffix, -1);
        if (res == -1) {
            return isDefaultAllowed(key);
        }
        return res == 1;
    }

    public int getPriority(String key) {
        int res = getInt(key + prioritySuffix, -1);
        // Example: with nothing stored, the result is resolveLevel(key), which is 0 for any key
        // outside its four listed cases.
        return res == -1 ? resolveLevel(key) : res;
    }

    public boolean isTracked(String key) {
        // The default from classifyValue (0 for two listed keys, 1 otherwise) is what a missing
        // entry resolves to; a stored value overrides it.
        int def = classifyValue(key);
        return getInt(key + trackedSuffix, def) == 1;
    }

    public String getLabel(String key) {
        return getString(key + labelSuffix, "");
    }

    public boolean isStrict() {
        int val = getInt(strictKey, 0);
        // Out-of-range stored values are treated as 0, so a stored 2 or -5 reads as false.
        if (val < 0 || val > 1) val = 0;
        return val == 1;
    }

    public boolean isDebugMode() {
        int val = getInt(debugModeKey, 0);
        if (val < 0 || val > 1) val = 0;
        return val == 1;
    }

    public String getEndpoint() {
        return getString(endpointKey, StringDecryptor.decrypt(""));
    }

    public long getIntervalMillis() {
        long val = getLong(intervalKey, 3600L);
        // The stored value is in seconds, limited to 0..86400 with 3600 as the fallback, then
        // converted to milliseconds: stored 7200 gives 7,200,000; stored 90000 is out of range and
        // gives 3,600,000; stored 0 gives 0.
        if (val < 0 || val > 86400) val = 3600;
        return val * 1000L;
    }

    // Keys are matched by hash first, then by exact value.
    public int resolveLevel(String key) {
        // Three listed keys map to 2, one to 1, and every other key, including a hash hit whose
        // equals check fails, to 0; key must be non-null because hashCode is called on it.
        switch (key.hashCode()) {
            case -258954605:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 2;
                }
                break;
            case 1101162135:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 2;
                }
                break;
            case -263572210:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 2;
                }
                break;
            case 252729305:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    // Keys not listed here fall back to type 2.
    public int resolveType(String key) {
        // Three keys get their own types 3, 5 and 4, and seven more share type 1; a null key
        // throws from hashCode here, and getType passes its key straight through.
        switch (key.hashCode()) {
            case -263572210:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 3;
                }
                break;
            case 113565635:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 5;
                }
                break;
            case -1683385724:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 4;
                }
                break;
            case -2005567455:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case -14462775:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case 1760544587:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case 1046672526:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case 467395931:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case 361175053:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            case -2078787750:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 1;
                }
                break;
            default:
                break;
        }
        return 2;
    }

    private boolean isDefaultAllowed(String key) {
        // Ignores key, so every key without a stored allowed value is allowed.
        return true;
    }

    private int classifyValue(String key) {
        // Checked first so null or empty keys return 1 without calling hashCode on a null
        // reference.
        if (TextUtils.isEmpty(key)) {
            return 1;
        }
        switch (key.hashCode()) {
            case 467395931:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 0;
                }
                break;
            case 1046672526:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return 1;
    }
}
