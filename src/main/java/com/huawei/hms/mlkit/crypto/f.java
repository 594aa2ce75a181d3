package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Task that appends one event to the cached JSON array of its
 * (app key, type) pair and requests an upload when the cache grows
 * past the configured size.
 */
public final class f implements i {

    /** Application context. */
    private Context a = b.e();

    /** Event identifier. */
    private String b_3;

    /** Event parameters. */
    private JSONObject c;

    /** App key. */
    private String d_3;

    /** Event type. */
    private String e;

    /** Event timestamp. */
    private String f;

    /** Session token, if sessions are enabled. */
    private String g;

    /** Session flag, if sessions are enabled. */
    private Boolean h;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * Creates the task and, when sessions are enabled for {@code appKey},
     * creates or updates its session through {@link ba}.
     *
     * @param eventId   event identifier
     * @param extras    event parameters
     * @param appKey    app key
     * @param suffix    event type
     * @param timestamp epoch millisecond timestamp for this item
     */
    public f(String eventId, JSONObject extras, String appKey,
             String suffix, long timestamp) {
        this.b_3 = eventId;
        this.c = extras;
        this.d_3 = appKey;
        this.e = suffix;
        this.f = String.valueOf(timestamp);

        String sessionKey = StringDecryptor.decrypt("");
        ab.a();
        af registry = ab.a(appKey);
        ad sessionConfig = registry != null
                ? registry.a(sessionKey) : null;
        boolean sessionEnabled = sessionConfig != null && sessionConfig.b;

        if (sessionEnabled) {
            // Ensure the session registry exists and has a manager for this appKey
            if (ba.a == null) {
                ba.a();
            }
            ba registry2 = ba.a;
            if (!registry2.b.containsKey(appKey)) {
                registry2.b.put(appKey, new bb());
            }

            bb manager = registry2.b.get(appKey);

            // ── Session lifecycle ─────────────────────────────────────────
            if (manager.c == null) {
                as.b(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                manager.c = manager.new a(timestamp);
            } else {
                // The session was created by this manager
                bb.a current = manager.c;
                if (manager.b) {
                    manager.b = false;
                    current.a(timestamp);
                } else {
                    // Start a new session after the timeout or on another day
                    boolean crossedDay = false;
                    if ((timestamp - current.c) >= manager.a) {
                        crossedDay = true;
                    } else {
                        Calendar calA = Calendar.getInstance();
                        calA.setTimeInMillis(current.c);
                        Calendar calB = Calendar.getInstance();
                        calB.setTimeInMillis(timestamp);
                        boolean sameDay = calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR)
                                && calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR);
                        if (!sameDay) {
                            crossedDay = true;
                        }
                    }
                    if (crossedDay) {
                        current.a(timestamp);
                    } else {
                        // Same day and within the timeout: keep the session
                        current.c = timestamp;
                        current.b = false;
                    }
                }
            }

            String token;
            if (manager.c == null) {
                as.c(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                token = "";
            } else {
                token = manager.c.a;
            }
            this.g = token;

            boolean flag = false;
            if (manager.c == null) {
                as.c(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } else {
                flag = manager.c.b;
            }
            this.h = flag;
        }
    }

    // ── Task / Runnable ───────────────────────────────────────────────────────

    @Override
    public final void run() {
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        int limitTier = b.d();
        ad entry = c_2.b(d_3, e);
        int maxEntries = entry != null ? entry.k : 10;

        // Stop and request an upload when the cache file is too large
        if (l.a(a, StringDecryptor.decrypt(""),
                limitTier * 1048576)) {
            as.b(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            d.a().a(
                    "",
                    StringDecryptor.decrypt(""));
            return;
        }

        // Build the report item
        aj item = new aj();
        item.b = b_3;
        item.c = c.toString();
        item.a_10 = e;
        item.d = f;
        item.e = g;
        Boolean valid = this.h;
        item.f = valid == null ? null : String.valueOf(valid);

        JSONObject itemJson;
        try {
            itemJson = item.b();
        } catch (JSONException ex) {
            as.c(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }

        // Read existing cache
        String key = o_2.a(d_3, e);
        String existing = bc.b(a,
                StringDecryptor.decrypt(""), key, "");
        JSONArray array;
        try {
            array = new JSONArray(existing);
        } catch (JSONException ex) {
            as.b(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            array = new JSONArray();
        }

        // Append new item
        array.put(itemJson);
        bc.a(a,
                StringDecryptor.decrypt(""), key,
                array.toString());

        // Request an upload once the cache exceeds the size limit in KB
        if (array.toString().length() > maxEntries * 1024) {
            d.a().a(d_3, e);
        }
    }
}
