/*
 * RSA-encrypts a string, or decrypts a Base64 ciphertext, using a Base64 X.509-encoded public key.
 * Both methods return null when the key is null or when any step throws, including key parsing,
 * cipher setup, Base64 decoding and doFinal, so callers cannot tell one failure from another.
 * UrlParamUtils uses encryption to build request signatures and decryption to check signed
 * response headers.
 */
package quanodor;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher2 {
    private static final String TRANSFORM = StringDecryptor.decrypt("");

    public static String encryptWithPublicKey(String plaintext, String base64PublicKey) {
        if (base64PublicKey != null) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
                byte[] derKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
                // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo bytes, so a key in any
                // other encoding makes generatePublic throw, and the method then returns null.
                RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(derKey));
                Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // getBytes uses the platform default charset. The single doFinal means the input
                // must fit one RSA block for the key size and padding, or it throws and null is
                // returned.
                byte[] encrypted = cipher.doFinal(plaintext.getBytes());
                return CryptoUtils.base64Encode(encrypted);
            } catch (Exception e) {
                // do nothing
            }
        }
        return null;
    }

    public static String decryptWithPublicKey(String ciphertext, String base64PublicKey) {
        if (base64PublicKey != null) {
            try {
                byte[] encrypted = Base64.decode(ciphertext, Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
                byte[] derKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
                RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(derKey));
                Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
                // Decrypting with the public key recovers data that was encrypted with the
                // matching private key, which is how a value produced by the key holder is
                // checked.
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted, StringDecryptor.decrypt(""));
            } catch (Exception e) {
                // do nothing
            }
        }
        return null;
    }
}
