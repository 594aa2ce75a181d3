package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

/**
 * Enqueues asynchronous operations for prefetching urls and responsible for managing failed requests,
 * registering them to the {@code RetryStore} for retries
 *
 */
public final class PrefetchManager {

    private static final boolean debugEnabled = false;
    private static String tag = StringDecryptor.decrypt("");

    private static int maxCount = 200;

    private static String primaryHost = StringDecryptor.decrypt("");
    private static String secondaryHost = StringDecryptor.decrypt("");
    private static String tertiaryHost = StringDecryptor.decrypt("");

    public static final PrefetchManager INSTANCE = new PrefetchManager();

    private PrefetchManager() {
    }

    public static final void dispatchResult(PrefetchManager manager, Context context, RetryStore retryStore, String url,
                                            PrefetchCallback callback, String host, long ttl, FetchResult fetchResult) {
        manager.handleResult(context, retryStore, url, callback, host, ttl, fetchResult);
    }

    public static final boolean isDebug(PrefetchManager manager) {
        return debugEnabled;
    }

    public static final String getTag(PrefetchManager manager) {
        return tag;
    }

    public static final int getMaxCount(PrefetchManager manager) {
        return maxCount;
    }

    public final String getPrimaryHost() {
        return primaryHost;
    }

    public final String getSecondaryHost() {
        return secondaryHost;
    }


