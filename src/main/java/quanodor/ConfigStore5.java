/*
 * Stores an int in SharedPreferences under a key derived from the caller's key and the current
 * process name. Because the key carries both CRC32s, each process keeps its own value for the same
 * key.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.zip.CRC32;

public class ConfigStore5
{
  /**
   * Joins the prefix with two unsigned CRC32 values in decimal. For example, prefix p, key CRC 123
   * and process CRC 456 give p_123_456.
   */
  private static String buildKey(String key, String prefix)
  {
    String processName = ProcessUtils.getProcessName();

    CRC32 crc32 = new CRC32();
    crc32.update(key.getBytes());
    long keyCRC = crc32.getValue();
    // Reset so the second CRC covers only the process name and not the key bytes as well.
    crc32.reset();
    crc32.update(processName.getBytes());
    long processCRC = crc32.getValue();
    return prefix + "_" + keyCRC + "_" + processCRC;
  }

  public static void saveValue(Context context, String key, int value)
  {
    String filename = StringDecryptor.decrypt("");
    SharedPreferences prefs = CachedSharedPreferences.open(context, filename, 0);
    String configKey = buildKey(key, StringDecryptor.decrypt(""));
    // apply queues the disk write in the background, so the value may not be on disk when this
    // returns.
    prefs.edit().putInt(configKey, value).apply();
  }

  @Override
  public String toString()
  {
    return "";
  }
}
