package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;

import quanodor.StringDecryptor;

public final class br {

    // ── Nested builder ────────────────────────────────────────────────────────

    /**
     * Builder holding the application context and two configuration entries.
     */
    public static final class a {

        /** Application context. */
        public Context c;

        /** First configuration entry. */
        public ad a;

        /** Second configuration entry. */
        public ad b;

        public String d;

        // ── Constructor ───────────────────────────────────────────────────────

        /**
         * Creates a new builder with the given context.
         *
         * @param context the context; its application context is kept
         */
        public a(Context context) {
            if (context != null) {
                this.c = context.getApplicationContext();
            }
            a = new ad();
            b = new ad();
        }

        // ── Fluent setters ────────────────────────────────────────────────────

        /**
         * Sets the value of entry {@code scope} (0 or 1); a value rejected by
         * {@link p#a} is stored as an empty string.
         *
         * @param scope entry index
         * @param url   the value to set
         * @return this builder instance for chaining
         */
        public final a a(int scope, String url) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(scope)));
            if (!p.a(url)) {
                url = "";
            }
            switch (scope) {
                case 0:
                    a.d = url;
                    break;
                case 1:
                    b.d = url;
                    break;
                default:
                    as.c(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
            }
            return this;
        }

    }
}
