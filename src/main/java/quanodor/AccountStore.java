/*
 * Holds preference key constants and one lookup, getStoredValue, which reads STORED_VALUE_KEY
 * through SettingsStore using the caller's context.
 */
package quanodor;

import android.content.Context;

import org.melberio.core.data.SettingsStore;

public class AccountStore {

    private static final String LEGACY_KEY = StringDecryptor.decrypt("");

    static final String FIRST_KEY = StringDecryptor.decrypt("");

    static final String SECOND_KEY = StringDecryptor.decrypt("");

    static final String STORED_VALUE_KEY = StringDecryptor.decrypt("");

    public static String getStoredValue(Context context)
    {
        return SettingsStore.getValue(context, STORED_VALUE_KEY);
    }
}
