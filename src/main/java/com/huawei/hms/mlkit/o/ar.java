/*
 * Keeps one process-wide instance holding a mutable record of three strings and a long, and reads
 * a configuration text from the app's bundled assets. The record's setters write through the
 * enclosing instance's field, so callers reach it through a() and then the public field a.
 */
package com.huawei.hms.mlkit.o;

import android.content.res.Resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import quanodor.StringDecryptor;

public final class ar {
    /**
     * Created eagerly when the class loads; a() returns this same instance on every call.
     */
    private static ar b = new ar();
    public a a = new a();

    public final class a {
        public String a;
        public String b;
        public String c;
        public long d = 0;

        a() {
        }

        /**
         * Writes through the outer field a rather than this, so if that public field is reassigned
         * the value lands on the new record.
         */
        public final void a(final long t) {
            ar.this.a.d = t;
        }

        public final void a(final String u) {
            ar.this.a.b = u;
        }

        public final void b(final String t) {
            ar.this.a.c = t;
        }
    }

    public static ar a() {
        return b;
    }

    /**
     * Returns the whole asset as one string from n.a, or null when opening or reading throws
     * IOException. The finally hands the stream to n.a on every path, including a null stream when
     * open failed.
     */
    public static String b() {
        String confStr = null;
        InputStream is = null;
        try {
            // The static field "b" hides the context holder class of the same name here.
            final Resources resources = com.huawei.hms.mlkit.o.b.e().getResources();
            is = resources.getAssets().open(StringDecryptor.decrypt(""));
            confStr = n.a(is);
        } catch (final IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            n.a((Closeable) is);
        }

        return confStr;
    }

}
