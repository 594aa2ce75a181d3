/*
 * Supplies request settings read through CacheUtils, each with a fixed fallback. The timeout falls
 * back to 60 and the retry count to 20. Each getter keeps a negative stored value from reaching
 * callers, and the version is always 1. The six key strings are set once, when the class is first
 * loaded.
 */
package quanodor;

import defPackage.CacheUtils;

public final class RequestConfig2 {
    private static final String configKeyB;
    private static final String configKeyC;
    private static final String configKeyD;
    private static final String configKeyE;
    private static final String configKeyF;
    private static final String configKeyG;
    public static final Companion Companion = new Companion(null);

    static {
        configKeyB = StringDecryptor.decrypt("");
        configKeyC = StringDecryptor.decrypt("");
        configKeyD = StringDecryptor.decrypt("");
        configKeyE = StringDecryptor.decrypt("");
        configKeyF = StringDecryptor.decrypt("");
        configKeyG = StringDecryptor.decrypt("");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final long getTimeout() {
            // 60 is passed as the fallback; example: a stored -5 becomes 60, while a stored 0 is
            // returned as 0.
            long j = CacheUtils.Companion.getLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 60L);
            // Negative configured values fall back to the default
            if (j < 0) {
                return 60L;
            }
            return j;
        }

        public final int getRetryCount() {
            // Negative values are clamped rather than replaced by the fallback: a stored -3 gives
            // 0, and a stored 5 stays 5.
            return Math.max(CacheUtils.Companion.getInt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 20), 0);
        }

        public final int getVersion() {
            // Constant, with nothing read from CacheUtils.
            return 1;
        }
    }
}
