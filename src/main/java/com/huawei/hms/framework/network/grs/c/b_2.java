/*
 * String helpers for hashing and masking. a(String) encodes the text, digests it with a fixed
 * algorithm and returns the digest as lower-case hex. b(String) hides every second character that
 * matches a pattern.
 */
package com.huawei.hms.framework.network.grs.c;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static quanodor.StringDecryptor.decrypt;

public class b_2 {

    private static final String a = b_2.class.getSimpleName();

    /**
     * Matched against one character at a time; only matching characters count toward masking.
     */
    private static final Pattern b = Pattern.compile(decrypt(""));

    public static String a(String value) {
        return a(value, decrypt(""));
    }

    /**
     * Returns null instead of throwing when the charset or the algorithm is unsupported.
     */
    private static String a(String value, String algName) {

        byte[] inputBytes;
        try {
            inputBytes = value.getBytes(decrypt(""));
        } catch (UnsupportedEncodingException e) {
            Logger.w(a, decrypt(""));
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algName);
            byte[] hashedBytes = digest.digest(inputBytes);
            return a(hashedBytes);
        } catch (NoSuchAlgorithmException e) {
            Logger.w(a, decrypt(""));
        }

        return null;
    }

    private static String a(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" rather than a sign-extended "ffffffff".
            int input = bytes[i] & 0xFF;
            String hex = Integer.toHexString(input);
            // A value below 16, such as 10, gives the one-digit "a" and gets the padding text
            // prepended.
            if (hex.length() == 1) {
                sb.append(decrypt(""));
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    public static String b(String original) {
        // Null or empty input is returned unchanged, and a single-character input becomes the mask
        // whatever it is.
        if (TextUtils.isEmpty(original)) {
            return original;
        }

        String mask = decrypt("");
        if (original.length() == 1) {
            return mask;
        }

        StringBuffer tmpValue = new StringBuffer();
        // length counts only matching characters, so the 2nd, 4th and later even-numbered matches
        // are masked; non-matching characters pass through unchanged. Example: if digits match,
        // "a1b2c3" keeps 1, masks 2 and keeps 3.
        for (int i = 0, length = 0; i < original.length(); i++) {
            String tmp = original.charAt(i) + "";

            Matcher m = b.matcher(tmp);
            if (m.matches()) {
                ++length;
                if (length % 2 == 0) {
                    tmp = mask;
                }
            }

            tmpValue.append(tmp);
        }

        return tmpValue.toString();
    }
}
