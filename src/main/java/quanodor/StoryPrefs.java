/*
 * Keeps preference keys and a cached key in static fields and exposes reads and writes through the
 * stateless nested PrefsAccessor, of which ACCESSOR is one instance. Most accessor methods
 * null-check the Context and then call SharedPrefsUtil with a file name and key. They cover
 * timestamps, a count, per-index flags, a set-once flag and a timestamp stored under the cached
 * key. The three subscribe methods at the end use the subscribe_pending preferences file directly.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class StoryPrefs {
    private static final String keyPrimary = StringDecryptor.decrypt("");
    private static final String keySecondary = StringDecryptor.decrypt("");
    private static final String keyTertiary = StringDecryptor.decrypt("");
    private static final String keyQuaternary = StringDecryptor.decrypt("");
    private static final String keyQuinary = StringDecryptor.decrypt("");
    public static final String DEFAULT_KEY = StringDecryptor.decrypt("");
    /**
     * Assigned again in the static block, which runs after this initializer in textual order, so
     * the block's value is what getCachedKey returns.
     */
    private static String cachedKey = StringDecryptor.decrypt("");
    public static final PrefsAccessor ACCESSOR = new PrefsAccessor((Object) null);

    static {
        cachedKey = StringDecryptor.decrypt("");
    }

    public static final String getCachedKey() {
        return cachedKey;
    }

    /**
     * Holds no fields, so every instance behaves the same.
     */
    public static final class PrefsAccessor {
        private PrefsAccessor() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one.
         */
        public PrefsAccessor(Object marker) {
            this();
        }

        public final String getKey() {
            return StoryPrefs.getCachedKey();
        }

        /**
         * Returns 0 when nothing has been stored.
         */
        public final long getTimestamp(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getLong3(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), 0L);
        }

        public final void saveTimestamp(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            // Stores the wall-clock millis at the moment of the call, so the value follows any
            // change to the device clock.
            SharedPrefsUtil.putLong2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        }

        public final void saveCount(Context context, int value) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            SharedPrefsUtil.putInt2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), value);
        }

        /**
         * The key is a base string with the index appended, so each index gets its own flag; index
         * 3 uses the base followed by "3".
         */
        public final void setFlagForIndex(Context context, int index, boolean flag) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            SharedPrefsUtil.putBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt("") + index, flag);
        }

        /**
         * An index that was never set reads as false.
         */
        public final boolean getFlagForIndex(Context context, int index) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt("") + index, false);
        }

        /**
         * Writes true only when isFlagSet reads false; nothing in this method ever sets the flag
         * back to false.
         */
        public final void setFlagIfUnset(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            if (!isFlagSet(context)) {
                SharedPrefsUtil.putBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), true);
            }
        }

        public final boolean isFlagSet(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), false);
        }

        /**
         * Returns 0 when nothing has been stored.
         */
        public final long getSavedTime(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getLong3(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), 0L);
        }

        public final void saveCurrentTime(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            SharedPrefsUtil.putLong2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        }

        /**
         * Returns 0 when nothing has been stored.
         */
        public final int getCount(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getInt3(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), 0);
        }

        /**
         * The key is getKey(), the static cachedKey, rather than a fixed string.
         */
        public final long getTimestampForKey(Context context) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            return SharedPrefsUtil.getLong3(StringDecryptor.decrypt(""), context, getKey(), 0L);
        }

        /**
         * Stores the caller's value, not the current time.
         */
        public final void saveTimestampForKey(Context context, long value) {
            Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
            SharedPrefsUtil.putLong2(StringDecryptor.decrypt(""), context, getKey(), value);
        }
            /** A subscribe page that was put off: whether one waits, since when, and clearing it. */
        public final boolean isPending(Context context) {
            // Unlike the methods above, this one does no Context null check. A pending page exists
            // exactly when the time key is present, whatever its value.
            return context.getSharedPreferences("subscribe_pending", Context.MODE_PRIVATE).contains("time");
        }

        /**
         * Returns 0 when nothing is pending, so call isPending first if 0 could be a real time.
         */
        public final long getPendingTime(Context context) {
            return context.getSharedPreferences("subscribe_pending", Context.MODE_PRIVATE).getLong("time", 0L);
        }

        public final void clearPending(Context context) {
            // apply() updates the in-memory preferences at once, so isPending sees the removal
            // immediately while the disk write happens later.
            context.getSharedPreferences("subscribe_pending", Context.MODE_PRIVATE).edit().remove("time").apply();
        }
    }
}
