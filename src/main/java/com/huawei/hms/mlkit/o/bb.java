/*
 * Holds state for an id that joins a random UUID with a timestamp, plus two durations and a
 * volatile flag. The inner class a builds the id when constructed and rebuilds it through a(long).
 * Constructing an a also clears the outer flag b.
 */
package com.huawei.hms.mlkit.o;

import java.util.UUID;

import quanodor.StringDecryptor;

public final class bb {
    public long a = 1800000L;
    private long d = 30000L;
    public volatile boolean b = false;
    private volatile long e = 0L;
    public a c = null;

    public final class a {
        public String a = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
        public long c;
        public boolean b;

        public a(long timestamp) {
            a = a + StringDecryptor.decrypt("") + timestamp;
            this.c = timestamp;
            b = true;
            // Only the constructor clears the outer flag; a(long) leaves it unchanged.
            bb.this.b = false;
        }

        /**
         * Replaces the id with a fresh one that carries the given timestamp.
         */
        public final void a(long timestamp) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a = UUID.randomUUID().toString();
            a = a.replace(StringDecryptor.decrypt(""), "");
            a = a + StringDecryptor.decrypt("") + timestamp;
            this.c = timestamp;
            b = true;
        }
    }
}
