/*
 * Declares three operations that each codec implements; the default methods only forward other
 * names to them, for example encrypt with a String goes to encryptString.
 */
package quanodor;

public interface CryptoCodec {

    String decrypt(String key, String data);

    String encrypt(String key, byte[] data);

    String encryptString(String key, String data);

    default String encrypt(String key, String data) {
        return encryptString(key, data);
    }

    default String encryptBytes(String key, byte[] data) {
        return encrypt(key, data);
    }

    default String decryptString(String key, String data) {
        return decrypt(key, data);
    }
}