    /**
     * Enqueues asynchronous request of single url specifying the host that this url belongs to.
     *
     * @param url      The url to be prefetched
     * @param context  The context of the caller
     * @param callback Optional callback to get notifications of success/failed states
     * @param host     The host that the url belongs to
     * @param ttl      Value appended to the url when positive
     */
    public final void enqueue(String url, Context context, PrefetchCallback callback,
                              String host, long ttl) {
        Intrinsics.checkParameterIsNotNull(host, StringDecryptor.decrypt(""));
        if (url != null) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(url);
            submit2(urlList, context, callback, host, ttl);
        }
    }
    
    /**
     * Enqueues asynchronous request for all specified urls specifying the host that these urls belongs to.
     *
     * @param urls     The urls to be prefetched
     * @param context  The context of the caller
     * @param callback Optional callback to get notifications of success/failed states
     * @param host     The host that the urls belongs to
     */
    public final void enqueueAll(ArrayList<String> urls, Context context,
                                 PrefetchCallback callback, String host) {
        Intrinsics.checkParameterIsNotNull(host, StringDecryptor.decrypt(""));
        submit2(urls, context, callback, host, 0);
    }

    /**
     * Dispatch asynchronous request, by decision of host, to {@link PrefetchTask#run()}.
     *
     * @param urls     The urls to be prefetched
     * @param context  The context of the caller
     * @param callback Optional callback to get notifications of success/failed states
     * @param host     The host that the urls belongs to
     */
    public final void submit2(ArrayList<String> urls, Context context,
                              PrefetchCallback callback, String host, long ttl) {
        Intrinsics.checkParameterIsNotNull(host, StringDecryptor.decrypt(""));
        if (urls != null && context != null && !urls.isEmpty()) {
            ExecutorHolder3 executorHolder = Intrinsics.areEqual((Object) host, (Object) primaryHost) ?
                    DefaultExecutor.INSTANCE : Intrinsics.areEqual((Object) host, (Object) secondaryHost) ?
                    MainExecutor.INSTANCE : BackgroundExecutor2.INSTANCE;

            if (debugEnabled) {
                Log.d(tag, StringDecryptor.decrypt("") + host);
            }
            executorHolder.getExecutor().submit(new PrefetchTask(context, urls, ttl, callback, host));
        }
    }

    /**
     * Performs the requests for the given urls on the calling thread.
     * Upon success calls {@link PrefetchCallback#onSuccess(String)} with the url called; else
     * the url is registered for a retry and {@link PrefetchCallback#onFailure(String)} is called
     * with an empty string. Retries are scheduled after 10s, 1min and 5min for retry-1, retry-2
     * and retry-3 respectively.
     *
     * @param urls     The urls to be prefetched
     * @param context  The context of the caller
     * @param callback Optional callback to get notifications of success/failed states
     * @param host     The host that the urls belongs to
     */
    public final void prefetch(ArrayList<String> urls, Context context,
                               PrefetchCallback callback, String host, long ttl) {
        Intrinsics.checkParameterIsNotNull(host, StringDecryptor.decrypt(""));
        if (urls != null && context != null) {

            if (debugEnabled) {
                Log.d(tag, StringDecryptor.decrypt(""));
            }

            RetryStore retryStore = RetryStore.Companion.get(context);
            long lng = System.currentTimeMillis();
            for (String str : urls) {
                if (TextUtils.isEmpty((CharSequence) str)) {
                    continue;
                }

                String url = str;
                if (ttl > 0) {
                    url += StringDecryptor.decrypt("") + ttl;
                }

                if (debugEnabled) {
                    Log.d(tag, StringDecryptor.decrypt("") + url);
                }

                UrlRequest urlRequest = new UrlRequest(url);
                ResponseParser responseParser = new ResponseParser();
                Context applicationContext = context.getApplicationContext();
                RequestExecutor<Boolean> requestExecutor = new RequestExecutor<>(applicationContext, 
                        (ApiRequest2) urlRequest, (ResponseCallback2<Boolean>) responseParser);

                FetchResult<Boolean> fetchResult = requestExecutor.execute();
                if (fetchResult.code == maxCount && fetchResult.data) {
                    retryStore.getEntries().remove(str);
                    SyncStore syncStore = SyncStore.Companion.getInstance(context);
                    Intrinsics.checkExpressionValueIsNotNull((Object) str, StringDecryptor.decrypt(""));
                    syncStore.deleteById(str);
                    if (callback != null) {
                        callback.onSuccess(str);
                    }
                    if (debugEnabled) {
                        Log.d(tag, StringDecryptor.decrypt("") + str);
                    }
                } else {
                    Intrinsics.checkExpressionValueIsNotNull((Object) str, StringDecryptor.decrypt(""));
                    Intrinsics.checkExpressionValueIsNotNull((Object) fetchResult, StringDecryptor.decrypt(""));
                    handleResult(context, retryStore, str, callback, host, lng, fetchResult);
                }
            }
        }
    }

    private final void handleResult(Context context, RetryStore retryStore, String url, PrefetchCallback callback, 
                                    String host, long ttl, FetchResult<Boolean> fetchResult) {
        if (debugEnabled) {
            Log.d(tag, StringDecryptor.decrypt("") + 
                    url + StringDecryptor.decrypt("") + 
                    fetchResult.code + StringDecryptor.decrypt("") + host);
        }

        SyncStore syncStore = SyncStore.Companion.getInstance(context);
        RetryEntry entry = retryStore.getEntries().get(url);

        if (debugEnabled) {
            Log.d(tag, StringDecryptor.decrypt("") + 
                    (entry != null ? entry : StringDecryptor.decrypt("")) + 
                    StringDecryptor.decrypt("") + host + ' ');
        }
        if (entry == null) {
            entry = syncStore.findById(url);
            if (entry != null) {
                entry.setRetryCount(entry.getRetryCount()+1);
            }
        }

        if (debugEnabled) {
            Log.d(tag, StringDecryptor.decrypt("") + 
                    (entry != null ? entry : StringDecryptor.decrypt("")) + 
                    StringDecryptor.decrypt("") + host);
        }

        if (entry == null) {
            entry = new RetryEntry(url, host, ttl);
            retryStore.getEntries().put(url, entry);
            syncStore.upsert(entry);

            entry.scheduleRetry();
        } else {
            if (debugEnabled) {
                Log.d(tag, StringDecryptor.decrypt("") + 
                        entry.getRetryCount() + StringDecryptor.decrypt("") + host);
            }
            if (entry.getRetryCount() >= 3) {

                retryStore.getEntries().remove(url);
                syncStore.deleteById(url);

                if (debugEnabled) {
                    Log.d(tag, StringDecryptor.decrypt("") + url + 
                            StringDecryptor.decrypt("") + 
                            entry.getRetryCount() + StringDecryptor.decrypt("") + host);
                }
            } else {
                if (debugEnabled) {
                    Log.d(tag, StringDecryptor.decrypt("") + 
                            url + StringDecryptor.decrypt("") + 
                            entry.getRetryCount() + StringDecryptor.decrypt("") + host);
                }

                syncStore.upsert(entry);
                entry.scheduleRetry();
            }
        }

        if (callback != null) {
            callback.onFailure("");
        }
    }

    /**
     * Optional callback for notification of prefetch success/failure
     */
    public interface PrefetchCallback {
        /**
         * Called in case of successful prefetching of provided url
         *
         * @param url The prefetched url
         */
        void onSuccess(String url);

        /**
         * Called in case of failed prefetching
         *
         * @param url An empty string
         */
        void onFailure(String url);
    }

    /**
     * Parser that maps the response to true when its status code is 200
     */
    static final class ResponseParser extends ResponseHandler<Boolean> {

        public ResponseParser() {
        }

        @Override
        public FetchResult<Boolean> parseResponse(Response response) {
            Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt(""));
            boolean bl = response.code() == 200;
            return new FetchResult<>(bl);
        }
    }

    /**
     * Request implementation for wrapping the url in the request path
     *
     * @param url The request url
     */
    static final class UrlRequest extends BaseHttpRequest {

        private String url;

        public UrlRequest(String url) {
            super();
            Intrinsics.checkParameterIsNotNull(url, StringDecryptor.decrypt(""));
            this.url = url;
        }

        @Override
        public String getUrlPath() {
            return this.url;
        }

        @Override
        public String getTag() {
            return StringDecryptor.decrypt("");
        }

        @Override
        protected Map<String, String> getHeaders() {
            return null;
        }
    }
}
