/*
 * Static facade over ConfigManager's singleton app info: each getter or setter reads or writes the
 * AppInfo object at call time, so results follow whatever ConfigManager currently holds. Several
 * members are aliases that just call another member of this class. Only the uuid, the previous
 * version and the 5 MB cache limit are stored in this class itself; uuid has no default value.
 */
package quanodor;

import android.content.Context;

import java.util.Set;

public abstract class AppHelper {
    public static Set<String> getGroupKeys() {
        return ConfigManager.getInstance().getGroupKeys();
    }

    public static void setAppKey(String appKey) {
        ConfigManager.getInstance().getAppInfo().setAppKey(appKey);
    }

    public static String getAppName() {
        return ConfigManager.getInstance().getAppInfo().getAppName();
    }

    public static void setAppName(String name) {
        ConfigManager.getInstance().getAppInfo().setAppName(name);
    }

    public static String getAppVersion() {
        return ConfigManager.getInstance().getAppInfo().getAppVersion();
    }

    public static void setAppVersion(String version) {
        ConfigManager.getInstance().getAppInfo().setAppVersion(version);
    }

    public static String getAppId() {
        return ConfigManager.getInstance().getAppInfo().getAppId();
    }

    public static String getAppToken() {
        return ConfigManager.getInstance().getAppInfo().getAppToken();
    }

    public static String getAppSecret() {
        return ConfigManager.getInstance().getAppInfo().getAppSecret();
    }

    public static String getAppChannel() {
        return ConfigManager.getInstance().getAppInfo().getAppChannel();
    }

    public static int getPriority() {
        return ConfigManager.getInstance().getAppInfo().getPriority();
    }

    public static int getTimeout() {
        return ConfigManager.getInstance().getAppInfo().getTimeout();
    }

    public static Context getApplicationContext() {
        return ConfigManager.getInstance().getAppInfo().getContext();
    }

    /**
     * Shared by both cache-limit getters, so event and batch caches get the same 5 MB cap.
     */
    private static final int CACHE_LIMIT_MB = 5;
    private static String uuid;
    private static String previousVersion;

    public static Context getContext() {
        // Resolves through getApplicationContext, so it returns whatever context AppInfo holds.
        return getApplicationContext();
    }

    public static Context getAppContext() {
        return getApplicationContext();
    }

    public static Set<String> getAllowedKeys() {
        return getGroupKeys();
    }

    public static String getCachedId() {
        // Returns the channel id from AppInfo.
        return ConfigManager.getInstance().getAppInfo().getChannelId();
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String value) {
        uuid = value;
    }

    public static String getUserId() {
        // Turns null into an empty string, whereas getUuid returns null until setUuid has been
        // called.
        return uuid == null ? "" : uuid;
    }

    public static String getSignKey() {
        // Returns the app key written by setAppKey, through the same AppInfo object.
        return ConfigManager.getInstance().getAppInfo().getAppKey();
    }

    public static String getSessionId() {
        // Same value as getAppToken.
        return ConfigManager.getInstance().getAppInfo().getAppToken();
    }

    public static String getNetworkType() {
        // Uses the context from AppInfo, so it depends on ConfigManager having been given one.
        return NetworkTypeUtils.getNetworkType(getApplicationContext());
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static void setVersionName(String name) {
        // Writes the app version, the same field getAppVersion reads.
        setAppVersion(name);
    }

    public static void setPreviousVersion(String version) {
        previousVersion = version;
    }

    public static int getEventCacheLimitMb() {
        return CACHE_LIMIT_MB;
    }

    public static int getBatchCacheLimitMb() {
        return CACHE_LIMIT_MB;
    }
}
