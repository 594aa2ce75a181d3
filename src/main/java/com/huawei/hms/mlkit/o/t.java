/*
 * Hashing helpers that return hex text through u.a(byte[]): a plain message digest of a string and
 * a password-based key derivation.
 */
package com.huawei.hms.mlkit.o;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import quanodor.StringDecryptor;

public final class t {
    /**
     * Encodes str with the named charset, digests the bytes and hex-encodes the result; a missing
     * charset or algorithm gives an empty string.
     */
    static String a(String str) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            final byte[] encoded = messageDigest.digest(str.getBytes(StringDecryptor.decrypt("")));
            return u.a(encoded);
        } catch (UnsupportedEncodingException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e2) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    static String a(char[] pwd, byte[] salt) {
        // Uses 10000 iterations and a 128-bit key, so a successful call returns 16 bytes as 32 hex
        // characters; failures return null, not an empty string.
        final PBEKeySpec spec = new PBEKeySpec(pwd, salt, 10000, 128);
        try {
            final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));
            final SecretKey generateSecret = secretKeyFactory.generateSecret(spec);
            final byte[] encoded = generateSecret.getEncoded();
            return u.a(encoded);
        } catch (InvalidKeySpecException e) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e2) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return null;
    }
}
