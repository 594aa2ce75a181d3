/*
 * Static checks used before caching and uploading: time since the last recorded run, permission
 * grants, cache file size and the gap since a stored timestamp. Each check returns a boolean and
 * logs when it fails.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class Guards {
    public static boolean isCacheExpired(Context c) {
        // 获取上次记录的时间
        long last = PrefsUtil.getLong(c, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1L);
        long now = System.currentTimeMillis();

        // Twelve hours is 12 * 3600 * 1000 = 43,200,000 ms.
        return (now - last) > 12 * 3600 * 1000L;
    }

    public static boolean lacksPermission(Context context, String permission) {
        // A null context counts as lacking the permission.
        if (context == null) {
            return true;
        }
        // Below API 23 the grant is checked through PackageManager for this package. From API 23
        // on, context.checkSelfPermission is used.
        if (Build.VERSION.SDK_INT < 23) {
            PackageManager pckMan = context.getPackageManager();
            if (pckMan.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
        } else {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            }
        }

        return false;
    }

    public static boolean isFileOversized(Context context, String tag, int limit) {
        String CACHE_NAME = PrefsUtil.buildPrefsName(context, tag) + StringDecryptor.decrypt("");
        // A file that does not exist has length 0, so it never counts as oversized.
        long sz = new File(context.getFilesDir(), StringDecryptor.decrypt("") + CACHE_NAME).length();
        if(sz > limit) {
            String str = StringDecryptor.decrypt("");
            Logger2.info(StringDecryptor.decrypt(""), String.format(str, sz, limit));
            return true;
        }
        return false;
    }

    /**
     * Returns true when timestamp is more than epsilon after the stored value. With a stored value
     * of 1000, timestamp 1500 and epsilon 500, the delta is 500 and the result is false.
     */
    public static boolean isIntervalExceeded(String lastStr, long timestamp, long epsilon) {
        if (TextUtils.isEmpty(lastStr)) {
            return true;
        }
        try {
            long lastPing = Long.parseLong(lastStr);
            long delta = timestamp - lastPing;
            if (delta <= epsilon) {
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            // An empty or unparseable stored value is treated as exceeded, so the caller goes
            // ahead.
            return true;
        }
    }
}
