/*
 * Turns each byte into two lower-case hex digits, high nibble first; a null digest gives null.
 */
package quanodor;

/** Lower-case hex text of a digest. */
public final class HashHex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HashHex() {
    }

    public static String hashToHex(byte[] hash) {
        if (hash == null) {
            return null;
        }
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // The mask drops sign extension: byte 0xAB is -85, and (-85 >> 4) & 0xf is 10, giving
            // 'a', then 'b'.
            out[i * 2] = DIGITS[(hash[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[hash[i] & 0xf];
        }
        return new String(out);
    }
}
