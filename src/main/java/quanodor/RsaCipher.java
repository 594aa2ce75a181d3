/*
 * Encrypts bytes with a public key given as hex-encoded X.509 data and returns the result as hex;
 * decrypt only logs and returns an empty string. encrypt decodes the key hex, builds the PublicKey
 * in toPublicKey and passes it to rsaEncrypt, while encryptString only encodes the text first.
 * Errors while parsing the key are caught in encrypt and errors while encrypting are caught in
 * rsaEncrypt, each logged with an empty result.
 */
package quanodor;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher implements CryptoCodec {

    private PublicKey toPublicKey(byte[] keyData) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The bytes must be an X.509 encoding of the key; other input fails with
        // InvalidKeySpecException, which encrypt catches.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
        return keyFactory.generatePublic(keySpec);
    }

    private byte[] rsaEncrypt(byte[] data, PublicKey key) {
        try {
            if (key == null) {
                // A null key is raised as UnsupportedEncodingException so it takes the same
                // log-and-return-empty path as the crypto errors below.
                throw new UnsupportedEncodingException(StringDecryptor.decrypt(""));
            }
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (UnsupportedEncodingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // This empty array reaches toHex in encrypt, which logs a warning and yields an empty
        // string.
        return new byte[0];
    }

    @Override
    public String decrypt(String key, String value) {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return "";
    }

    @Override
    public String encrypt(String key, byte[] data) {
        // Only the data is checked here; problems with the key surface as exceptions from
        // toPublicKey.
        if (data == null || data.length == 0) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            byte[] keyBytes = HexUtils.fromHex(key);
            PublicKey pk = toPublicKey(keyBytes);
            byte[] encrypted = rsaEncrypt(data, pk);
            return HexUtils.toHex(encrypted);
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeySpecException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    @Override
    public String encryptString(String key, String data) {
        try {
            // The charset name comes from StringDecryptor; an unsupported name is logged and gives
            // an empty result.
            return encrypt(key, data.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }
}
