package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Entry point that converts event parameters to JSON and triggers
 * uploads through {@link d}.
 */
public final class bn {

    /** Singleton instance. */
    private static bn c;

    /** Lock object. */
    public final Object b_3 = new Object();

    /** Application context. */
    public Context a;

    // ── Private constructor ───────────────────────────────────────────────────

    private bn() {
    }

    // ── Singleton factory ─────────────────────────────────────────────────────

    public static bn a() {
        if (c == null) {
            b();
        }
        return c;
    }

    private static synchronized void b() {
        if (c == null) {
            c = new bn();
        }
    }

    // ── Converters ────────────────────────────────────────────────────────────

    /**
     * Converts {@code map} to a {@link JSONObject}.
     *
     * @param map the key/value pairs to serialise; may be {@code null}
     * @return a {@link JSONObject} containing the entries of {@code map}
     */
    public static JSONObject a(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                as.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
        }
        return json;
    }

    /**
     * Requests an upload of the cached items of {@code channelId}
     * with the type for {@code -1}.
     *
     * @param channelId the channel identifier to flush
     */
    public static void a(String channelId) {
        d scheduler = d.a();
        if (scheduler.a == null) {
            as.c(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        scheduler.a(channelId, o_2.a(-1), b.c());
    }
}
