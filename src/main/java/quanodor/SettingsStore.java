/*
 * Singleton wrapper around one private SharedPreferences file that holds a single counter. The
 * instance is built during class initialization, so DeviceIds.getContext() must already return a
 * context when this class is first used.
 */
package quanodor;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {
    public static final Companion Companion;
    private static final SettingsStore instance;
    private static final String prefsName = StringDecryptor.decrypt("");
    private final SharedPreferences prefs;

    private static final String countKey = StringDecryptor.decrypt("");

    public SettingsStore() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
        Intrinsics.checkExpressionValueIsNotNull(preferences, StringDecryptor.decrypt(""));
        this.prefs = preferences;
    }

    static {
        Companion value = new Companion(null);
        Companion = value;
        // Runs after prefsName and countKey are assigned, because static initializers run in
        // textual order.
        instance = new SettingsStore();
    }

    public static final SettingsStore getInstance() {
        return instance;
    }

    public final int getCount() {
        // Returns 0 when no count has been stored yet.
        return prefs.getInt(countKey, 0);
    }

    public final void setCount(int i) {
        // apply() writes to disk asynchronously, but getCount sees the new value at once.
        prefs.edit().putInt(countKey, i).apply();
    }

    public static final class Companion {
        public final SettingsStore getInstance() {
            return SettingsStore.getInstance();
        }

        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
