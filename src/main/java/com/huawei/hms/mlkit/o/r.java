package com.huawei.hms.mlkit.o;

import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import quanodor.StringDecryptor;

public final class r implements w {
    private static final Charset a;

    static {
        a = Charset.forName(StringDecryptor.decrypt(""));
    }

    @Override
    public final String a(String keyHex, String contentHex) {
        if (TextUtils.isEmpty(contentHex) || TextUtils.isEmpty(keyHex)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        byte[] key = u.a(keyHex);
        // The first 32 hex characters hold the IV, the rest is the cipher text
        Pair<byte[], byte[]> ivAndContent;
        if (TextUtils.isEmpty(contentHex) || contentHex.length() < 32) {
            ivAndContent = new Pair(new byte[0], new byte[0]);
        } else {
            final String ivHex = contentHex.substring(0, 32);
            final String cipherHex = contentHex.substring(32);
            ivAndContent = new Pair(u.a(ivHex), u.a(cipherHex));
        }
        return a(key, ivAndContent.first, ivAndContent.second);
    }

    @Override
    public final String a(String key, byte[] content) {
        final byte[] ivBytes = u.a();
        if (content == null || key == null) {
            return "";
        }
        final byte[] cipherBytes = a(key, ivBytes, content);
        String cipherHex = u.a(cipherBytes);
        cipherHex = ((cipherHex == null) ? "" : cipherHex);
        // Result is the hex IV followed by the hex cipher text
        return u.a(ivBytes).concat(cipherHex);
    }

    private static String a(byte[] key, byte[] iv, byte[] cipherText) {
        if (key.length == 0 || iv.length == 0 || cipherText.length == 0) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(2, new SecretKeySpec(key, StringDecryptor.decrypt("")), new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(cipherText);
            return new String(decrypted, a);
        } catch (NoSuchAlgorithmException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e2) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidAlgorithmParameterException e3) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e4) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e5) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e6) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    private static byte[] a(String key, byte[] iv, byte[] plainBytes) {
        if (TextUtils.isEmpty(key) || iv == null || iv.length == 0) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            byte[] keyBytes2 = u.a(key);
            cipher.init(1, new SecretKeySpec(keyBytes2, StringDecryptor.decrypt("")), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainBytes);
            return encrypted;
        } catch (NoSuchAlgorithmException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e2) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidAlgorithmParameterException e3) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (NoSuchPaddingException e4) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (BadPaddingException e5) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IllegalBlockSizeException e6) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return new byte[0];
    }

    @Override
    public final String b(String key, String str) {
        try {
            return a(key, str.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
    }
}
