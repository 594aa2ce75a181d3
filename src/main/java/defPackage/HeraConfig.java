package defPackage;

import android.content.Context;

import quanodor.StringDecryptor;

/**
 * Encoded string constants of Hera and limits read from {@link ConfigManager2}.
 */
public class HeraConfig {

    // Fallback of getMaxRetries.
    private static int defaultRetryCount = 3;

    private static int defaultTimeoutSec = 30;

    // Returned by getDefaultMaxSec.
    private static int defaultMaxSec = 30;

    public static final String CONFIG_KEY_A = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_B = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_C = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_D = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_E = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_F = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_G = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_H = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_I = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_J = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_K = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_L = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_M = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_N = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_O = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_P = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_Q = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_R = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_S = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_T = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_U = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_V = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_W = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_X = StringDecryptor.decrypt("");

    public static final String CONFIG_KEY_Y = StringDecryptor.decrypt("");

    /** Appends three encoded parts to the given base. */
    public static final String appendTag(String base) {
        String str = base + StringDecryptor.decrypt("");
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /** Appends three encoded parts to the given base. */
    public static final String appendKey(String base) {
        String str = base + StringDecryptor.decrypt("");
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /** Appends three encoded parts to the given base. */
    public static final String appendHost(String base) {
        String str = base + StringDecryptor.decrypt("");
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /** Appends three encoded parts to the given base. */
    public static final String appendPath(String base) {
        String str = base + StringDecryptor.decrypt("");
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /** Returns the configured height in milliseconds, or 60000 without a config. */
    public static int getIntervalMillis(Context context) {
        ImageLimits limits = ConfigManager2.getInstance(context).getImageLimits();
        if (limits != null) {
            return limits.height * 1000;
        }
        return 60000;
    }

    /** Returns the configured width in milliseconds, or 60000 without a config. */
    public static int getTimeoutMillis(Context context) {
        ImageLimits limits = ConfigManager2.getInstance(context).getImageLimits();
        if (limits != null) {
            return limits.width * 1000;
        }
        return 60000;
    }

    static int getDefaultMaxSec() {
        return defaultMaxSec;
    }

    /** Returns the configured quality, or 10 without a config. */
    public static int getBatchSize(Context context) {
        ImageLimits limits = ConfigManager2.getInstance(context).getImageLimits();
        if (limits != null) {
            return limits.quality;
        }
        return 10;
    }

    /** Returns the configured count if it lies in 1..60, else the default retry count. */
    public static int getMaxRetries(Context context) {
        ImageLimits limits = ConfigManager2.getInstance(context).getImageLimits();
        if (limits != null) {
            if (limits.maxCount <= 60 && limits.maxCount > 0) {
                return limits.maxCount;
            }
            return defaultRetryCount;
        }
        return defaultRetryCount;
    }

    /** Returns the configured value if it is at most 6, else 1. */
    public static int getLogLevel(Context context) {
        ImageLimits limits = ConfigManager2.getInstance(context).getImageLimits();
        if (limits != null) {
            if (limits.minCount <= 6) {
                return limits.minCount;
            }
            return 1;
        }
        return 1;
    }
}
