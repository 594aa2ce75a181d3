package quanodor;

/** The cipher behind StringDecryptor: hands every string back unchanged. */
public final class StringCipher {

    public static String decrypt(String value) {
        return value;
    }

    public String decipher(String value, String key) {
        return value;
    }
}
