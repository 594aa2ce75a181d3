/*
 * Static facade over the RemoteConfig3 singleton. Every call fetches the singleton using the
 * context from AppContext2. Each getter delegates to the matching RemoteConfig3 getter, and the
 * three time getters convert the result to milliseconds. Range checks and defaults are applied in
 * RemoteConfig3, not here.
 */
package quanodor;

public class ConfigHelper {
    private static final String TAG = StringDecryptor.decrypt("");

    public static void refreshConfig() {
        // Only obtains the singleton, creating it on the first call. The returned instance is
        // discarded.
        RemoteConfig3.getInstance(AppContext2.getContext());
    }

    public static long getIntervalMillis(String tag) {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        // Minutes times 60 times 1000. The fallback of 45 minutes becomes 2,700,000 ms. The 1000L
        // operand keeps the arithmetic in long.
        return helper.getIntervalMinutes(tag) * 60 * 1000L;
    }

    public static long getDelayMillis(String tag) {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        // Seconds times 1000. The missing-value default of 15 becomes 15,000 ms, and a stored
        // non-positive value becomes 60,000 ms.
        return helper.getDelaySeconds(tag) * 1000L;
    }

    public static long getTimeoutMillis(String tag) {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        // Seconds times 1000. The default of 60 becomes 60,000 ms.
        return helper.getTimeoutSeconds(tag) * 1000L;
    }

    public static boolean isDebugEnabled() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.isDebugEnabled();
    }

    public static int getConnectTimeout() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.getConnectTimeout();
    }

    public static int getMaxRetries() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.getMaxRetries();
    }

    public static boolean isSkipEnabled() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.isSkipEnabled();
    }

    public static int getCacheSize() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.getCacheSize();
    }

    public static String getUserAgent() {
        RemoteConfig3 helper = RemoteConfig3.getInstance(AppContext2.getContext());
        return helper.getUserAgent();
    }
}
