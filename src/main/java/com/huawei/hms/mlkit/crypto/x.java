/*
 * Encrypts caller data with a public key supplied as a string and returns the result as a string,
 * using helper u in both directions: u.a(String) turns the key text into bytes, and u.a(byte[])
 * turns the cipher output back into text. The byte-array a builds the key from an X.509 spec
 * through KeyFactory, then hands it to the private a, which runs a Cipher in encrypt mode. b
 * converts string input to bytes and delegates to that same method, while the two-String a does no
 * work. Failures are logged through as and come back as an empty string, not as exceptions.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import quanodor.StringDecryptor;

public final class x implements w {

    @Override
    public final String a(String publicKey, byte[] cloudData) {
        // Null or empty input returns "" before any key parsing, so callers cannot tell it apart
        // from a failed encryption.
        if (cloudData == null || cloudData.length == 0) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            byte[] bPublic = u.a(publicKey);
            X509EncodedKeySpec s = new X509EncodedKeySpec(bPublic);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
            PublicKey publicK = keyFactory.generatePublic(s);
            // The private a returns a zero-length array on any cipher failure, and that empty
            // array is still passed to u.a here.
            return u.a(a(cloudData, publicK));
        } catch (NoSuchAlgorithmException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        } catch (InvalidKeySpecException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
    }

    /**
     * Every cipher failure, including a null key, is logged and turned into a zero-length array.
     */
    private static byte[] a(byte[] content, PublicKey publicKey){
        try {
            if (publicKey == null) {
                // A null key is raised as UnsupportedEncodingException only so that it reaches the
                // shared catch chain below and is logged like the other failures.
                throw new UnsupportedEncodingException(StringDecryptor.decrypt(""));
            }
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(content);
        } catch (UnsupportedEncodingException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchAlgorithmException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e) {
        	as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return new byte[0];
    }

    @Override
    public final String a(String privateKey, String cloudData) {
    	// Logs and always returns "", whatever key or data is passed.
    	as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return "";
    }

    @Override
    public final String b(String publicKey, String cloudData) {
        try {
            // A null cloudData throws NullPointerException here, which is not caught; an
            // unsupported charset name is logged and gives "".
            return a(publicKey, cloudData.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
        	as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
    }
}
