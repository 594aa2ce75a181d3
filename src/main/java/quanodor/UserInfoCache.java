/*
 * Static read-only accessors for user values kept through defPackage.CacheUtils in one named
 * store, each value under its own key. String getters turn a null result into an empty string, and
 * numeric getters raise negatives to 0, so callers never get null or a negative number.
 */
package quanodor;

public final class UserInfoCache {
    /**
     * Each getter passes storeName together with its own key; nothing in this class writes these
     * keys.
     */
    private static final String tokenKey = StringDecryptor.decrypt("");
    private static final String accountKey = StringDecryptor.decrypt("");
    private static final String storeName = StringDecryptor.decrypt("");
    private static final String phoneKey = StringDecryptor.decrypt("");
    private static final String enabledKey = StringDecryptor.decrypt("");
    private static final String userIdKey = StringDecryptor.decrypt("");
    private static final String userNameKey = StringDecryptor.decrypt("");
    private static final String avatarKey = StringDecryptor.decrypt("");
    private static final String countryKey = StringDecryptor.decrypt("");
    private static final String lastSyncTimeKey = StringDecryptor.decrypt("");
    private static final String expireTimeKey = StringDecryptor.decrypt("");
    private static final String launchCountKey = StringDecryptor.decrypt("");
    private static final String retryCountKey = StringDecryptor.decrypt("");
    private static final String emailKey = StringDecryptor.decrypt("");
    private static final String levelKey = StringDecryptor.decrypt("");
    private static final String vipKey = StringDecryptor.decrypt("");

    /**
     * Only a stored 1 counts as enabled. A missing value reads as the default 0 and negatives are
     * first raised to 0, so 0, -5 and 2 all return false.
     */
    public static final boolean isEnabled() {
        int enabled = defPackage.CacheUtils.companion.getInt(storeName, enabledKey, 0);
        if (enabled < 0) {
            enabled = 0;
        }
        return enabled == 1;
    }

    public static final String getUserId() {
        String userId = defPackage.CacheUtils.companion.getString(storeName, userIdKey, "");
        return userId == null ? "" : userId;
    }

    public static final String getUserName() {
        String userName = defPackage.CacheUtils.companion.getString(storeName, userNameKey, "");
        return userName == null ? "" : userName;
    }

    public static final String getAvatar() {
        String country = defPackage.CacheUtils.companion.getString(storeName, avatarKey, "");
        return country == null ? "" : country;
    }

    public static final String getCountry() {
        String country = defPackage.CacheUtils.companion.getString(storeName, countryKey, "");
        return country == null ? "" : country;
    }

    public static final long getLastSyncTime() {
        // The default -1 marks a missing value, which the clamp below turns into 0, as it does any
        // negative stored time.
        long lastSyncTime = defPackage.CacheUtils.companion.getLong(storeName, lastSyncTimeKey, -1L);
        if (lastSyncTime < 0) {
            lastSyncTime = 0;
        }
        return lastSyncTime;
    }

    public static final long getExpireTime() {
        long expireTime = defPackage.CacheUtils.companion.getLong(storeName, expireTimeKey, -1L);
        if (expireTime < 0) {
            expireTime = 0;
        }
        return expireTime;
    }

    public static final int getLaunchCount() {
        // A missing count reads as 0, and a stored negative count is also reported as 0.
        int launchCount = defPackage.CacheUtils.companion.getInt(storeName, launchCountKey, 0);
        if (launchCount < 0) {
            launchCount = 0;
        }
        return launchCount;
    }

    public static final int getRetryCount() {
        int retryCount = defPackage.CacheUtils.companion.getInt(storeName, retryCountKey, 0);
        if (retryCount < 0) {
            retryCount = 0;
        }
        return retryCount;
    }

}
