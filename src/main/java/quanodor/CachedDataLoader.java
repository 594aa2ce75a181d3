/*
 * Loads a list of share items from a local cache or over HTTP and hands the outcome to a
 * RequestCallback. The owner sets the cache key, parser, report name and cache switch, then calls
 * fetchData. fetchData first tries a fresh cached copy, then checks the network and params, then
 * posts the request through BytesProcessor. The anonymous listener decodes and parses the reply,
 * writes good bodies back under the cache key, and sends each failure it detects through
 * fallbackToCache. fallbackToCache reports timing and offers any cached copy before giving up with
 * onError, and requestStartTime ties each report to the fetch that set it.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedDataLoader {
    private final Context context;
    private final String logTag;
    private boolean isDebug;
    /**
     * Key used both to read the cache (timestamp and body) and to store successful bodies. It is
     * passed along unchecked, so it must be set before fetchData.
     */
    private String cacheKey;
    /**
     * True from the constructor. When false, fetchData skips the fresh-cache check, successful
     * bodies are not stored, and fallbackToCache goes straight to onError.
     */
    private boolean useCacheFlag;
    /**
     * Optional. When null, results carry null items, which means fallbackToCache never offers the
     * cached copy.
     */
    private ResponseParser responseParser;
    /**
     * Set at the start of each fetchData and read by report, so a second fetch on the same loader
     * changes the elapsed time reported for an earlier one still in flight.
     */
    private long requestStartTime;
    /**
     * Name passed to EventReporter4.reportTimed with every report from this loader.
     */
    private String reportName;

    public CachedDataLoader(Context context) {
        this.context = context;
        this.logTag = StringDecryptor.decrypt("");
        this.useCacheFlag = true;
    }

    public final Context getContext() {
        return context;
    }

    public final void setReportName(String value) {
        reportName = value;
    }

    public final void setResponseParser(ResponseParser parser) {
        responseParser = parser;
    }

    public final void setCacheKey(String key) {
        cacheKey = key;
    }

    public final void setUseCache(boolean useCache) {
        useCacheFlag = useCache;
    }

    /**
     * Answers from the cache, or checks preconditions and starts an async request. Success reaches
     * the callback through onSuccess (fresh cache) or onPartialResult (network or cached
     * fallback), and failure through onError.
     */
    public final void fetchData(String url, String params,
                                BaseRequest.RequestCallback<ShareRequest.ShareResult> callback) {
        if (isDebug) {
            Log.d(logTag, StringDecryptor.decrypt("") + url);
            Log.d(logTag, StringDecryptor.decrypt("") + params);
            Log.d(logTag, StringDecryptor.decrypt("") + cacheKey);
        }
        // Recorded before the cache check, so the elapsed time in every later report covers the
        // whole fetch, cache lookup included.
        requestStartTime = System.currentTimeMillis();
        // A fresh cached copy ends the fetch here without touching the network. A stale or missing
        // one falls through to the checks below.
        if (useCacheFlag && tryCache(callback)) {
            if (isDebug) {
                Log.d(logTag, StringDecryptor.decrypt(""));
            }
            return;
        }
        // The offline and empty-params cases never reach the network. They go to fallbackToCache,
        // so a stale cached copy can still be delivered.
        if (!NetworkUtilsCompat.isNetworkConnected(context)) {
            if (isDebug) {
                Log.d(logTag, StringDecryptor.decrypt(""));
            }
            fallbackToCache(ResultCode.NO_NETWORK, null, callback);
            return;
        }
        if (TextUtils.isEmpty(params)) {
            if (isDebug) {
                Log.d(logTag, StringDecryptor.decrypt(""));
            }
            fallbackToCache(ResultCode.INVALID_PARAMS, null, callback);
            return;
        }
        // The listener runs when the request completes. It reaches this loader's private state
        // through the static accessors at the end of the class.
        BytesProcessor.Companion.getInstance().processAsync(url, params,
                new HttpRequester.ResultListener() {
                    @Override
                    public final void onResult(HttpRequester.HttpResult httpResult) {
                        // A null result reaches none of the branches below, so the callback is not
                        // called for it at all.
                        if (httpResult != null) {
                            if (isDebugEnabled(CachedDataLoader.this)) {
                                Log.d(getLogTag(CachedDataLoader.this),
                                        StringDecryptor.decrypt("") + httpResult.errorCode);
                            }
                            try {
                                // Only HTTP 200 gets its body decoded. Any other status is handed
                                // on as RESPONSE_ERROR together with the raw result.
                                if (httpResult.errorCode == 200) {
                                    if (isDebugEnabled(CachedDataLoader.this)) {
                                        Log.d(getLogTag(CachedDataLoader.this),
                                                StringDecryptor.decrypt(""));
                                    }
                                    String body = BodyDecoder.decode(httpResult.data);
                                    // An empty decoded body counts as RESPONSE_ERROR. The return
                                    // inside the try still runs the finally block below.
                                    if (TextUtils.isEmpty(body)) {
                                        if (isDebugEnabled(CachedDataLoader.this)) {
                                            Log.d(getLogTag(CachedDataLoader.this),
                                                    StringDecryptor.decrypt(""));
                                        }
                                        deliverResult(CachedDataLoader.this, ResultCode.RESPONSE_ERROR, null, callback);
                                        return;
                                    }
                                    // Malformed JSON, or a missing or non-numeric code field,
                                    // throws here and lands in the catch as EXCEPTION.
                                    JSONObject jsonObject = new JSONObject(body);
                                    int code = jsonObject.getInt(StringDecryptor.decrypt(""));
                                    String message = jsonObject.getString(StringDecryptor.decrypt(""));
                                    if (isDebugEnabled(CachedDataLoader.this)) {
                                        Log.d(getLogTag(CachedDataLoader.this),
                                                StringDecryptor.decrypt("") + code
                                                        + StringDecryptor.decrypt("") + message);
                                        Log.d(getLogTag(CachedDataLoader.this),
                                                StringDecryptor.decrypt("") + body);
                                    }
                                    if (code == ResultCode.SUCCESS.getCode()) {
                                        ShareRequest.ShareResult shareResult = new ShareRequest.ShareResult();
                                        shareResult.setCode(Integer.valueOf(code));
                                        JSONArray dataArr = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                                        // The whole body is stored only when caching is on and the
                                        // data array has at least one element, so an empty success
                                        // never overwrites an earlier cached list.
                                        if (isUseCache(CachedDataLoader.this) && dataArr != null && dataArr.length() > 0) {
                                            PrefsTimeStore.INSTANCE.storeValue(CachedDataLoader.this.getContext(),
                                                    getCacheKey(CachedDataLoader.this), body);
                                            if (isDebugEnabled(CachedDataLoader.this)) {
                                                Log.d(getLogTag(CachedDataLoader.this),
                                                        StringDecryptor.decrypt(""));
                                            }
                                        }
                                        ResponseParser parser = getResponseParser(CachedDataLoader.this);
                                        shareResult.setItems(parser != null ? parser.parse(jsonObject, true) : null);
                                        // Network successes go out through onPartialResult.
                                        // onSuccess is used only by the fresh-cache path in
                                        // tryCache.
                                        callback.onPartialResult(shareResult);
                                        reportEvent(CachedDataLoader.this, StringDecryptor.decrypt(""), null);
                                    } else {
                                        if (isDebugEnabled(CachedDataLoader.this)) {
                                            Log.d(getLogTag(CachedDataLoader.this),
                                                    StringDecryptor.decrypt("") + code);
                                        }
                                        // Server codes other than these two known failures
                                        // collapse into SERVER_ERROR. Every case goes through
                                        // fallbackToCache and so may still end with cached data.
                                        if (code == ResultCode.SERVER_REJECTED.getCode()) {
                                            deliverResult(CachedDataLoader.this, ResultCode.SERVER_REJECTED, null, callback);
                                        } else if (code == ResultCode.INVALID_PARAMS.getCode()) {
                                            deliverResult(CachedDataLoader.this, ResultCode.INVALID_PARAMS, null, callback);
                                        } else {
                                            deliverResult(CachedDataLoader.this, ResultCode.SERVER_ERROR, null, callback);
                                        }
                                    }
                                } else {
                                    if (isDebugEnabled(CachedDataLoader.this)) {
                                        Log.d(getLogTag(CachedDataLoader.this),
                                                StringDecryptor.decrypt(""));
                                    }
                                    deliverResult(CachedDataLoader.this, ResultCode.RESPONSE_ERROR, httpResult, callback);
                                }
                            } catch (Exception e) {
                                if (isDebugEnabled(CachedDataLoader.this)) {
                                    Log.d(getLogTag(CachedDataLoader.this),
                                            StringDecryptor.decrypt(""), e);
                                    Log.d(getLogTag(CachedDataLoader.this),
                                            StringDecryptor.decrypt(""));
                                }
                                // httpResult is non-null here because the whole try sits inside
                                // the null check. Its message is then carried into the timed
                                // report.
                                httpResult.errorMessage = e.toString();
                                deliverResult(CachedDataLoader.this, ResultCode.EXCEPTION, httpResult, callback);
                            } finally {
                                // Runs after every branch, the early return included, so
                                // HttpRequester cancels the entry for this url once the reply is
                                // handled.
                                HttpRequester.getInstance().cancel(url);
                            }
                        }
                    }
                }, 1);
    }

    /**
     * Returns true only after delivering a fresh cached result through onSuccess. False tells
     * fetchData to go on to the network. Example: stored at 1,000,000 ms and read at 4,600,000
     * gives a gap of 3,600,000, which is fresh; read at 4,600,001, it is stale.
     */
    private final boolean tryCache(BaseRequest.RequestCallback<ShareRequest.ShareResult> callback) {
        PrefsTimeStore store = PrefsTimeStore.INSTANCE;
        Context ctx = this.context;
        String key = this.cacheKey;
        long timestamp = store.getTimestamp(ctx, key);
        // A timestamp of -1 or less means no stored entry, so the body is not even read.
        if (timestamp <= -1) {
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt(""));
            }
            return false;
        }
        // cached data counts as fresh for one hour
        boolean isFresh = timestamp > 0
                && System.currentTimeMillis() - timestamp <= 3600000;
        // The body is read and parsed even when stale, but then it is dropped. A timestamp of
        // exactly 0 is never fresh.
        String cachedData = CacheStore.getInstance(this.context).getString(this.cacheKey);
        if (cachedData == null) {
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt(""));
            }
            return false;
        }
        ShareRequest.ShareResult shareResult = new ShareRequest.ShareResult();
        // A parse failure is only logged. If the entry is fresh, the result is still delivered
        // with whatever code and items were set before the failure.
        try {
            JSONObject json = new JSONObject(cachedData);
            int code = json.getInt(StringDecryptor.decrypt(""));
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt("") + cachedData);
            }
            shareResult.setCode(Integer.valueOf(code));
            ResponseParser parser = this.responseParser;
            shareResult.setItems(parser != null ? parser.parse(json, false) : null);
        } catch (Exception e) {
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt(""));
            }
        }
        if (isDebug) {
            Log.d(logTag, StringDecryptor.decrypt("") + isFresh);
        }
        if (isFresh) {
            shareResult.setHasMore(isFresh);
            callback.onSuccess(shareResult);
        }
        return isFresh;
    }

    /**
     * Every error path ends here. It first reports the code and HTTP details. It then offers the
     * cached body if caching is on and parsing yields a non-empty item list; otherwise it calls
     * onError with the original code. No timestamp is checked, so a cached copy of any age
     * qualifies.
     */
    private final void fallbackToCache(ResultCode resultCode, HttpRequester.HttpResult httpResult,
                                       BaseRequest.RequestCallback<ShareRequest.ShareResult> callback) {
        report(String.valueOf(resultCode.getCode()), httpResult);
        if (!this.useCacheFlag) {
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt(""));
            }
            callback.onError(resultCode);
            return;
        }
        String cachedData = CacheStore.getInstance(this.context).getString(this.cacheKey);
        ShareRequest.ShareResult shareResult = new ShareRequest.ShareResult();
        // A missing or malformed cached body throws here and leaves items null, which leads to
        // onError below.
        try {
            JSONObject json = new JSONObject(cachedData);
            int code = json.getInt(StringDecryptor.decrypt(""));
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt("") + cachedData);
            }
            shareResult.setCode(Integer.valueOf(code));
            ResponseParser parser = this.responseParser;
            shareResult.setItems(parser != null ? parser.parse(json, false) : null);
        } catch (Exception e) {
            if (this.isDebug) {
                Log.d(this.logTag, StringDecryptor.decrypt(""));
            }
        }
        // Only a non-empty list counts, so an empty cached list is treated like no cache.
        if (shareResult.getItems() != null) {
            List<?> items = shareResult.getItems();
            if (!items.isEmpty()) {
                shareResult.setHasMore(true);
                callback.onPartialResult(shareResult);
                if (this.isDebug) {
                    Log.d(this.logTag, StringDecryptor.decrypt(""));
                }
                return;
            }
        }
        if (this.isDebug) {
            Log.d(this.logTag, StringDecryptor.decrypt(""));
        }
        callback.onError(resultCode);
    }

    /**
     * Elapsed time is measured from requestStartTime. Without an HTTP result, the status and
     * message are sent as null. For failures, eventCode is the numeric result code as text.
     */
    private final void report(String eventCode, HttpRequester.HttpResult httpResult) {
        EventReporter4.reportTimed(this.reportName, eventCode,
                httpResult != null ? httpResult.errorCode : null,
                System.currentTimeMillis() - this.requestStartTime,
                httpResult != null ? httpResult.errorMessage : null);
    }

    /**
     * These static bridges let the anonymous listener in fetchData call private members.
     * deliverResult is the listener's route into fallbackToCache.
     */
    public static final void reportEvent(CachedDataLoader loader, String eventCode,
                                         HttpRequester.HttpResult httpResult) {
        loader.report(eventCode, httpResult);
    }

    public static final void deliverResult(CachedDataLoader loader, ResultCode resultCode,
                                           HttpRequester.HttpResult httpResult,
                                           BaseRequest.RequestCallback<ShareRequest.ShareResult> callback) {
        loader.fallbackToCache(resultCode, httpResult, callback);
    }

    public static final boolean isDebugEnabled(CachedDataLoader loader) {
        return loader.isDebug;
    }

    public static final String getLogTag(CachedDataLoader loader) {
        return loader.logTag;
    }

    public static final boolean isUseCache(CachedDataLoader loader) {
        return loader.useCacheFlag;
    }

    public static final String getCacheKey(CachedDataLoader loader) {
        return loader.cacheKey;
    }

    public static final ResponseParser getResponseParser(CachedDataLoader loader) {
        return loader.responseParser;
    }
}
