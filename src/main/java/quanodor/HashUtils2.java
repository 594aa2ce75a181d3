/*
 * Hashes a string with MessageDigest and hex-encodes the result, and XORs a byte array in place
 * with one key byte.
 */
package quanodor;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public class HashUtils2 {
  /**
   * Changes the array in place; applying it twice with the same key restores the original bytes.
   */
  public static void xorBytes(byte key, byte[] data) {
    for (int i = 0, len = data.length; i < len; i++)
      data[i] ^= key;
  }

  private static final String digestAlgorithm = StringDecryptor.decrypt("");

  private static final AtomicLong counter = new AtomicLong(1);

  public static String digest(String input) {
    try {
      MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
      // getBytes uses the platform default charset. Any exception, including one caused by a null
      // input, makes digest return null.
      digest.update(input.getBytes());
      return HexUtils.toHex(digest.digest());
    } catch (Exception e) {
      return null;
    }
  }
}
