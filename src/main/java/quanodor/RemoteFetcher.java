/*
 * Sends the network request for promo items and reads back the cached copy. fetch checks
 * connectivity and the body, then posts the request through BytesProcessor. Its listener decodes
 * the response and parses the JSON. On the success code it builds a FilterResultHolder of valid
 * items, optionally stores the data object in CacheStore under cacheId, and calls onPartialResult;
 * every other outcome goes through dispatch to onError. reportStatus logs each outcome with its
 * elapsed time, reading cacheKey and requestStartTime set at the start of fetch, so overlapping
 * requests on one instance would mix those values.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteFetcher {
    private String cacheKey;
    private Context context;
    private boolean debugEnabled;
    /**
     * Set by fetch and read by reportStatus to compute the elapsed time of the current request.
     */
    private long requestStartTime;
    private final String tag;

    public RemoteFetcher(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.tag = StringDecryptor.decrypt("");
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, StringDecryptor.decrypt(""));
        // Keeps only the application context, replacing the one passed in, so a fetcher held by a
        // background task does not retain an Activity.
        this.context = applicationContext;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * A missing or empty entry gives an empty list, and so does cached text that fails to parse.
     * The text is the data object stored by fetch, so it goes through the same parseItems
     * filtering when read.
     */
    public final List<PromoItem> getCachedItems(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        String cached = CacheStore.getInstance(context.getApplicationContext()).get(key);
        String content = cached;
        boolean hasContent = true;
        if (content == null || content.length() == 0) {
            hasContent = false;
        }
        if (!hasContent) {
            return CollectionsKt.emptyList();
        }
        try {
            return parseItems(new JSONObject(cached));
        } catch (Exception e) {
            if (this.debugEnabled) {
                Log.d(this.tag, e.toString());
            }
            return CollectionsKt.emptyList();
        }
    }

    public final void fetch(final String url, String body, final String cacheId, final boolean persist, final BaseRequest.RequestCallback<CardResult.FilterResultHolder> requestCallback) {
        Intrinsics.checkParameterIsNotNull(url, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(requestCallback, StringDecryptor.decrypt(""));
        if (this.debugEnabled) {
            Log.d(this.tag, StringDecryptor.decrypt("") + url);
            Log.d(this.tag, StringDecryptor.decrypt("") + body);
        }
        this.requestStartTime = System.currentTimeMillis();
        // The report key joins url and body, and is separate from the hashed cacheId used for
        // storage.
        this.cacheKey = url + "," + body;
        // Connectivity is checked first, so an offline call with an empty body reports
        // NETWORK_ERROR rather than INVALID_PARAM.
        if (!NetworkUtilsCompat.isNetworkConnected(this.context)) {
            if (this.debugEnabled) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            dispatch(ResultCode.NETWORK_ERROR, (HttpRequester.HttpResult) null, requestCallback);
        } else if (TextUtils.isEmpty(body)) {
            if (this.debugEnabled) {
                Log.d(this.tag, StringDecryptor.decrypt(""));
            }
            dispatch(ResultCode.INVALID_PARAM, (HttpRequester.HttpResult) null, requestCallback);
        } else {
            BytesProcessor processor = BytesProcessor.Companion.getInstance();
            if (body == null) {
                Intrinsics.throwNpe();
            }
            processor.processAsync(url, body, (HttpRequester.ResultListener) new HttpRequester.ResultListener() {
                @Override
                public final void onResult(HttpRequester.HttpResult result) {
                    // A null result returns without calling requestCallback or reporting anything.
                    if (result == null) {
                        return;
                    }
                    if (debugEnabled) {
                        Log.d(tag, StringDecryptor.decrypt("") + result.errorCode);
                    }
                    try {
                        // The HTTP status is checked before the body: anything other than 200
                        // becomes SERVER_ERROR, with the HttpResult attached for reporting.
                        if (result.errorCode != 200) {
                            if (debugEnabled) {
                                Log.d(tag, StringDecryptor.decrypt(""));
                            }
                            dispatch(ResultCode.SERVER_ERROR, result, requestCallback);
                            return;
                        }
                        if (debugEnabled) {
                            Log.d(tag, StringDecryptor.decrypt(""));
                        }
                        String response = ResponseDecoder.decode(result.data);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject json = new JSONObject(response);
                            // getInt and getString throw JSONException when the key is missing;
                            // the catch below turns that into EXCEPTION.
                            int code = json.getInt(StringDecryptor.decrypt(""));
                            String message = json.getString(StringDecryptor.decrypt(""));
                            if (debugEnabled) {
                                Log.d(tag, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                                Log.d(tag, StringDecryptor.decrypt("") + response);
                            }
                            // This application code comes from the JSON body and is separate from
                            // the HTTP status checked above.
                            if (code == ResultCode.SUCCESS.getCode()) {
                                CardResult.FilterResultHolder holder = new CardResult.FilterResultHolder();
                                holder.setCode(Integer.valueOf(code));
                                JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
                                // Without a data object no items are set and nothing is cached,
                                // yet the holder still goes to onPartialResult.
                                if (data != null) {
                                    holder.setItems(parseItems(data));
                                    if (persist) {
                                        // Stores the raw data object rather than the filtered
                                        // list. Reads therefore re-parse it and re-check each
                                        // item's time window at the time they are read.
                                        CacheStore.getInstance(RemoteFetcher.this.getContext()).put(cacheId, data.toString());
                                    }
                                }
                                // Success is delivered through onPartialResult, not onSuccess, and
                                // it is reported only after the callback returns.
                                requestCallback.onPartialResult(holder);
                                reportStatus(StringDecryptor.decrypt(""), null);
                                return;
                            }
                            if (debugEnabled) {
                                Log.d(tag, StringDecryptor.decrypt("") + code);
                            }
                            // Only REJECTED and INVALID_PARAM are mapped one to one; any other
                            // non-success code becomes UNKNOWN_CODE.
                            if (code == ResultCode.REJECTED.getCode()) {
                                dispatch(ResultCode.REJECTED, null, requestCallback);
                                return;
                            }
                            if (code == ResultCode.INVALID_PARAM.getCode()) {
                                dispatch(ResultCode.INVALID_PARAM, null, requestCallback);
                                return;
                            }
                            dispatch(ResultCode.UNKNOWN_CODE, null, requestCallback);
                            return;
                        }
                        if (debugEnabled) {
                            Log.d(tag, StringDecryptor.decrypt(""));
                        }
                        // A 200 response whose decoded body is empty is treated as a server error.
                        dispatch(ResultCode.SERVER_ERROR, null, requestCallback);
                    } catch (Exception e) {
                        if (debugEnabled) {
                            Log.d(tag, StringDecryptor.decrypt(""), (Throwable) e);
                            Log.d(tag, StringDecryptor.decrypt(""));
                        }
                        // The exception text is copied into the result so that reportStatus sends
                        // it along with the EXCEPTION status.
                        result.errorMessage = e.toString();
                        dispatch(ResultCode.EXCEPTION, result, requestCallback);
                    } finally {
                        // The finally block runs on every path, early returns included, so
                        // HttpRequester's cancel is called for this url after each response.
                        HttpRequester.getInstance().cancel(url);
                    }
                }
            }, 1);
        }
    }

    /**
     * getJSONArray throws when the array key is absent, and getJSONObject throws when an element
     * is not an object; either one aborts the whole parse. Items that fail isValid are dropped
     * without notice, and the rest keep their order.
     */
    private final List<PromoItem> parseItems(JSONObject json) throws JSONException {
        JSONArray items = json.getJSONArray(StringDecryptor.decrypt(""));
        json.optInt(StringDecryptor.decrypt(""));
        List<PromoItem> list = new ArrayList<>();
        if (items != null && items.length() > 0) {
            // Visits indexes 0 through last inclusive; an array of 3 entries gives indexes 0, 1
            // and 2.
            int last = items.length() - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    PromoItem promoItem = new PromoItem(items.getJSONObject(index));
                    if (promoItem.isValid()) {
                        list.add(promoItem);
                    }
                    if (index == last) {
                        break;
                    }
                    index++;
                }
            }
        }
        return list;
    }

    /**
     * The outcome is reported before the callback runs, using the numeric code as the status text.
     */
    private final void dispatch(ResultCode resultCode, HttpRequester.HttpResult httpResult, BaseRequest.RequestCallback<CardResult.FilterResultHolder> requestCallback) {
        reportStatus(String.valueOf(resultCode.getCode()), httpResult);
        requestCallback.onError(resultCode);
    }

    /**
     * status is either the numeric result code as text or a fixed string on success. httpResult is
     * null on most paths, so its code and message are reported only when one is passed in.
     */
    private final void reportStatus(String status, HttpRequester.HttpResult httpResult) {
        if (this.context instanceof Activity && this.debugEnabled) {
            Log.d(this.tag, StringDecryptor.decrypt("") + this.context + StringDecryptor.decrypt(""));
        }
        String key = this.cacheKey;
        Integer errorCode = httpResult != null ? Integer.valueOf(httpResult.errorCode) : null;
        long elapsed = System.currentTimeMillis() - this.requestStartTime;
        String errorMessage = httpResult != null ? httpResult.errorMessage : null;
        EventReporter4.reportTimed(key, status, errorCode, elapsed, errorMessage);
    }
}
