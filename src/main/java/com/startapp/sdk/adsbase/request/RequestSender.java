/*
 * Performs HTTP calls with retry, tracking and common headers. RequestBuilder2 carries the
 * settings and calls executeBuilder or executeBuilderString, which report any escaping exception
 * and return null. The query path rebuilds the URL from the RequestConfig on every attempt, while
 * the body path serializes it to JSON once, optionally gzipped. Each attempt opens a tracking
 * session from the DiagnosticReporter and reports its outcome, and a final failure passes the
 * exception message to the callback.
 */
package com.startapp.sdk.adsbase.request;

import android.content.Context;

import com.startapp.common.SDKException;
import com.startapp.common.identity.AdvertisingInfoFetcher;
import com.startapp.common.util.HttpHelper;
import com.startapp.sdk.adsbase.PreferenceHelper;
import com.startapp.sdk.adsbase.RequestConfig;
import com.startapp.sdk.adsbase.diagnostics.DiagnosticReporter;
import com.startapp.sdk.adsbase.diagnostics.TrackingSession;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.util.ConfigProvider;
import com.startapp.sdk.adsbase.util.JsonPayload;
import com.startapp.sdk.adsbase.util.ResultCallback;
import com.startapp.sdk.cache.locale.DeviceInfo;
import com.startapp.sdk.cache.locale.LocaleCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import quanodor.StringDecryptor;

public class RequestSender {
    @SuppressWarnings("unused")
    private static final String TAG = RequestSender.class.getSimpleName();

    protected final Context context;
    private final AdvertisingInfoFetcher signer;
    private final LocaleCache deviceInfo;
    private final DiagnosticReporter eventStore;
    /**
     * getConfig reads this on every call and falls back to RequestSettings.DEFAULT when it yields
     * null, so a changed setting takes effect on the next read.
     */
    private ConfigProvider<RequestSettings> sessionProvider;

    public RequestSender(Context context,
                         AdvertisingInfoFetcher signer,
                         LocaleCache deviceInfo,
                         DiagnosticReporter eventStore,
                         ConfigProvider<RequestSettings> sessionProvider) {
        this.context = context;
        this.signer = signer;
        this.deviceInfo = deviceInfo;
        this.eventStore = eventStore;
        this.sessionProvider = sessionProvider;
    }

    private RequestSettings getConfig() {
        RequestSettings cfg = sessionProvider.get();
        return cfg != null?cfg:RequestSettings.DEFAULT;
    }

    public final RequestBuilder2 newBuilder(String url) {
        return new RequestBuilder2(this, url);
    }

    final HttpHelper.Response2 executeBuilder(RequestBuilder2 b) {
        try {
            return doRequestWithRetry(b.url, b.cache, b.callback, b.retries, b.delayMillis);
        } catch (Throwable e) {
            new InfoEvent(e).report(context);
            return null;
        }
    }

    final String executeBuilderString(RequestBuilder2 b) {
        try {
            return doStringRequestWithRetry(b.url, b.cache, b.callback, b.retries, b.delayMillis);
        } catch (Throwable e) {
            new InfoEvent(e).report(context);
            return null;
        }
    }

