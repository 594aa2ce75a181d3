/*
 * Runs one HTTP request described by an ApiRequest2 and turns the response into a FetchResult
 * through its parser. call does the work: it prepares the request, builds an OkHttp client from a
 * shared base with the request as interceptor, appends the query, lets the request add headers and
 * body, and executes. It also records statistics, which go to the registered listener whether the
 * call succeeds or fails. execute(callback) runs call on a shared pool, while execute() runs it on
 * the caller's thread and wraps failures in a result.
 */
package quanodor;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs one ApiRequest2 over OkHttp and hands the response to its parser; now or on a worker thread. */
public class RequestExecutor<T> {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests don't
     * queue behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    /**
     * A single listener shared by all executors. It is volatile because registerCallback and the
     * worker threads touch it from different threads.
     */
    private static volatile RequestStatsListener statsListener;

    private final Context context;
    private final ApiRequest2 request;
    private final ResponseCallback2<T> parser;
    private final boolean reportStats;
    private final ClientConfigurer clientConfigurer;
    private FetchListener listener;

    public RequestExecutor(Context context, ApiRequest2 request, ResponseCallback2<T> parser) {
        this(context, request, parser, true, null);
    }

    public RequestExecutor(Context context, ApiRequest2 request, ResponseCallback2<T> parser, boolean reportStats,
                           ClientConfigurer clientConfigurer) {
        // Keeps the application context whenever there is one, falling back to the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
        this.parser = parser;
        this.reportStats = reportStats;
        this.clientConfigurer = clientConfigurer;
    }

    /** Each request's client is made from this one (on first use), so that they share its connection pool. */
    private static final class BaseClient {
        /**
         * Built on first access through class initialisation. Clients made with newBuilder share
         * its connection pool and dispatcher while adding their own interceptor and settings.
         */
        static final OkHttpClient INSTANCE = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static void registerCallback(RequestStatsListener listener) {
        statsListener = listener;
    }

    public FetchListener getListener() {
        return listener;
    }

    public void setListener(FetchListener listener) {
        this.listener = listener;
    }

    public void execute(final FetchCallback<T> callback) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                // An exception from call goes to onError and a result goes to onResult, never
                // both. With a null callback the outcome is dropped.
                FetchResult<T> result;
                try {
                    result = call();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public FetchResult<T> execute() {
        try {
            return call();
        } catch (Exception e) {
            // Failures come back as a result holding the exception, so this method never throws an
            // Exception.
            return new FetchResult<>(-1, 0, e);
        }
    }

    private FetchResult<T> call() throws Exception {
        RequestStats stats = new RequestStats();
        Response response = null;
        try {
            // The order matters: reset clears the previous run, the request gets this executor as
            // its listener, and prepare runs before getUrl, so the URL is read after preparation.
            request.reset();
            request.setListener(this);
            request.prepare();
            stats.url = request.getUrl();
            OkHttpClient.Builder clientBuilder = BaseClient.INSTANCE.newBuilder().addInterceptor(request);
            if (clientConfigurer != null) {
                clientConfigurer.configure(clientBuilder);
            }
            String query = request.getQueryString();
            String url = stats.url.toString();
            // Joins the query with '?' or '&' depending on whether the URL already has a query.
            // For example, /p?a=1 plus b=2 gives /p?a=1&b=2.
            if (query != null && query.length() > 0) {
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            Request.Builder builder = new Request.Builder().url(url);
            request.setup(context, builder);
            request.attachBody(builder);
            // A client is built for each call because the request itself is added as its
            // interceptor.
            response = clientBuilder.build().newCall(builder.build()).execute();
            stats.statusCode = response.code();
            stats.succeeded = response.isSuccessful();
            RequestStats.Attempt attempt = new RequestStats.Attempt();
            RequestStats.Transfer transfer = new RequestStats.Transfer();
            // Records a single attempt with a single transfer. The content length is 0 when there
            // is no body, and -1 when OkHttp does not know it.
            transfer.connectCount = 1;
            transfer.statusCount = 1;
            transfer.contentLength = response.body() != null ? response.body().contentLength() : 0;
            attempt.transfers.add(transfer);
            stats.attempts.add(attempt);
            parser.bindRequest(request);
            // The response is closed in the finally block right after this returns, so the parser
            // must read everything it needs from the body here.
            return parser.parseResponse(response);
        } catch (Exception e) {
            stats.error = e;
            // The error is kept for the statistics and then rethrown unchanged.
            throw e;
        } finally {
            if (response != null) {
                response.close();
            }
            // Reads the volatile listener once, so a concurrent registerCallback cannot change it
            // between the check and the call.
            RequestStatsListener statsCallback = statsListener;
            if (reportStats && statsCallback != null) {
                statsCallback.onRequestStats(stats);
            }
        }
    }
}
