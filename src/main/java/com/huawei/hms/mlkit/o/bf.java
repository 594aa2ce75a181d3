/*
 * Provides a process-wide bf and string lookups on entries returned by c_2.b and a.b. a(boolean)
 * returns an id cached in ab.a().b.k. When that is empty it falls back to shared preferences and
 * then to a new UUID, writing any new value back to both places. The nested class a looks up an ac
 * entry for its two strings on every call and returns that entry's fields. Its d() packs three of
 * the entry's booleans into a bit mask.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.ad;

import com.huawei.hms.mlkit.crypto.ab;

import com.huawei.hms.mlkit.crypto.c_2;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import quanodor.StringDecryptor;

public class bf {
    private static bf b = null;
    /**
     * Must be set before a(true) is called, because it is passed to bc as the context.
     */
    public Context a_10 = null;

    /**
     * Returns an empty string when c_2.b finds no entry for the pair.
     */
    public static String a(String first, String second) {
        ad entry = c_2.b(first, second);
        if (entry != null) {
            return entry.e;
        }
        return "";
    }

    public static String b(String first, String second) {
        ad entry = c_2.b(first, second);
        if (entry != null) {
            return entry.f;
        }
        return "";
    }

    /**
     * Returns the cached id, loading it from preferences or creating a new one when missing.
     */
    public final String a(boolean enabled) {
        // When disabled, no id is read, created or stored.
        if (!enabled) {
            return "";
        }
        String id = ab.a().b.k;
        // The in-memory value takes precedence, and preferences are read only when it is empty.
        if (TextUtils.isEmpty(id)) {
            id = bc.b(this.a_10, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
            if (TextUtils.isEmpty(id)) {
                // The new id is stored in preferences before it is cached, so if the write
                // succeeds, later processes read the same id.
                id = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
                bc.a(this.a_10, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), id);
            }
            ab.a().b.k = id;
        }
        return id;
    }

    /**
     * The null check and the creation both run under the class lock, so only one instance is ever
     * created.
     */
    public static bf a() {
        bf result;
        synchronized (bf.class) {
            if (b == null) {
                b = new bf();
            }
            result = b;
        }
        return result;
    }

    public static final class a extends bg {
        String a_10;
        String b;

        @Override // com.huawei.hms.mlkit.o.bg
        public final String a() {
            ac entry = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            if (entry != null) {
                return entry.f;
            }
            return "";
        }

        @Override // com.huawei.hms.mlkit.o.bg
        public final String b() {
            ac entry = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            if (entry != null) {
                return entry.e;
            }
            return "";
        }

        @Override // com.huawei.hms.mlkit.o.bg
        public final String c() {
            ac entry = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            if (entry != null) {
                return entry.h;
            }
            return "";
        }

        @Override // com.huawei.hms.mlkit.o.bg
        public final int d() {
            ac first = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            // Flag c sets bit 4, a sets bit 2 and b sets bit 1. For example, an entry with c and b
            // true and a false gives 5. The entry is looked up three times, so a change between
            // lookups can mix fields from different entries.
            int flags = (first != null && first.c) ? 4 : 0;
            ac second = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            if (second != null && second.a) {
                flags |= 2;
            }
            ac third = com.huawei.hms.mlkit.o.a.b(this.a_10, this.b);
            if (third != null && third.b) {
                flags |= 1;
            }
            return flags;
        }

        public a(String first, String second) {
            this.a_10 = first;
            this.b = second;
        }

        @Override // com.huawei.hms.mlkit.o.bg
        public final String a(String text) {
            s.a();
            return s.a(text);
        }
    }
}
