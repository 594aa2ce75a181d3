/*
 * Loads a NativeAdRequest.Response2 for a request key by the same route as ApiCacheLoader: first a
 * stored copy, then, if that copy is missing or older than an hour, a BytesProcessor request whose
 * JSON reply goes to onPartialResult or, through finishWith, onError. Besides count and page, a
 * success fills title, description, call-to-action and icon URL. A cacheEnabled flag, true by
 * default, can turn off both reading and writing the stored copy. Outcomes are timed from
 * startTime and sent to EventReporter4 under statsTag2, and the setters must run before load.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import quanodor.BaseRequest.RequestCallback;

public final class ApiLoader {
    /**
     * Used only as the Log.d tag.
     */
    private final String tag2;
    private String cacheKey2;
    /**
     * Gates every Log.d call; no debug branch changes the flow.
     */
    private boolean debug2;
    /**
     * Master switch that is true from the constructor. When false, load skips tryCache and a
     * success is never stored, whatever useCache and forceRefresh say.
     */
    private boolean cacheEnabled;
    private final Context context;
    /**
     * Set near the start of load; reportStats measures elapsed time from it.
     */
    private long startTime;
    /**
     * Only blocks storing a successful body; it does not skip the cache read.
     */
    private boolean forceRefresh;
    private String statsTag2;
    private boolean useCache;
    /**
     * May be null, and then items are null. parse gets true for network data and false for cached
     * data.
     */
    private ResponseParser responseParser2;

    public ApiLoader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.tag2 = StringDecryptor.decrypt("");
        this.cacheEnabled = true;
    }

    /**
     * These static helpers let the anonymous listener in load reach this loader's private methods
     * and fields.
     */
    public static final void reportStatsFor(ApiLoader apiLoader, String code, HttpRequester.HttpResult httpResult) {
        apiLoader.reportStats(code, httpResult);
    }

    public static final void notifyResult(ApiLoader apiLoader, ResultCode resultCode, HttpRequester.HttpResult httpResult, RequestCallback<NativeAdRequest.Response2> requestCallback) {
        apiLoader.finishWith(resultCode, httpResult, requestCallback);
    }

    public static final boolean isDebug(ApiLoader apiLoader) {
        return apiLoader.debug2;
    }

    public static final String getTag(ApiLoader apiLoader) {
        return apiLoader.tag2;
    }

    public static final boolean isCacheEnabled(ApiLoader apiLoader) {
        return apiLoader.cacheEnabled;
    }

    public static final ResponseParser getResponseParser(ApiLoader apiLoader) {
        return apiLoader.responseParser2;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setResponseParser(ResponseParser responseParser) {
        this.responseParser2 = responseParser;
    }

    public final String getCacheKey() {
        return this.cacheKey2;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey2 = cacheKey;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public final void setStatsTag(String statsTag) {
        this.statsTag2 = statsTag;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Returns at once. Cache hits, a missing network and empty params call back before it returns,
     * while network replies arrive later through the listener. If the listener gets a null result,
     * the callback never hears anything.
     */
    public final void load(final String requestKey, String params, final RequestCallback<NativeAdRequest.Response2> requestCallback) {
        Intrinsics.checkParameterIsNotNull(requestKey, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(requestCallback, StringDecryptor.decrypt(""));
        if (this.debug2) {
            Log.d(this.tag2, StringDecryptor.decrypt("") + requestKey);
            Log.d(this.tag2, StringDecryptor.decrypt("") + params);
            Log.d(this.tag2, StringDecryptor.decrypt("") + this.cacheKey2);
        }
        this.startTime = System.currentTimeMillis();
        // All three must hold to stop here. tryCache returns true only for data under an hour old,
        // which it has already delivered. Data 90 minutes old is 5400000 ms, above 3600000, so it
        // is delivered with hasMore false and a request is still sent.
        if (this.cacheEnabled && this.useCache && tryCache(requestCallback)) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
                return;
            }
            return;
        }
        // These branches only log, and the flow goes on the same way.
        if (this.forceRefresh) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
        } else if (!this.useCache && this.debug2) {
            Log.d(this.tag2, StringDecryptor.decrypt(""));
        }
        // Failures before sending pass a null HttpResult, so their stats have no status or
        // message.
        if (!NetworkUtilsCompat.isNetworkConnected(this.context)) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
            finishWith(ResultCode.NO_NETWORK, null, requestCallback);
        } else if (TextUtils.isEmpty(params)) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
            finishWith(ResultCode.INVALID_PARAM, null, requestCallback);
        } else {
            BytesProcessor processor = BytesProcessor.Companion.getInstance();
            if (params == null) {
                Intrinsics.throwNpe();
            }
            // The listener reads cacheEnabled, forceRefresh, cacheKey2 and responseParser2 when
            // the reply arrives, so changes made after load still take effect.
            processor.processAsync(requestKey, params, new HttpRequester.ResultListener() {
                @Override
                public final void onResult(HttpRequester.HttpResult httpResult) {
                    // A null result gets no callback, no stats and no cancel.
                    if (httpResult != null) {
                        if (ApiLoader.isDebug(ApiLoader.this)) {
                            Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt("") + httpResult.errorCode);
                        }
                        // The finally cancels requestKey on every exit, including the return after
                        // a non-200 status.
                        try {
                            // Any status but 200 is HTTP_ERROR and keeps the result for its status
                            // and message.
                            if (httpResult.errorCode != 200) {
                                if (ApiLoader.isDebug(ApiLoader.this)) {
                                    Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""));
                                }
                                ApiLoader.notifyResult(ApiLoader.this, ResultCode.HTTP_ERROR, httpResult, requestCallback);
                                return;
                            }
                            if (ApiLoader.isDebug(ApiLoader.this)) {
                                Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""));
                            }
                            // An empty body counts as HTTP_ERROR with no result, not as a parse
                            // error.
                            String body = BodyDecoder.decode(httpResult.data);
                            if (!TextUtils.isEmpty(body)) {
                                JSONObject json = new JSONObject(body);
                                // A missing code or message key throws and ends in the PARSE_ERROR
                                // handler.
                                int code = json.getInt(StringDecryptor.decrypt(""));
                                String message = json.getString(StringDecryptor.decrypt(""));
                                if (ApiLoader.isDebug(ApiLoader.this)) {
                                    Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                                    Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt("") + body);
                                }
                                if (code == ResultCode.SUCCESS.getCode()) {
                                    NativeAdRequest.Response2 response2 = new NativeAdRequest.Response2();
                                    response2.setCode(code);
                                    JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
                                    // optString yields an empty string and optInt yields 0 for a
                                    // missing key, so absent ad fields never throw.
                                    if (data != null) {
                                        response2.setCount(data.optInt(StringDecryptor.decrypt("")));
                                        response2.setPage(data.optInt(StringDecryptor.decrypt("")));
                                        response2.setTitle(data.optString(StringDecryptor.decrypt("")));
                                        response2.setDescription(data.optString(StringDecryptor.decrypt("")));
                                        response2.setCallToAction(data.optString(StringDecryptor.decrypt("")));
                                        response2.setIconUrl(data.optString(StringDecryptor.decrypt("")));
                                        // The body is stored only when the data object exists,
                                        // caching is enabled and forceRefresh is false.
                                        if (ApiLoader.isCacheEnabled(ApiLoader.this) && !ApiLoader.this.isForceRefresh()) {
                                            if (ApiLoader.isDebug(ApiLoader.this)) {
                                                Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""));
                                            }
                                            PrefsTimeStore prefsTimeStore = PrefsTimeStore.INSTANCE;
                                            Context context = ApiLoader.this.getContext();
                                            String cacheKey = ApiLoader.this.getCacheKey();
                                            Intrinsics.checkExpressionValueIsNotNull(body, StringDecryptor.decrypt(""));
                                            prefsTimeStore.storeValue(context, cacheKey, body);
                                        }
                                    }
                                    ResponseParser parser = ApiLoader.getResponseParser(ApiLoader.this);
                                    // An exception from the parser or from onPartialResult lands
                                    // in the catch below, so onError(PARSE_ERROR) can follow a
                                    // delivered result. Stats are sent only after the callback
                                    // returns.
                                    response2.setItems(parser != null ? parser.parse(json, true) : null);
                                    requestCallback.onPartialResult(response2);
                                    ApiLoader.reportStatsFor(ApiLoader.this, StringDecryptor.decrypt(""), null);
                                } else {
                                    if (ApiLoader.isDebug(ApiLoader.this)) {
                                        Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt("") + code);
                                    }
                                    // Any code other than SUCCESS, RETRY_LATER or INVALID_PARAM
                                    // becomes UNKNOWN_ERROR, and each of these errors passes a
                                    // null result.
                                    if (code == ResultCode.RETRY_LATER.getCode()) {
                                        ApiLoader.notifyResult(ApiLoader.this, ResultCode.RETRY_LATER, null, requestCallback);
                                    } else if (code == ResultCode.INVALID_PARAM.getCode()) {
                                        ApiLoader.notifyResult(ApiLoader.this, ResultCode.INVALID_PARAM, null, requestCallback);
                                    } else {
                                        ApiLoader.notifyResult(ApiLoader.this, ResultCode.UNKNOWN_ERROR, null, requestCallback);
                                    }
                                }
                            } else {
                                if (ApiLoader.isDebug(ApiLoader.this)) {
                                    Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""));
                                }
                                ApiLoader.notifyResult(ApiLoader.this, ResultCode.HTTP_ERROR, null, requestCallback);
                            }
                        } catch (Exception e) {
                            if (ApiLoader.isDebug(ApiLoader.this)) {
                                Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""), e);
                                Log.d(ApiLoader.getTag(ApiLoader.this), StringDecryptor.decrypt(""));
                            }
                            // The exception text replaces the result's errorMessage for the stats.
                            httpResult.errorMessage = e.toString();
                            ApiLoader.notifyResult(ApiLoader.this, ResultCode.PARSE_ERROR, httpResult, requestCallback);
                        } finally {
                            HttpRequester.getInstance().cancel(requestKey);
                        }
                    }
                }
            }, 1);
        }
    }

    /**
     * Returns false without calling back when no timestamp or stored value exists. Otherwise it
     * calls onSuccess once and returns whether the data is under an hour old.
     */
    private final boolean tryCache(RequestCallback<NativeAdRequest.Response2> callback) {
        boolean fresh;
        long timestamp = PrefsTimeStore.INSTANCE.getTimestamp(this.context, this.cacheKey2);
        boolean withinHour = false;
        // At -1 or below nothing is stored. A timestamp of 0 passes this check but is always
        // stale.
        if (timestamp <= -1) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
            return false;
        } else {
            // cached data stays fresh for one hour
            if (timestamp > 0 && System.currentTimeMillis() - timestamp <= 3600000L) {
                withinHour = true;
            }
            fresh = withinHour;
        }
        // A null value from CacheStore ends the attempt before any callback.
        String value = CacheStore.getInstance(this.context).getValue(this.cacheKey2);
        if (value == null) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
            return false;
        }
        NativeAdRequest.Response2 response2 = new NativeAdRequest.Response2();
        try {
            JSONObject json = new JSONObject(value);
            int code = json.getInt(StringDecryptor.decrypt(""));
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt("") + value);
            }
            // Only a stored success fills the response. Any other code, or a parse failure, still
            // delivers an empty Response2 to onSuccess.
            if (code == ResultCode.SUCCESS.getCode()) {
                response2.setCode(code);
                JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
                if (data != null) {
                    response2.setCount(data.optInt(StringDecryptor.decrypt("")));
                    response2.setPage(data.optInt(StringDecryptor.decrypt("")));
                    response2.setTitle(data.optString(StringDecryptor.decrypt("")));
                    response2.setDescription(data.optString(StringDecryptor.decrypt("")));
                    response2.setCallToAction(data.optString(StringDecryptor.decrypt("")));
                    response2.setIconUrl(data.optString(StringDecryptor.decrypt("")));
                }
                ResponseParser responseParser = this.responseParser2;
                response2.setItems(responseParser != null ? responseParser.parse(json, false) : null);
            }
        } catch (Exception unused) {
            if (this.debug2) {
                Log.d(this.tag2, StringDecryptor.decrypt(""));
            }
        }
        if (this.debug2) {
            Log.d(this.tag2, StringDecryptor.decrypt("") + fresh);
        }
        // false tells the caller that a network result will follow this stale copy.
        response2.setHasMore(fresh);
        callback.onSuccess(response2);
        return fresh;
    }

    /**
     * Stats are sent before onError, so the callback's own time is not counted.
     */
    private final void finishWith(ResultCode resultCode, HttpRequester.HttpResult httpResult, RequestCallback<NativeAdRequest.Response2> requestCallback) {
        reportStats(String.valueOf(resultCode.getCode()), httpResult);
        requestCallback.onError(resultCode);
    }

    /**
     * Unlike ApiCacheLoader, this reports without any Activity-context logging; the elapsed time
     * runs from startTime.
     */
    private final void reportStats(String code, HttpRequester.HttpResult httpResult) {
        EventReporter4.reportTimed(this.statsTag2, code, httpResult != null ? Integer.valueOf(httpResult.errorCode) : null, System.currentTimeMillis() - this.startTime, httpResult != null ? httpResult.errorMessage : null);
    }
}
