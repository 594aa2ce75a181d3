package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

/**
 * Task that sends one report request and, when the response status is
 * not 200, queues the items again through {@link h}.
 */
public final class e implements i {

    /** Payload to transmit. */
    private byte[] a;

    /** Target endpoint URL. */
    private String b_3;

    /** Channel id. */
    private String c;

    /** Configuration key. */
    private String e;

    /** Tag sent with the request. */
    private String d;

    /** Items to queue again on failure. */
    private List<aj> f;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * @param body      payload to transmit (cloned on construction)
     * @param url       target endpoint URL
     * @param channelId channel id
     * @param suffix    configuration key
     * @param cacheTag  tag sent with the request
     * @param items     items to queue again on failure
     */
    public e(byte[] body, String url, String channelId, String suffix, String cacheTag,
            List<aj> items) {
        this.a = body.clone();
        this.b_3 = url;
        this.c = channelId;
        this.e = suffix;
        this.d = cacheTag;
        this.f = items;
    }

    // ── Task / Runnable ───────────────────────────────────────────────────────

    @Override
    public final void run() {
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String ch = this.c;
        String si = this.e;
        String lbl = this.d;

        // Step 1 — Assemble header dictionary
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(StringDecryptor.decrypt(""), b.b());
        headers.put(StringDecryptor.decrypt(""), b.c());
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        headers.put(StringDecryptor.decrypt(""), Build.MODEL);
        headers.put(StringDecryptor.decrypt(""), ch);
        as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), lbl);
        headers.put(StringDecryptor.decrypt(""), lbl);

        // Merge entry-specific headers from config
        ad entry = c_2.b(ch, si);
        Map<String, String> endpointHeaders = entry != null ? entry.i : null;
        if (endpointHeaders != null) {
            headers.putAll(endpointHeaders);
        }

        // Step 2 — Send the request
        int statusCode = av.a(
                b_3, this.a, headers, StringDecryptor.decrypt("")).a;

        // Step 3 — On failure, queue again
        if (statusCode != 200) {
            h storeTask = new h(f, this.c, this.d, this.e);
            j.a().a(storeTask);
        } else {
            as.a(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt(""))
                            .append(this.d).toString(),
                    this.e, this.c, Integer.valueOf(statusCode));
        }
    }
}
