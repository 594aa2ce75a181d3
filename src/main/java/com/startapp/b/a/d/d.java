/*
 * Rewrites a string through three regex replacements applied in sequence, with each pattern
 * compiled once per instance from a decrypted expression.
 */
package com.startapp.b.a.d;

import java.util.regex.Pattern;

import quanodor.StringDecryptor;

public final class d implements c_2 {
    private final Pattern a = Pattern.compile(StringDecryptor.decrypt("LEI="));
    private final Pattern b = Pattern.compile(StringDecryptor.decrypt("Xw=="));
    private final Pattern c = Pattern.compile(StringDecryptor.decrypt("TQ=="));
    private final Pattern d = Pattern.compile(StringDecryptor.decrypt("Lw=="));
    private final Pattern e = Pattern.compile(StringDecryptor.decrypt("LEM="));
    private final Pattern f = Pattern.compile(StringDecryptor.decrypt("Uw=="));

    @Override
    public final String a(String str) {
        // The replacements nest: pattern a runs first, then b runs on its output, then c, so a
        // later pattern can match text that an earlier replacement inserted.
        return this.c.matcher(this.b.matcher(this.a.matcher(str).replaceAll(StringDecryptor.decrypt("Lw==")))
                .replaceAll(StringDecryptor.decrypt("Wg=="))).replaceAll(StringDecryptor.decrypt("Uw=="));
    }
}
