/*
 * Converts between bytes and lowercase hex text, and supplies random bytes from SecureRandom.
 * toHex writes two characters per byte, and fromHex reads them back in pairs after upper-casing
 * the input.
 */
package quanodor;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Locale;

public abstract class HexUtils {

    private static final char[] HEX_CHARS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static byte nibbleValue(char c) {
        // A character not found in the lookup string gives -1 instead of a nibble value.
        return (byte) StringDecryptor.decrypt("").indexOf(c);
    }

    static String randomHex(int byteLength) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[byteLength];
        random.nextBytes(bytes);
        return toHex(bytes);
    }

    static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking before the shift keeps the index in 0 to 15 despite sign extension: byte
            // 0xFF is int -1, masked to 0xF0, shifted to 15, which gives f.
            builder.append(HEX_CHARS[(b & 0xF0) >> 4]);
            builder.append(HEX_CHARS[b & 0x0F]);
        }
        return builder.toString();
    }

    static byte[] generateRandomBytes() {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    static byte[] fromHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }

        hex = hex.toUpperCase(Locale.ENGLISH);

        // An odd length drops the last character, so abc decodes to one byte.
        int len = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++) {
            result[i] = (byte) (nibbleValue(chars[2 * i]) << 4 | nibbleValue(chars[2 * i + 1]));
        }

        return result;
    }
}
