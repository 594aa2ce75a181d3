/*
 * Signs a string with a Base64-encoded PKCS#8 private key and returns the signature as Base64
 * without line breaks. Any failure, such as bad Base64, an unusable key or an unknown algorithm,
 * prints the stack trace and returns null.
 */
package quanodor;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class PrivateKeySigner {
    public static final String SIGNATURE_ALGORITHM = StringDecryptor.decrypt("");

    
    public static String sign(String data, String privateKeyBase64) {
        try {
            byte[] keyBytes = android.util.Base64.decode(privateKeyBase64, android.util.Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            // getBytes() uses the platform default charset, UTF-8 on Android, so the signed bytes
            // depend on that encoding.
            signature.update(data.getBytes());
            byte[] signedData = signature.sign();
            
            return android.util.Base64.encodeToString(signedData, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
