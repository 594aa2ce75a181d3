/*
 * Produces hex strings from a one-way digest of text and from a password-based key derivation,
 * both with algorithm names taken from StringDecryptor. Failures are logged; digestHex then
 * returns an empty string, while deriveKey returns null.
 */
package quanodor;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class HashUtils {

    static String digestHex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            // The text is encoded with a named charset before hashing, so the same string always
            // hashes the same bytes.
            byte[] hash = digest.digest(input.getBytes(StringDecryptor.decrypt("")));
            return HexUtils.toHex(hash);
        } catch (UnsupportedEncodingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    static String deriveKey(char[] password, byte[] salt) {
        try {
            int iterationCount = 10000;
            // 128 bits is 16 bytes, so a successful derivation gives 32 hex characters, which
            // HexUtils.fromHex turns back into 16 bytes.
            int keyLength = 16 * 8;
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, keyLength);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));
            byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            return HexUtils.toHex(keyBytes);
        } catch (InvalidKeySpecException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return null;
    }
}
