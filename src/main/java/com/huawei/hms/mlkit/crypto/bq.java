/*
 * Checks analytics events against a lazily loaded shared configuration and passes the accepted
 * ones to the caching dispatcher d. a(int, String, LinkedHashMap) checks the type, the event id
 * and the configured route for that type. It drops parameters that are empty, too large or a
 * single entry under one of two fixed keys, converts them to JSON through bn and queues the event.
 * a() asks bn to flush the cached events of the configured key. Both entry points do nothing
 * unless b() yields a configuration and q.a().b() returns true.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public abstract class bq {

    /** Lazily loaded shared configuration. */
    private static bo a;

    /**
     * Returns the shared configuration, loading it from {@link bs} on first use.
     */
    private static synchronized bo b() {
        // Cached after the first non-null load; while bs yields null, each call tries again.
        if (a == null) {
            a = bs.a().b;
        }
        return a;
    }

    /**
     * Queues event {@code eventId} of type {@code type} (only 0 and 1 are
     * accepted) for upload. Parameters that fail the size checks are dropped
     * and the event is sent without them.
     *
     * @param type    the event type
     * @param eventId the event identifier
     * @param payload optional event parameters; may be {@code null}
     */
    public static void a(int type, String eventId, LinkedHashMap<String, String> payload) {
        // Both the configuration and the q check must pass, otherwise the call returns without
        // logging or queueing.
        if (b() != null && q.a().b()) {
            // Any type other than 0 or 1 is logged and dropped.
            if (type != 1 && type != 0) {
                as.b(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("").concat(String.valueOf(type)));
            } else {
                // Reads the field directly because b() has just ensured it is non-null.
                bo cfg = bq.a;
                as.a(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        cfg.a, type);
                boolean payloadOk = false;
                // When m.a rejects the event id, control falls through to the final log and
                // nothing is queued.
                if (m.a(StringDecryptor.decrypt(""), eventId)) {
                    boolean routeOk;
                    if (type == 2) {
                        if (!StringDecryptor.decrypt("").equals(cfg.a)) {
                            as.c(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            routeOk = false;
                        } else {
                            routeOk = true;
                        }
                    } else {
                        // Pick the endpoint entry for this type
                        ad route;
                        // Type 0 uses cfg.b.b and type 1 uses cfg.b.a; the event proceeds only if
                        // that entry exists and its d is non-empty.
                        switch (type) {
                            case 0:
                                route = cfg.b.b;
                                break;
                            case 1:
                                route = cfg.b.a;
                                break;
                            case 2:
                                route = cfg.b.d;
                                break;
                            case 3:
                                route = cfg.b.c;
                                break;
                            default:
                                route = null;
                                break;
                        }
                        if (route == null || TextUtils.isEmpty(route.d)) {
                            as.c(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("").concat(String.valueOf(type)));
                            routeOk = false;
                        } else {
                            routeOk = true;
                        }
                    }
                    if (routeOk) {
                        // A null or empty map leaves payloadOk false, so the event is still sent,
                        // only without parameters.
                        if (payload == null || payload.size() == 0) {
                            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        } else if (payload.size() != 1
                                || payload.get(StringDecryptor.decrypt("")) == null
                                && payload.get(StringDecryptor.decrypt("")) == null) {
                            // Limits are at most 2048 entries and a toString() of at most 204800
                            // characters; for example, 3000 entries or a 300000-character
                            // rendering fails, and the sizes are logged.
                            if (payload.size() <= 2048 && payload.toString().length() <= 204800) {
                                payloadOk = true;
                            } else {
                                as.c(StringDecryptor.decrypt(""),
                                        new StringBuilder(StringDecryptor.decrypt(""))
                                                .append(payload.size()).append(StringDecryptor.decrypt(""))
                                                .append(payload.toString().length()).toString());
                            }
                        } else {
                            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        // Any failed parameter check nulls the payload; bn.a(null) then returns an
                        // empty JSONObject, so the event itself is never lost at this point.
                        if (!payloadOk) {
                            as.c(StringDecryptor.decrypt(""),
                                    new StringBuilder(StringDecryptor.decrypt(""))
                                            .append(cfg.a).append(StringDecryptor.decrypt("")).append(type).toString());
                            payload = null;
                        }
                        // bn.a() and d.a() only make sure the singletons exist; the conversion and
                        // the queueing use static methods.
                        bn.a();
                        String key = cfg.a;
                        JSONObject json = bn.a(payload);
                        d.a();
                        d.a(key, type, eventId, json);
                        return;
                    }
                }
                // Reached only when the event id or the route check fails, so the event is not
                // queued.
                as.c(StringDecryptor.decrypt(""),
                        new StringBuilder(StringDecryptor.decrypt(""))
                                .append(cfg.a).append(StringDecryptor.decrypt("")).append(type).toString());
            }
        }
    }

    /**
     * Requests an upload of the cached events of the configured app key.
     */
    public static void a() {
        // Uses the same gate as the event method; -1 is logged as the type, matching the o_2.a(-1)
        // type that bn.a(String) flushes.
        if (b() != null && q.a().b()) {
            bo cfg = bq.a;
            as.a(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    cfg.a, Integer.valueOf(-1));
            bn.a();
            bn.a(cfg.a);
        }
    }

}
