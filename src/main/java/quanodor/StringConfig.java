/*
 * Lazily created singleton over LegacyReporter storage. It returns the stored primary or backup
 * string, or the caller's default when the stored value is absent or empty.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class StringConfig extends LegacyReporter {
    private static StringConfig instance;
    public static final String PREF_NAME = StringDecryptor.decrypt("");
    private static final String KEY_PRIMARY = StringDecryptor.decrypt("");
    private static final String KEY_BACKUP = StringDecryptor.decrypt("");

    private StringConfig(Context context) { super(context, StringDecryptor.decrypt("")); }

    public static StringConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (StringConfig.class) {
                // Created once with the application context. Contexts passed on later calls are
                // ignored.
                if (instance == null) { instance = new StringConfig(context.getApplicationContext()); }
            }
        }
        return instance;
    }

    public String getPrimaryOrDefault(String defaultValue) {
        String primary = getString(KEY_PRIMARY, "");
        // A stored "" or a missing key gives defaultValue. A stored "a" is returned as "a"
        // whatever default is passed.
        return !TextUtils.isEmpty(primary) ? primary : defaultValue;
    }

    public String getBackupOrDefault(String defaultValue) {
        String backup = getString(KEY_BACKUP, "");
        // Same fallback rule as getPrimaryOrDefault, applied to the backup key.
        return !TextUtils.isEmpty(backup) ? backup : defaultValue;
    }
}
