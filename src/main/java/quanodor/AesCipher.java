/*
 * Encrypts and decrypts with a javax.crypto Cipher using a hex-encoded symmetric key and an IV,
 * packing each result into one hex string. Encryption draws a fresh 16-byte IV, runs encryptBlock
 * and hands the result to prependIv, so the output reads as 32 IV hex characters followed by the
 * cipher text hex. Decryption reverses this: decrypt turns the hex key into bytes, splitKeyAndIv
 * cuts the IV from the payload, and decryptBlock turns the plain bytes into a String with CHARSET.
 * Every failure is logged and gives an empty string or array rather than an exception.
 */
package quanodor;

import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher implements CryptoCodec {

    // The first 32 hex characters hold the IV, the rest the cipher text
    private Pair<byte[], byte[]> splitKeyAndIv(String payload) {
        // Payloads shorter than 32 characters give two empty arrays, which decryptBlock then
        // rejects; a payload of exactly 32 characters gives an IV with an empty cipher part and
        // ends the same way.
        if (TextUtils.isEmpty(payload) || payload.length() < 32) {
            return new Pair<byte[], byte[]>(new byte[0], new byte[0]);
        }
        String vector = payload.substring(0, 32);
        String cipher = payload.substring(32);
        return new Pair<byte[], byte[]>(HexUtils.fromHex(vector), HexUtils.fromHex(cipher));
    }

    private String encryptPayload(String key, byte[] iv, byte[] data) {
        if (data == null || key == null || iv == null || iv.length == 0) {
            return "";
        }
        // If encryptBlock fails it returns an empty array, toHex turns that into an empty string,
        // and the result is then only the IV hex.
        return prependIv(iv, HexUtils.toHex(encryptBlock(key, iv, data)));
    }

    private String prependIv(byte[] iv, String cipher) {
        if (iv == null || iv.length == 0) {
            return cipher;
        }
        // A null cipher is treated as empty so the concatenation does not produce the text null.
        if (cipher == null) {
            cipher = "";
        }
        return HexUtils.toHex(iv) + cipher;
    }

    private String decryptBlock(byte[] key, byte[] iv, byte[] data) {
        // Any empty part ends here with an empty result, including the pair of empty arrays that
        // splitKeyAndIv returns for a short payload.
        if (key.length == 0 || iv.length == 0 || data.length == 0) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            Key secretKey = new SecretKeySpec(key, StringDecryptor.decrypt(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] plain = cipher.doFinal(data);
            return new String(plain, CHARSET);
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidAlgorithmParameterException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    private byte[] encryptBlock(String key, byte[] iv, byte[] data) {
        // The key is a hex string decoded below, so 32 hex characters become a 16-byte key; an
        // empty key or a missing IV returns an empty array.
        if (TextUtils.isEmpty(key) || iv == null || iv.length == 0) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            byte[] keyBytes = HexUtils.fromHex(key);
            Key secretKey = new SecretKeySpec(keyBytes, StringDecryptor.decrypt(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidAlgorithmParameterException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return new byte[0];
    }

    @Override
    public String decrypt(String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        byte[] keyBytes = HexUtils.fromHex(key);
        Pair<byte[], byte[]> parts = splitKeyAndIv(value);
        return decryptBlock(keyBytes, parts.first, parts.second);
    }

    @Override
    public String encrypt(String key, byte[] data) {
        // A new random IV on each call means the same key and data encrypt to different output
        // each time; its 16 bytes become the 32 hex characters that splitKeyAndIv expects.
        byte[] iv = HexUtils.generateRandomBytes();
        return encryptPayload(key, iv, data);
    }

    @Override
    public String encryptString(String key, String value) {
        try {
            // The charset name is looked up at call time; if it is not supported, the error is
            // logged and the result is empty.
            return encrypt(key, value.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    /**
     * Declared last but initialised when the class loads, before any instance method can reach
     * decryptBlock.
     */
    private static final Charset CHARSET = Charset.forName(StringDecryptor.decrypt(""));
}
