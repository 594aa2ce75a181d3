/*
 * Wraps logging, screen density and three HTTP helpers that all run through request. Each helper
 * only chooses the method, the body type and the timeout. request opens the connection, sends an
 * optional UTF-8 body, reads a 2xx answer as UTF-8 text and turns any failure into null. Calls
 * block until the answer arrives or the timeout passes, so Android does not allow them on the main
 * thread.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Logging, screen density and the HTTP calls that the bidding adapters and their reports use. */
public final class AdViewUtils {
    private static final String TAG = "AdViewUtils";
    /**
     * Used for both the connect and the read timeout wherever the caller gives none.
     */
    private static final int TIMEOUT_MS = 15000;

    private AdViewUtils() {
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static double getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Posts a report to the exchange (JSON body); returns the answer, or null when it failed. */
    public static String kyPostResponse(String url, String content) {
        return request(url, "POST", content, "application/json", false, TIMEOUT_MS);
    }

    /** GET with the content as query string; returns the answer, or null when it failed. */
    public static String getResponse(String url, String content, boolean gzip, int timeoutMs) {
        // The content is appended as given, not encoded: a URL ending in "?x=1" plus "y=2" ends in
        // "?x=1&y=2", and a null or empty content leaves the URL unchanged.
        String full = content == null || content.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + content;
        return request(full, "GET", null, null, gzip, timeoutMs);
    }

    /** POST of a form body; returns the answer, or null when it failed. */
    public static String postResponse(String url, String content, boolean gzip) {
        return request(url, "POST", content, "application/x-www-form-urlencoded", gzip, TIMEOUT_MS);
    }

    private static String request(String url, String method, String body, String type, boolean gzip, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            // Only asks for gzip; the decoding below depends on what the server actually answers.
            if (gzip) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status outside 200..299 gives null; for example, 404 / 100 = 4.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // Unwraps the stream whenever the server marks the answer as gzip, even if gzip was
            // not requested.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new java.util.zip.GZIPInputStream(in);
            }
            try (InputStream is = in; ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = is.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any exception, including a bad URL or a timeout, is logged and turned into null, the
            // same as a non-2xx answer.
            logInfo("request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
