/*
 * Passes each value with a fixed key to one shared StringCipher.
 */
package quanodor;

public final class StringDecryptor {
    private static final StringCipher decryptor = new StringCipher();

    public static String decrypt(String value) {
        return decryptor.decipher(value, "quanodor_free");
    }
}