    private HttpHelper.Response2 doRequestWithRetry(String url, RequestConfig cache, ResultCallback<String> callback, int retries, long delayMillis) {
        // Headers are built once and reused for every attempt, so the advertising id and device
        // header are not refreshed between retries.
        Map<String, String> headers = buildHeaders();
        String targeturl = url;
        boolean isLast;

        // retry is 1-based: with retries=3, attempts 1 and 2 may retry, and attempt 3 has isLast
        // set, so its failure is final.
        for (int retry = 1;; ++retry) {
            isLast = retry >= retries;

            if (cache != null) {
                // The config gets the retry index, 1 on the second attempt, before the query is
                // rebuilt from it.
                if (retry > 1) {
                    cache.setRetry(retry - 1);
                }

                try {
                    targeturl = url + cache.toQuery().toString();
                } catch (SDKException e) {
                    new InfoEvent(e).report(context);
                    return null;
                }
            }

            // 送信
            TrackingSession trackingSession = eventStore.createListener();
            try {
                HttpHelper.Response2 httpResponse = HttpHelper.fetchResponse(
                        targeturl, headers,
                        PreferenceHelper.getString(context,
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")),
                        getConfig().isGzipEnabled());
                trackingSession.report(StringDecryptor.decrypt(""), targeturl, null);
                return httpResponse;
            } catch (SDKException e) {
                trackingSession.report(StringDecryptor.decrypt(""), targeturl, e);
                // Only retryable errors on a non-final attempt can loop. isDone is true, meaning
                // retry, when there is no status code (0) or the code is not in the non-retryable
                // set. Example: status 404 with 404 in that set stops at once and reports the
                // error.
                if (e.isRetryable() && !isLast) {
                    boolean isDone = true;
                    int statusCode = e.getStatusCode();
                    if (statusCode != 0) {
                        Set<Integer> httpErrorCodes = getConfig().getNonRetryableStatusCodes();
                        isDone = (httpErrorCodes == null || !httpErrorCodes.contains(Integer.valueOf(statusCode)));
                    }

                    if (isDone) {
                        // An interrupt during the delay ends the request with null without calling
                        // the callback.
                        if (delayMillis > 0) {
                            try {
                                Thread.sleep(delayMillis);
                            } catch (InterruptedException ex) {
                                new InfoEvent(ex).report(context);
                                return null;
                            }
                        }
                        continue;
                    }
                }

                reportError(callback, e);
                return null;
            }
        }
    }

    private String doStringRequestWithRetry(String url, RequestConfig cache, ResultCallback<String> callback, int retries, long delayMillis) {
        byte[] body = null;
        boolean gzip = false;

        // The body is built once before the loop; with no cache, or when toJson returns null, body
        // stays null and gzip stays false.
        if (cache != null) {
            JsonPayload payload;
            try {
                payload = cache.toJson();
            } catch (SDKException e) {
                new InfoEvent(e).report(context);
                return null;
            }

            if (payload != null) {
                body = payload.toString().getBytes();

                // If compression throws, the error is reported and the uncompressed bytes are sent
                // with gzip still false; gzip becomes true only after body holds the compressed
                // bytes.
                if (getConfig().isGzipEnabled()) {
                    try {
                        ByteArrayOutputStream dest = new ByteArrayOutputStream();
                        GZIPOutputStream zipIn = new GZIPOutputStream(dest);
                        zipIn.write(body);
                        zipIn.flush();
                        zipIn.close();
                        body = dest.toByteArray();
                        gzip = true;
                    } catch (IOException e) {
                        new InfoEvent(e).report(context);
                    }
                }
            }
        }

        Map<String, String> headers = buildHeaders();
        boolean isLast;

        for (int retry = 1;; ++retry) {
            isLast = retry >= retries;

            // 送信
            TrackingSession trackingSession = eventStore.createListener();
            try {
                String json = HttpHelper.sendRequest(
                        url, body, headers,
                        PreferenceHelper.getString(context,
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")),
                        gzip,
                        StringDecryptor.decrypt(""));
                trackingSession.report(StringDecryptor.decrypt(""), url, null);
                // A null response body becomes an empty string, so null from this method means
                // only failure.
                return json != null ? json : "";
            } catch (SDKException e) {
                trackingSession.report(StringDecryptor.decrypt(""), url, e);
                // Unlike the query path, this loop does not check non-retryable status codes, so
                // any retryable error before the last attempt is retried.
                if (e.isRetryable() && !isLast) {
                    if (delayMillis > 0) {
                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException ex) {
                            new InfoEvent(ex).report(context);
                            return null;
                        }
                    }
                    continue;
                }
                reportError(callback, e);
                return null;
            }
        }
    }

    /**
     * The callback receives only the exception message, which may be null; an exception thrown by
     * the callback is reported, not propagated.
     */
    private void reportError(ResultCallback<String> callback, Throwable e) {
        if (callback != null) {
            try {
                callback.onResult(e.getMessage());
            } catch (Throwable t) {
                new InfoEvent(t).report(context);
            }
        }
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        // When the advertising id is enabled, the header is still put, with a null value if
        // fetching or encoding failed.
        if (!getConfig().isAdvertisingIdDisabled()) {
            String adsSignature = null;
            try {
                adsSignature = this.signer.getInfo().getAdvertisingId();
                adsSignature = URLEncoder.encode(adsSignature,
                        StringDecryptor.decrypt(""));
            } catch (Throwable e) {
                new InfoEvent(e).report(context);
            }
            headers.put(StringDecryptor.decrypt(""), adsSignature);
        }

        // An exception from this cast or lookup propagates out of the retry method to
        // executeBuilder's catch, which reports it and returns null.
        DeviceInfo deviceInfo = (DeviceInfo) this.deviceInfo.get();
        headers.put(StringDecryptor.decrypt(""), deviceInfo.getHeaderValue());

        return headers;
    }

}
