package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

public class ShowThrottle {
    public static boolean shouldShow(Context context, UpdateInfo updateInfo) {
        if (updateInfo.isNotifyEnabled()) {
            return shouldShowByInterval(context, updateInfo);
        }
        return shouldShowByCount(context, updateInfo);
    }

    private static boolean shouldShowByCount(Context context, UpdateInfo updateInfo) {
        if (updateInfo.isNotifyEnabled()) {
            return false;
        }
        if (getCount(context, updateInfo) >= UpdateManager.getInstance().getUpdateConfig().getMaxAttempts()) {
            return false;
        }
        long lastShownTime = getLastShownTime(context, updateInfo);
        if (lastShownTime <= 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long cacheDuration = UpdateManager.getInstance().getUpdateConfig().getCacheDuration();
        long j2 = currentTimeMillis - lastShownTime;
        if (j2 < 0 || j2 >= cacheDuration) {
            return true;
        }
        return false;
    }

    private static boolean shouldShowByInterval(Context context, UpdateInfo updateInfo) {
        if (!updateInfo.isNotifyEnabled()) {
            return false;
        }
        long lastShownTime = getLastShownTime(context, updateInfo);
        if (lastShownTime <= 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long retryInterval = UpdateManager.getInstance().getUpdateConfig().getRetryInterval();
        long j2 = currentTimeMillis - lastShownTime;
        if (j2 < 0 || j2 >= retryInterval) {
            return true;
        }
        return false;
    }

    public static synchronized void incrementCount(Context context, UpdateInfo updateInfo) {
        synchronized (ShowThrottle.class) {
            PrefsStore.putIntCompat(context, Keys.store, Keys.countKey(updateInfo), getCount(context, updateInfo) + 1);
        }
    }

    private static int getCount(Context context, UpdateInfo updateInfo) {
        return PrefsStore.getInt5(context, Keys.store, Keys.countKey(updateInfo), 0);
    }

    private static long getLastShownTime(Context context, UpdateInfo updateInfo) {
        return PrefsStore.getLong6(context, Keys.store, Keys.shownTimeKey(updateInfo), -1L);
    }

    public static void markShown(Context context, UpdateInfo updateInfo) {
        PrefsStore.putLongCompat(context, Keys.store, Keys.shownTimeKey(updateInfo), System.currentTimeMillis());
    }

    public static boolean isTimeElapsed(Context context, UpdateInfo updateInfo) {
        return System.currentTimeMillis() - getLastTimestamp(context, updateInfo) >= UpdateManager.getInstance().getUpdateConfig().getExpiryInterval();
    }

    private static long getLastTimestamp(Context context, UpdateInfo updateInfo) {
        return PrefsStore.getLong6(context, Keys.store, Keys.lastTimeKey(updateInfo), -1L);
    }

    public static void markTimestamp(Context context, UpdateInfo updateInfo) {
        PrefsStore.putLongCompat(context, Keys.store, Keys.lastTimeKey(updateInfo), System.currentTimeMillis());
    }

    private static class Keys {
        static String store = StringDecryptor.decrypt("");
        static String countPrefix = StringDecryptor.decrypt("");
        static String timePrefix = StringDecryptor.decrypt("");
        static String timePrefixAlt = StringDecryptor.decrypt("");
        static String lastShownPrefix = StringDecryptor.decrypt("");

        static String countKey(UpdateInfo updateInfo) {
            return TextUtils.join(StringDecryptor.decrypt(""), Arrays.asList(countPrefix, updateInfo.packageName, updateInfo.key));
        }

        static String shownTimeKey(UpdateInfo updateInfo) {
            if (updateInfo.isNotifyEnabled()) {
                return TextUtils.join(StringDecryptor.decrypt(""), Arrays.asList(timePrefixAlt, updateInfo.packageName, updateInfo.key));
            }
            return TextUtils.join(StringDecryptor.decrypt(""), Arrays.asList(timePrefix, updateInfo.packageName, updateInfo.key));
        }

        static String lastTimeKey(UpdateInfo updateInfo) {
            return TextUtils.join(StringDecryptor.decrypt(""), Arrays.asList(lastShownPrefix, updateInfo.packageName, updateInfo.key));
        }
    }
}
