/*
 * Loads a paged ConfigRequest.Response2 for a request key, first from a stored copy and otherwise
 * by sending the params through BytesProcessor and reading the JSON reply. load records startTime.
 * tryCache may then hand stored data to onSuccess, and when that data is missing or older than an
 * hour the network path runs and ends in onPartialResult or, through finishWith, onError. Each
 * network outcome is timed against startTime and sent to EventReporter4 under statsTag. The
 * setters must run before load, because load and its async listener read cacheKey, useCache,
 * forceRefresh and responseParser. CacheCleaner sets the cache store's key and deletes stored
 * entries.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import quanodor.BaseRequest.RequestCallback;

public final class ApiCacheLoader {
    /**
     * Shared instance with no state. The static clearCache below forwards to it, and
     * CacheClearTask uses it to reach deleteCache.
     */
    public static final CacheCleaner Companion = new CacheCleaner(null);
    private final String tag;
    private String cacheKey;
    /**
     * Gates every Log.d call in this class. Logging never changes control flow, because each debug
     * branch ends the same way as its non-debug path.
     */
    private boolean debug;
    private final Context context;
    /**
     * Wall-clock millis taken near the start of load. reportStats subtracts it, so stats reported
     * before any load would measure time since the epoch.
     */
    private long startTime;
    /**
     * When true, a successful network body is not written to PrefsTimeStore. It does not skip
     * tryCache, which only useCache controls.
     */
    private boolean forceRefresh;
    private String statsTag;
    /**
     * Enables the tryCache step in load. When false, every call goes straight to the network and
     * params checks.
     */
    private boolean useCache;
    /**
     * May be null, and then items are set to null. parse receives true for network data and false
     * for cached data.
     */
    private ResponseParser responseParser;

    public ApiCacheLoader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.tag = StringDecryptor.decrypt("");
    }

    /**
     * Lets the anonymous listener in load call the private reportStats. The static helpers below
     * likewise expose finishWith and private fields to it.
     */
    public static final void reportStatsFor(ApiCacheLoader apiCacheLoader, String code, HttpRequester.HttpResult httpResult) {
        apiCacheLoader.reportStats(code, httpResult);
    }

    public static final void notifyResult(ApiCacheLoader apiCacheLoader, ResultCode resultCode, HttpRequester.HttpResult httpResult, RequestCallback<ConfigRequest.Response2> requestCallback) {
        apiCacheLoader.finishWith(resultCode, httpResult, requestCallback);
    }

    public static final boolean isDebug(ApiCacheLoader apiCacheLoader) {
        return apiCacheLoader.debug;
    }

    public static final String getTag(ApiCacheLoader apiCacheLoader) {
        return apiCacheLoader.tag;
    }

    public static final ResponseParser getResponseParser(ApiCacheLoader apiCacheLoader) {
        return apiCacheLoader.responseParser;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public final void setStatsTag(String statsTag) {
        this.statsTag = statsTag;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    /**
     * Nothing here blocks. Cache hits, a missing network and empty params reach the callback
     * before load returns, while a network reply arrives later through the listener. If the
     * listener gets a null result, the callback is never called.
     */
    public final void load(final String requestKey, String params, final RequestCallback<ConfigRequest.Response2> requestCallback) {
        Intrinsics.checkParameterIsNotNull(requestKey, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(requestCallback, StringDecryptor.decrypt(""));
        if (this.debug) {
            Log.d(this.tag, StringDecryptor.decrypt("") + requestKey);
            Log.d(this.tag, StringDecryptor.decrypt("") + params);
            Log.d(this.tag, StringDecryptor.decrypt("") + this.cacheKey);
        }
        this.startTime = System.currentTimeMillis();
        // tryCache returns true only for fresh data it has already delivered, so load stops here.
        // Data stored 10 minutes ago is 600000 ms old, which is at most 3600000, so no request is
        // sent. Data stored 2 hours ago (7200000 ms) is still delivered through onSuccess, but
        // tryCache returns false, so the request below also runs and the callback sees both.
        if (this.useCache && tryCache(requestCallback)) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
                return;
            }
            return;
        }
        // These branches only log; the flow continues the same way whichever one holds.
        if (this.forceRefresh) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
        } else if (!this.useCache && this.debug) {
            Log.d(this.tag, StringDecryptor.decrypt(""));
        }
        // Failures before sending go through finishWith with a null HttpResult, so their stats
        // carry no HTTP status or message.
        if (!NetworkUtilsCompat.isNetworkConnected(this.context)) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            finishWith(ResultCode.NO_NETWORK, null, requestCallback);
        } else if (TextUtils.isEmpty(params)) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            finishWith(ResultCode.INVALID_PARAM, null, requestCallback);
        } else {
            BytesProcessor processor = BytesProcessor.Companion.getInstance();
            if (params == null) {
                Intrinsics.throwNpe();
            }
            // The listener reads cacheKey, forceRefresh and responseParser when the reply arrives,
            // not when load is called. Changing them in between changes where the body is stored
            // and how items are parsed.
            processor.processAsync(requestKey, params, new HttpRequester.ResultListener() {
                @Override
                public final void onResult(HttpRequester.HttpResult httpResult) {
                    // A null result is ignored entirely: there is no callback, no stats and no
                    // cancel.
                    if (httpResult != null) {
                        if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                            Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt("") + httpResult.errorCode);
                        }
                        // The finally cancels requestKey on every path through this try, including
                        // the early return after a non-200 status.
                        try {
                            // Any status other than 200 counts as HTTP_ERROR and keeps httpResult,
                            // so its status and message reach the stats.
                            if (httpResult.errorCode != 200) {
                                if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                    Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""));
                                }
                                ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.HTTP_ERROR, httpResult, requestCallback);
                                return;
                            }
                            if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""));
                            }
                            // An empty decoded body becomes HTTP_ERROR with a null result, not a
                            // parse error.
                            String body = BodyDecoder.decode(httpResult.data);
                            if (!TextUtils.isEmpty(body)) {
                                // A body that is not JSON, or that lacks the code or message key,
                                // throws here and ends in the PARSE_ERROR handler below.
                                JSONObject json = new JSONObject(body);
                                int code = json.getInt(StringDecryptor.decrypt(""));
                                String message = json.getString(StringDecryptor.decrypt(""));
                                if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                    Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                                    Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt("") + body);
                                }
                                // Only the server's success code produces a response; every other
                                // code is mapped to an error below.
                                if (code == ResultCode.SUCCESS.getCode()) {
                                    ConfigRequest.Response2 response2 = new ConfigRequest.Response2();
                                    response2.setCode(code);
                                    JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
                                    // The body is stored only when the data object exists. A
                                    // success without it still reaches the callback but leaves the
                                    // stored copy as it was.
                                    if (data != null) {
                                        response2.setCount(data.optInt(StringDecryptor.decrypt("")));
                                        response2.setPage(data.optInt(StringDecryptor.decrypt("")));
                                        response2.setPageSize(data.optInt(StringDecryptor.decrypt("")));
                                        if (!ApiCacheLoader.this.isForceRefresh()) {
                                            if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                                Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""));
                                            }
                                            PrefsTimeStore prefsTimeStore = PrefsTimeStore.INSTANCE;
                                            Context context = ApiCacheLoader.this.getContext();
                                            String cacheKey = ApiCacheLoader.this.getCacheKey();
                                            Intrinsics.checkExpressionValueIsNotNull(body, StringDecryptor.decrypt(""));
                                            // Stores the whole raw body under the cacheKey that
                                            // tryCache later uses to look up the timestamp.
                                            prefsTimeStore.storeValue(context, cacheKey, body);
                                        }
                                    }
                                    ResponseParser parser = ApiCacheLoader.getResponseParser(ApiCacheLoader.this);
                                    response2.setItems(parser != null ? parser.parse(json, true) : null);
                                    // Network data goes to onPartialResult, while cached data goes
                                    // to onSuccess. An exception from the parser or from this
                                    // callback is caught below, so onError(PARSE_ERROR) can
                                    // follow. Stats are sent only after the callback returns.
                                    requestCallback.onPartialResult(response2);
                                    ApiCacheLoader.reportStatsFor(ApiCacheLoader.this, StringDecryptor.decrypt(""), null);
                                } else {
                                    if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                        Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt("") + code);
                                    }
                                    // Server codes are compared with the enum's numbers. A code
                                    // that matches neither RETRY_LATER nor INVALID_PARAM becomes
                                    // UNKNOWN_ERROR, and these errors pass a null result.
                                    if (code == ResultCode.RETRY_LATER.getCode()) {
                                        ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.RETRY_LATER, null, requestCallback);
                                    } else if (code == ResultCode.INVALID_PARAM.getCode()) {
                                        ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.INVALID_PARAM, null, requestCallback);
                                    } else {
                                        ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.UNKNOWN_ERROR, null, requestCallback);
                                    }
                                }
                            } else {
                                if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                    Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""));
                                }
                                ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.HTTP_ERROR, null, requestCallback);
                            }
                        } catch (Exception e) {
                            if (ApiCacheLoader.isDebug(ApiCacheLoader.this)) {
                                Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""), e);
                                Log.d(ApiCacheLoader.getTag(ApiCacheLoader.this), StringDecryptor.decrypt(""));
                            }
                            // The exception text overwrites the result's errorMessage, so the
                            // stats record the parse failure instead of any transport message.
                            httpResult.errorMessage = e.toString();
                            ApiCacheLoader.notifyResult(ApiCacheLoader.this, ResultCode.PARSE_ERROR, httpResult, requestCallback);
                        } finally {
                            HttpRequester.getInstance().cancel(requestKey);
                        }
                    }
                }
            }, 1);
        }
    }

    /**
     * Returns false without calling back when no timestamp or no stored value exists. Otherwise it
     * always calls onSuccess once and returns the freshness flag.
     */
    private final boolean tryCache(RequestCallback<ConfigRequest.Response2> callback) {
        boolean fresh;
        long timestamp = PrefsTimeStore.INSTANCE.getTimestamp(this.context, this.cacheKey);
        boolean withinHour = false;
        // A timestamp of -1 or below means nothing was stored. A timestamp of 0 passes this check
        // but fails the age test, so its stored value is still delivered with hasMore false.
        if (timestamp <= -1) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            return false;
        } else {
            // cached data stays fresh for one hour
            if (timestamp > 0 && System.currentTimeMillis() - timestamp <= 3600000L) {
                withinHour = true;
            }
            fresh = withinHour;
        }
        // The value is read from CacheStore, whose key CacheCleaner.clearCache sets. A null value
        // ends the attempt before any callback.
        String value = CacheStore.getInstance(this.context).getValue(this.cacheKey);
        if (value == null) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            return false;
        }
        ConfigRequest.Response2 response2 = new ConfigRequest.Response2();
        // Parse failures are swallowed, and the callback still gets a Response2 holding whatever
        // was set before the throw. The stored code is copied as it is, with no check for success.
        try {
            JSONObject json = new JSONObject(value);
            int code = json.getInt(StringDecryptor.decrypt(""));
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt("") + value);
            }
            response2.setCode(code);
            JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
            if (data != null) {
                response2.setCount(data.optInt(StringDecryptor.decrypt("")));
                response2.setPage(data.optInt(StringDecryptor.decrypt("")));
                response2.setPageSize(data.optInt(StringDecryptor.decrypt("")));
            }
            ResponseParser responseParser = this.responseParser;
            response2.setItems(responseParser != null ? responseParser.parse(json, false) : null);
        } catch (Exception unused) {
            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
        }
        if (this.debug) {
            Log.d(this.tag, StringDecryptor.decrypt("") + fresh);
        }
        // hasMore carries the freshness flag. false marks a stale copy that the network result
        // will follow.
        response2.setHasMore(fresh);
        callback.onSuccess(response2);
        return fresh;
    }

    /**
     * Stats are sent before onError, so the timing excludes the callback's own work. The result
     * code's number becomes the stats code text.
     */
    private final void finishWith(ResultCode resultCode, HttpRequester.HttpResult httpResult, RequestCallback<ConfigRequest.Response2> requestCallback) {
        reportStats(String.valueOf(resultCode.getCode()), httpResult);
        requestCallback.onError(resultCode);
    }

    /**
     * Elapsed time runs from startTime. The status and message come from httpResult when it is
     * present and are null otherwise.
     */
    private final void reportStats(String code, HttpRequester.HttpResult httpResult) {
        // This branch only logs; an Activity context changes nothing about what is reported.
        if (this.context instanceof Activity && this.debug) {
            Log.d(this.tag, StringDecryptor.decrypt("") + this.context + StringDecryptor.decrypt(""));
        }
        EventReporter4.reportTimed(this.statsTag, code, httpResult != null ? Integer.valueOf(httpResult.errorCode) : null, System.currentTimeMillis() - this.startTime, httpResult != null ? httpResult.errorMessage : null);
    }

    /**
     * Static entry point that forwards to the shared CacheCleaner.
     */
    public static final void clearCache(Context context, int first, int second, String key) {
        Companion.clearCache(context, first, second, key);
    }

    public static final class CacheCleaner {
        private CacheCleaner() {
        }

        public CacheCleaner(Object marker) {
            this();
        }

        public static final void deleteCacheOf(CacheCleaner cacheCleaner, Context context, String key) {
            cacheCleaner.deleteCache(context, key);
        }

        /**
         * Sets the CacheStore key to the MD5 hex of the primary host followed by first and second
         * as decimal text with no separator. It then deletes the stored entry for key. For
         * example, first 3 and second 7 append "37". first 1 with second 23 gives the same text,
         * and so the same key, as first 12 with second 3.
         */
        public final void clearCache(Context context, int first, int second, String key) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
            RemoteConfig3 provider = RemoteConfig3.getInstance(context);
            Intrinsics.checkExpressionValueIsNotNull(provider, StringDecryptor.decrypt(""));
            String source = provider.getPrimaryHost() + first + second + "";
            Charset charset = Charsets.UTF_8;
            if (source != null) {
                byte[] bytes = source.getBytes(charset);
                Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
                String md5Hex = Md5Utils.md5Hex(bytes);
                CacheStore.getInstance(context).setKey(md5Hex);
                // file deletion must not run on the main thread
                if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    deleteCache(context, key);
                } else {
                    Task.callInBackground(new CacheClearTask(context, key));
                }
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }

        /**
         * File.delete reports failure by returning false, which is ignored, so the entry row is
         * removed even if the file remains. When no entry is found for key, nothing happens.
         */
        private final void deleteCache(Context context, String key) {
            CacheEntry2 entry = StoreAccessor.INSTANCE.findEntry(context, key);
            if (entry != null) {
                try {
                    new File(entry.getExtra()).delete();
                } catch (Exception unused) {
                }
                StoreAccessor.INSTANCE.deleteEntry(context, key);
            }
        }
    }
}
