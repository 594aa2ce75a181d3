/*
 * Computes a keyed MAC over bytes and returns it as hex; decryption is not offered and only logs.
 * encryptString checks for empty inputs, encodes the text and hands it to encrypt, which turns the
 * key string into bytes and names the MAC algorithm through its SecretKeySpec.
 */
package quanodor;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner implements CryptoCodec {

    @Override
    public String decrypt(String key, String value) {
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return "";
    }

    @Override
    public String encrypt(String key, byte[] data) {
        if (data == null || data.length == 0) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        final byte[] bytes = key.getBytes(Charset.forName(StringDecryptor.decrypt("")));
        SecretKeySpec signingKey = new SecretKeySpec(bytes, StringDecryptor.decrypt(""));
        try {
            // Taking the algorithm from the key spec keeps the Mac and the key under the same
            // name.
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data);
            return HexUtils.toHex(rawHmac);
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    @Override
    public String encryptString(String key, String data) {
        // This check keeps an empty key away from SecretKeySpec, which rejects empty key bytes;
        // encrypt called directly checks only the data.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            return encrypt(key, data.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }
}
