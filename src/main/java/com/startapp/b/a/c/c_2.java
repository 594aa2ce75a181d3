/*
 * Resolves six charsets by decrypted name at class load, keeping only the last in field a.
 */
package com.startapp.b.a.c;

import java.nio.charset.Charset;

import quanodor.StringDecryptor;

public final class c_2 {
    public static final Charset a;

    static {
        // Charset.forName throws for an unknown or illegal name, so any failed lookup aborts class
        // initialization.
        Charset.forName(StringDecryptor.decrypt(""));
        Charset.forName(StringDecryptor.decrypt(""));
        Charset.forName(StringDecryptor.decrypt(""));
        Charset.forName(StringDecryptor.decrypt(""));
        Charset.forName(StringDecryptor.decrypt(""));
        a = Charset.forName(StringDecryptor.decrypt(""));
    }
}
