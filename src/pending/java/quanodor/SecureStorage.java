/*
 * Config reader whose getString returns decrypted values. The constructor reads four key parts
 * through the parent, decodes each with ByteDecoder and passes them to KeyBuilder; if any step
 * throws, the key stays null and every later getString returns the caller's default. Decrypted
 * values are cached per key under one lock, so each stored value is decrypted at most once while
 * decryption keeps succeeding.
 */
package quanodor;

import android.content.Context;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import com.startapp.cache.key.KeyBuilder;

/**
 * Config reader that decrypts the values read by its parent.
 */
class SecureStorage extends ConfigReader {

  private static final String TAG = StringDecryptor.decrypt("");
  private static final String KEY_1 = StringDecryptor.decrypt("");
  private static final String KEY_2 = StringDecryptor.decrypt("");
  private static final String KEY_3 = StringDecryptor.decrypt("");
  private static final String KEY_4 = StringDecryptor.decrypt("");

  private final Map<String, String> cache = new HashMap<>();
  private final Object lock = new Object();

  private SecretKey secretKey;

  SecureStorage(Context context) {
    super(context);

    try {
      String part1 = readRaw(KEY_1);
      String part2 = readRaw(KEY_2);
      String part3 = readRaw(KEY_3);
      String part4 = readRaw(KEY_4);

      secretKey = KeyBuilder.build(
          ByteDecoder.decode(part1),
          ByteDecoder.decode(part2),
          ByteDecoder.decode(part3),
          ByteDecoder.decode(part4));
    } catch (Exception e) {
      Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      secretKey = null;
    }
  }

  @Override
  public String getString(String key, String defaultValue) {
    // No key means nothing can be decrypted, so the default is returned without touching the
    // cache.
    if (secretKey == null) {
      return defaultValue;
    }

    // The lock guards the HashMap across lookup, decrypt and insert, so concurrent callers do not
    // corrupt it or decrypt the same key twice.
    synchronized (lock) {
      String value = cache.get(key);
      // Only successful decryptions are cached; a missing or undecryptable value is read again on
      // the next call.
      if (value != null) {
        return value;
      }

      String encryptedValue = readRaw(key);
      if (encryptedValue == null) {
        return defaultValue;
      }

      try {
        byte[] scrambled = ByteDecoder.decode(encryptedValue);
        value = new String(decrypt(secretKey, scrambled), StringDecryptor.decrypt(""));
        cache.put(key, value);
        return value;
      } catch (Exception e) {
        Log.e(TAG, StringDecryptor.decrypt(""));
        return defaultValue;
      }
    }
  }

  private String readRaw(String key) {
    // Passing null as the default lets getString tell a missing entry apart from a stored one.
    return super.getString(key, null);
  }

  private static byte[] decrypt(SecretKey key, byte[] in) throws GeneralSecurityException {
    if (key == null || in == null) {
      // getString's catch turns this exception into the default value.
      throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    // Bytes 1..16 hold the IV; the ciphertext follows them.
    byte[] iv = Arrays.copyOfRange(in, 1, 17);

    Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
    IvParameterSpec ivSpec = new IvParameterSpec(iv);
    cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

    // Ciphertext starts at offset 17, one leading byte plus the 16-byte IV, and runs to the end,
    // so a 49-byte input yields 32 bytes of ciphertext.
    return cipher.doFinal(in, iv.length + 1, in.length - iv.length - 1);
  }
}
