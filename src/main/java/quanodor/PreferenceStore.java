/*
 * A process-wide singleton over LegacyReporter, created lazily from the application context with a
 * fixed name.
 */
package quanodor;

import android.content.Context;

public class PreferenceStore extends LegacyReporter {
  private static PreferenceStore instance;

  private PreferenceStore(Context context) {
    super(context, StringDecryptor.decrypt(""));
  }

  public static PreferenceStore getInstance(Context context) {
    // The second null check inside the lock stops two threads that both passed the first check
    // from each building an instance.
    if (instance == null) {
      synchronized (PreferenceStore.class) {
        if (instance == null) {
          // Holding the application context keeps the long-lived singleton from keeping an
          // Activity alive.
          instance = new PreferenceStore(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public static final String PREF_NAME = StringDecryptor.decrypt("");

  public String getString15(String key, String defValue) {
    return getString(key, defValue);
  }
}
