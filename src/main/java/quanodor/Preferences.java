/*
 * Keeps two material-store settings in their own preferences file: whether the upload tips were
 * agreed to, and when the topics were last cached. The single instance comes from
 * Companion.getInstance(), created on the first call under the companion's lock. Each read or
 * write opens the file through DeviceIds' context, so that context must be available first.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings of the material store: whether the upload tips were agreed to, and when the topics were cached. */
public final class Preferences {
    public static final Companion Companion = new Companion();
    private static final String FILE = "material_store";
    private static final String KEY_UPLOAD_TIPS_AGREED = "upload_tips_agreed";
    private static final String KEY_TOPICS_CACHE_TIME = "topics_cache_time";
    /** minutes the cached topics stay valid */
    private static final long TOPICS_CACHE_TIMEOUT_MINUTES = 60L;
    private static Preferences instance;

    private Preferences() {
    }

    private SharedPreferences prefs() {
        return DeviceIds.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean isUploadTipsAgreed() {
        return prefs().getBoolean(KEY_UPLOAD_TIPS_AGREED, false);
    }

    public void setUploadTipsAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_UPLOAD_TIPS_AGREED, agreed).apply();
    }

    public long getTopicsCacheTime() {
        // 0 means no cache time was ever stored.
        return prefs().getLong(KEY_TOPICS_CACHE_TIME, 0L);
    }

    public void setTopicsCacheTime(long time) {
        prefs().edit().putLong(KEY_TOPICS_CACHE_TIME, time).apply();
    }

    public long getTopicsCacheTimeout() {
        // This is in minutes, while the unit of the stored cache time is whatever its callers
        // wrote, so a comparison must convert one of them.
        return TOPICS_CACHE_TIMEOUT_MINUTES;
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized Preferences getInstance() {
            if (instance == null) {
                instance = new Preferences();
            }
            return instance;
        }
    }
}
