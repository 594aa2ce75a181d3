/*
 * Fills a bundle, as an observer callback, with a reporter availability flag, a fixed string, the
 * database entry count and the number of entries in the files directory.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

/**
 * Adds a small runtime summary to the given bundle.
 */
public final class InfoBundleCollector implements Observers.ObserverCallback {
    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final void fillBundle(final Bundle bundle, final Context context) {
        if (bundle == null) {
            return;
        }
        bundle.putBoolean(StringDecryptor.decrypt(""), EventReporter6.isAvailable());
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putInt(StringDecryptor.decrypt(""), CloudDatabase.getCount());
        // list() returns null when the directory cannot be read, so the count falls back to 0
        // instead of throwing.
        String[] files = StorageUtils3.getFilesDirectory(DeviceIds.getContext()).list();
        bundle.putInt(StringDecryptor.decrypt(""), files != null ? files.length : 0);

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }
}
