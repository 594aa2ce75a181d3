/*
 * Hex and random-byte helpers shared by the hashing and cipher classes: a lowercase hex encoder, a
 * decoder that maps characters through a lookup string, and SecureRandom generators.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Locale;

import quanodor.StringDecryptor;

public abstract class u {
    private static final char[] a;

    static {
        a = "0123456789abcdef".toCharArray();
    }

    /**
     * Each pair of characters yields one byte. The first character's index in the lookup string
     * fills the top four bits and the second's fills the bottom four. With an odd length, the last
     * character is dropped.
     */
    public static byte[] a(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        hex = hex.toUpperCase(Locale.ENGLISH);
        byte[] result = new byte[hex.length() / 2];
        char[] hexDigits = hex.toCharArray();
        for (int i = 0; i < result.length; ++i) {
            final int lowHalf = (byte)StringDecryptor.decrypt("").indexOf(hexDigits[2 * i]) << 4;
            final int highHalf = (byte)StringDecryptor.decrypt("").indexOf(hexDigits[2 * i + 1]);
            result[i] = (byte)(lowHalf | highHalf);
        }
        return result;
    }

    /**
     * Produces numOfByte random bytes as hex, so the string is twice as long, e.g. 8 bytes give 16
     * characters.
     */
    static String a(final int numOfByte) {
        final SecureRandom sr = new SecureRandom();
        final byte[] iv = new byte[numOfByte];
        sr.nextBytes(iv);
        return a(iv);
    }

    public static String a(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        final StringBuilder encodedCount = new StringBuilder(bytes.length * 2);
        // Masking before the shift keeps negative bytes in range: byte -1 gives 0xF0 >> 4 = 15 and
        // 0xF = 15, written as "ff".
        for (final byte b : bytes) {
            encodedCount.append(u.a[(b & 0xF0) >> 4]);
            encodedCount.append(u.a[b & 0xF]);
        }
        return encodedCount.toString();
    }

    /**
     * Returns 16 fresh random bytes; r uses them as the IV it places in front of each cipher text.
     */
    static byte[] a() {
        final SecureRandom sr = new SecureRandom();
        final byte[] iv = new byte[16];
        sr.nextBytes(iv);
        return iv;
    }
}
