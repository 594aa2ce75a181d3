/*
 * Lazily provides one shared az holding a key string that is kept encrypted in shared preferences.
 * b() returns the cached value or loads it through d(). d() decrypts the stored text with the work
 * key from ay, and it generates and stores a new key when nothing is stored or decryption yields
 * an empty result. a(String) encrypts a value with that work key and saves it together with a
 * timestamp.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import quanodor.StringDecryptor;

public final class az {
    private static az b_3;
    public String a_10;
    private String c;

    /**
     * The unsynchronized null check avoids taking the lock after creation, and c() repeats the
     * check under the class lock.
     */
    public static az a() {
        if (b_3 == null) {
            c();
        }
        return b_3;
    }

    private static synchronized void c() {
        if (b_3 == null) {
            b_3 = new az();
        }
    }

    private String d() {
        String stored = bc.b(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        s crypto = s.a();
        if (TextUtils.isEmpty(stored)) {
            String generated = s.b(s.a.a);
            a(generated);
            return generated;
        }
        String decrypted = crypto.a(s.a.a).a(e(), stored);
        if (TextUtils.isEmpty(decrypted)) {
            decrypted = s.b(s.a.a);
            a(decrypted);
        }
        return decrypted;
    }

    /**
     * The ay work key is built on first use and cached in c, so key files are consulted at most
     * once per instance unless the result was empty.
     */
    private String e() {
        if (TextUtils.isEmpty(this.c)) {
            this.c = new ay().a();
        }
        return this.c;
    }

    public final boolean a(String value) {
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String encrypted = s.a().a(s.a.a).b(e(), value);
        if (TextUtils.isEmpty(encrypted)) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
        bc.a(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), encrypted);
        bc.a(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), System.currentTimeMillis());
        return true;
    }

    public final String b() {
        if (TextUtils.isEmpty(this.a_10)) {
            this.a_10 = d();
        }
        return this.a_10;
    }
}
