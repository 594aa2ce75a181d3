/*
 * Lazily created singleton that stores two long timestamps, last update and last fetch, in a
 * SharedPreferences file. Companion.obtain builds the instance once, using double-checked locking
 * on the class, and the volatile field lets other threads see the finished instance. The
 * preference file name and keys come from decrypted strings set in the static initializer.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore2 {

    private static volatile SettingsStore2 instance;
    private static String prefsName;
    private static String lastUpdateKey;
    private static String lastFetchKey;
    private final SharedPreferences prefs;
    public static final Companion Companion;

    public final long getLastUpdate() {
        // Unset values read as 0.
        return prefs.getLong(lastUpdateKey, 0L);
    }

    public final void setLastUpdate(long value) {
        // apply changes the in-memory values at once and writes to disk in the background.
        prefs.edit().putLong(lastUpdateKey, value).apply();
    }

    public final long getLastFetch() {
        return prefs.getLong(lastFetchKey, 0L);
    }

    public final void setLastFetch(long value) {
        prefs.edit().putLong(lastFetchKey, value).apply();
    }

    private SettingsStore2() {
        Context context = DeviceIds.getContext();
        // Mode 0 keeps the file private to the app.
        SharedPreferences load = context.getSharedPreferences(prefsName, 0);
        this.prefs = load;
    }

    public static final void setInstance(SettingsStore2 value) {
        SettingsStore2.instance = value;
    }

    /**
     * Returns null until obtain has run once.
     */
    public static final SettingsStore2 getInstance() {
        return instance;
    }

    public static final class Companion {

        private Companion() {
        }

        public final SettingsStore2 obtain() {
            if (SettingsStore2.getInstance() == null) {
                synchronized (SettingsStore2.class) {
                    if (SettingsStore2.getInstance() == null) {
                        SettingsStore2.setInstance(new SettingsStore2());
                    }
                }
            }
            SettingsStore2 store = SettingsStore2.getInstance();
            return store;
        }
    }

    static {
        prefsName = StringDecryptor.decrypt("");
        lastUpdateKey = StringDecryptor.decrypt("");
        lastFetchKey = StringDecryptor.decrypt("");
        Companion = new Companion();
        prefsName = StringDecryptor.decrypt("");
        lastUpdateKey = StringDecryptor.decrypt("");
        lastFetchKey = StringDecryptor.decrypt("");
    }
}
