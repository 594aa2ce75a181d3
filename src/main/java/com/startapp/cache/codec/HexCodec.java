/*
 * Converts between bytes and hex text, two characters per byte with the high nibble first;
 * BaseDecoder uses the decoding side and LongArrayEncoder the encoding side.
 */
package com.startapp.cache.codec;

import quanodor.StringDecryptor;

/**
 * A little codec that encodes bytes as Hex strings
 *
 */
final class HexCodec {

    // Statics
    private static final char[] HEX_DIGITS = StringDecryptor.decrypt("").toCharArray();

    /**
     * Odd-length input returns null. Each pair of characters becomes one byte, for example "1f"
     * gives (1 << 4) + 15 = 31.
     */
    static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] binary = new byte[hex.length() / 2];
        int length = hex.length();
        for (int i = 0; i < length; i += 2) {
            binary[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return binary;
    }

    static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so both nibble indexes
            // stay in 0..15.
            int v = (((int) bytes[i]) & 0xFF);
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
