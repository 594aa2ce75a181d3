package com.huawei.hms.mlkit.crypto;

import android.content.Context;

import quanodor.StringDecryptor;

/**
 * Holder of the application {@link Context} and a shared lock object.
 */
public final class bm {

    /** Singleton instance. */
    private static bm d = null;

    /** Lock object for synchronisation. */
    public static final Object a = new Object();

    private static final String[] c = new String[]{
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    /** Application context reference. */
    public Context b;

    // ── Private constructor ───────────────────────────────────────────────────

    private bm() {
    }

    // ── Singleton factory ─────────────────────────────────────────────────────

    public static bm a() {
        if (d == null) {
            b();
        }
        return d;
    }

    private static synchronized void b() {
        if (d == null) {
            d = new bm();
        }
    }

}
