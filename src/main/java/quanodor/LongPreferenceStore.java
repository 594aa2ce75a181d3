/*
 * Reads and writes long values under one fixed preferences name through PrefsHelper, using the
 * global AppContext2.context.
 */
package quanodor;

public class LongPreferenceStore {
  private static final String prefKey = StringDecryptor.decrypt("");

  public static long getLong(String key, long dflt) {
    return PrefsHelper.getLong6(AppContext2.context, prefKey, key, dflt);
  }

  public static void putLong(String key, long val) {
    PrefsHelper.putLong(AppContext2.context, prefKey, key, val);
  }
}
