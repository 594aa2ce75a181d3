package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Dispatcher that queues report tasks on the executor from {@link j}.
 */
public final class d {

    /** Singleton instance. */
    private static d b_3;

    /** Application context. */
    public Context a;

    private static Map<String, Long> c = new HashMap<>();

    // ── Singleton factory ─────────────────────────────────────────────────────

    public static d a() {
        return b();
    }

    private static synchronized d b() {
        if (b_3 == null) {
            b_3 = new d();
        }
        return b_3;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Queues an upload task for the cached items of {@code channelId} and
     * {@code suffix}. When {@link c_2#c} is set for them, the task is only
     * queued if {@link aa#a} returns the expected value.
     *
     * @param channelId  the channel identifier
     * @param suffix     the configuration key
     * @param appVersion the value from {@link b#c}
     */
    public final void a(String channelId, String suffix, String appVersion) {
        if (c_2.c(channelId, suffix)) {
            String networkType = aa.a(this.a);
            if (!StringDecryptor.decrypt("").equals(networkType)) {
                as.b(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("").concat(String.valueOf(networkType)));
                return;
            }
        }

        g task = new g(channelId, suffix, appVersion);
        j.a().a(task);
    }

    /**
     * Queues a task that caches one event.
     *
     * @param channelId the channel identifier
     * @param suffix    the event type
     * @param eventId   the event identifier
     * @param extras    the event parameters
     */
    public static void a(String channelId, int suffix, String eventId, JSONObject extras) {
        long rawEpoch = System.currentTimeMillis();

        // Type 2 uses an adjusted timestamp
        if (2 == suffix) {
            rawEpoch = o_2.a(StringDecryptor.decrypt(""), rawEpoch);
        }

        f task = new f(eventId, extras,
                channelId, o_2.a(suffix), rawEpoch);

        j.a().a(task);
    }

    // ── Internal scheduling ───────────────────────────────────────────────────

    /**
     * Requests an upload for the given key pair at most once every
     * 30 seconds, unless the entry's flag {@code n} is off.
     *
     * @param channelId the channel identifier
     * @param suffix    the configuration key
     */
    public final void a(String channelId, String suffix) {
        ad entry = c_2.b(channelId, suffix);
        boolean eligible = entry == null || entry.n;

        if (!eligible) {
            as.b(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("").concat(String.valueOf(channelId)));
            return;
        }

        ad e2 = c_2.b(channelId, suffix);
        long lastTime = e2 != null ? e2.q : 0L;
        long now = System.currentTimeMillis();

        if (now - lastTime > 30000L) {
            as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            // Record timestamp before dispatch
            ad e3 = c_2.b(channelId, suffix);
            if (e3 != null) {
                e3.q = now;
            }

            a(channelId, suffix, b.c());
        } else {
            as.c(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
    }
}
