/*
 * A w implementation that only computes keyed MACs. a(key, content) signs bytes with the key's
 * encoded bytes and returns hex. b(pwd, str) first encodes the string and then delegates to a(key,
 * content). The two-string a has no MAC counterpart, so it logs and returns an empty string.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import quanodor.StringDecryptor;

public final class v implements w {
    @Override
    public final String a(String str, String str2) {
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return "";
    }

    @Override
    public final String a(String key, byte[] content) {
        // Null or empty content gives an empty string before any key is built.
        if (content == null || content.length == 0) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        final byte[] bytes = key.getBytes(Charset.forName(StringDecryptor.decrypt("")));
        final SecretKeySpec signingKey = new SecretKeySpec(bytes, StringDecryptor.decrypt(""));
        try {
            // The Mac is looked up from the key spec's own algorithm, so key and MAC type always
            // agree; lookup or key errors give an empty string.
            final Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);
            final byte[] digest = mac.doFinal(content);
            return u.a(digest);
        } catch (NoSuchAlgorithmException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (InvalidKeyException e2) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return "";
    }

    @Override
    public final String b(String pwd, String str) {
        // Both inputs must be non-empty here, whereas a(key, content) only checks the content.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(str)) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
        try {
            return a(pwd, str.getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
    }
}
