// Stand-in for a HiAnalytics SDK internal of the ML kit copy: crypto facade over the copy's r, crypto/x, t and u.
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.x;

public final class s {
    public enum a { a, b }

    private static final s INSTANCE = new s();

    public static s a() {
        return INSTANCE;
    }

    public w a(a kind) {
        return kind == a.a ? new r() : new x();
    }

    public static String b(a kind) {
        return u.a(kind == a.a ? 16 : 32);
    }

    public static byte[] b(String hex) {
        return u.a(hex);
    }

    public static String a(char[] password, byte[] salt) {
        return t.a(password, salt);
    }

    public static String a(String text) {
        return t.a(text);
    }
}
