package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import quanodor.StringDecryptor;

/**
 * Read access to the configuration entries kept per channel.
 */
public abstract class c_2 {

    // ── Query methods ─────────────────────────────────────────────────────────

    /**
     * Returns the value {@code c} of the entry, or an empty string when not found.
     */
    public static String a(String channelId, String scope) {
        ad entry = b(channelId, scope);
        return entry != null ? entry.c : "";
    }

    /**
     * Returns flag {@code o} of the entry; {@code false} when not found.
     */
    public static boolean c(String channelId, String scope) {
        ad entry = b(channelId, scope);
        return entry != null && entry.o;
    }

    /**
     * Returns flag {@code m} of the entry; {@code true} when not found.
     */
    public static boolean d(String channelId, String scope) {
        ad entry = b(channelId, scope);
        return entry == null || entry.m;
    }

    /**
     * Returns the value {@code p} of the entry, or an empty string when not found.
     */
    public static String e(String channelId, String scope) {
        ad entry = b(channelId, scope);
        return entry != null ? entry.p : "";
    }

    // ── Internal routing ─────────────────────────────────────────────────────

    /**
     * Resolves the entry for {@code channelId} and {@code scope}. For one
     * special scope the first of two fixed entries that exists is returned.
     *
     * @return the matching entry, or {@code null}
     */
    public static ad b(String channelId, String scope) {
        ab.a();
        af registry = ab.a(channelId);
        if (registry == null) {
            return null;
        }
        if (StringDecryptor.decrypt("").equals(scope)) {
            ad result = registry.a(StringDecryptor.decrypt(""));
            return result != null ? result
                    : registry.a(StringDecryptor.decrypt(""));
        }
        return registry.a(scope);
    }
}
