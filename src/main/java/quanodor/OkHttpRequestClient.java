/*
 * Runs one asynchronous HTTP request through OkHttp. It uses the settings in the builder made by
 * createBuilder, so createBuilder must be called and the builder filled before execute. An OkHttp
 * interceptor passes the outgoing request through each converter's encode and the response through
 * each decode, then clears the converter list. Results reach the callback on the main thread,
 * parsed first by the builder's parser when one is set. Offline, failure and success outcomes go
 * to the global event logger. Each queued call is kept weakly in a static map keyed by URL path,
 * so cancelRequest can find it by a suffix of the path.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequestClient extends AbstractRequestClient<RequestBody> {
    private static final String TAG = OkHttpRequestClient.class.getSimpleName();

    OkHttpClient httpClient;
    Context context;
    /**
     * The only builder this client reads. createBuilder replaces it, and the interceptor and
     * callbacks read it when they run, not when execute is called.
     */
    AbstractRequestBuilder<RequestBody> builder;
    /**
     * Main-thread handler, created on the first callback that arrives off the main thread.
     */
    Handler handler;

    /**
     * Shared by all clients and keyed by URL path, so a later call to the same path replaces the
     * earlier entry; weak references let finished calls be collected.
     */
    static HashMap<String, WeakReference<Call>> activeCalls;
    /**
     * Limits the socket-timeout retry in the interceptor; each response sets it back to zero so a
     * later timeout can retry again.
     */
    AtomicInteger retryCount = new AtomicInteger(0);

    public OkHttpRequestClient(Context context) {
        this.context = context.getApplicationContext();
        // Allows 10 seconds to connect and 30 seconds each for reads and writes, and leaves
        // OkHttp's own retry on connection failure switched on.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new CustomDns())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request origin = chain.request();
                        // With no converters the request goes through untouched.
                        if (builder == null || builder.interceptors == null) {
                            return chain.proceed(origin);
                        }

                        try {
                            try {
                                for (Converter interceptor : builder.interceptors) {
                                    Request request = (Request) interceptor.encode(origin);
                                    // A converter that returns null keeps the previous request, so
                                    // each converter sees the output of the one before it.
                                    origin = request != null ? request : origin;
                                }

                                Response response = chain.proceed(origin);
                                // Every converter gets the response, but the value decode returns
                                // is ignored.
                                for (Converter interceptor : builder.interceptors) {
                                    interceptor.decode(response);
                                }

                                // Clearing means converters run for one request only; running the
                                // same builder again sends without them.
                                builder.interceptors.clear();
                                return response;
                            } catch (SocketTimeoutException e) {
                                // retry once after a socket timeout
                                while (retryCount.getAndAdd(1) < 1) {
                                    Response response = chain.proceed(origin);
                                    for (Converter interceptor : builder.interceptors) {
                                        interceptor.decode(response);
                                    }

                                    builder.interceptors.clear();
                                    return response;
                                }
                            }
                        } catch (Exception e) {
                            // Any other exception, including one thrown by a converter, sends the
                            // request as converted so far, without running decode.
                            return chain.proceed(origin);
                        }

                        // Reached when the timeout retry has already been used.
                        return chain.proceed(origin);
                    }
                })
                .build();
    }

    @Override
    public void execute() {
        // With no network nothing is sent. Converters get a null response, the list is cleared,
        // and the callback gets -4114 and then onFinish, without onStart.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (SdkGlobals.getEventLogger() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), builder.url);
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Offline, failure and success reports share this event id; the bundle values tell
                // them apart.
                SdkGlobals.getEventLogger().logEvent(67244149, bundle);
            }

            if (builder.interceptors != null) {
                for (Converter converter : builder.interceptors) {
                    try {
                        converter.decode(null);
                    } catch (Exception e) {
                    }
                }

                builder.interceptors.clear();
            }

            if (builder.callback != null) {
                builder.callback.onError(-4114, StringDecryptor.decrypt(""));
                builder.callback.onFinish();
            }
            return;
        }

        Request.Builder request = new Request.Builder().url(builder.url);
        // Method code 34 selects GET and 17 selects POST with the builder's body; any other code
        // keeps the Request.Builder default, which is GET.
        switch (builder.method) {
            case 34:
                request.get();
                break;
            case 17:
                request.post(builder.body);
                break;
            default:
                break;
        }

        if (builder.callback != null) {
            // onStart runs on the calling thread before the call is queued.
            builder.callback.onStart();
        }

        Call call = httpClient.newCall(request.build());
        // OkHttp runs these callbacks on its dispatcher threads, hence the main-looper checks
        // below.
        call.enqueue(new Callback() {
            // Set in onResponse and read later by the posted runnable.
            String responseText = null;

            @Override
            public void onFailure(okhttp3.Call call, final IOException exception) {
                // On the main thread the callback runs at once; from any other thread it is posted
                // to the main looper.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (builder.callback != null) {
                        builder.callback.onError(-4113, exception.getMessage());
                        builder.callback.onFinish();
                    }
                } else {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.callback != null) {
                                builder.callback.onError(-4113, exception.getMessage());
                                builder.callback.onFinish();
                            }
                        }
                    });
                }

                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), builder.url);
                    bundle.putString(StringDecryptor.decrypt(""), exception.getMessage());
                    SdkGlobals.getEventLogger().logEvent(67244149, bundle);
                }

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Any response, including an HTTP error status, resets the timeout retry count.
                retryCount.set(0);
                ResponseBody responseBody = response.body();
                // Uses the charset named in the Content-Type header when there is one, else
                // CharsetDefaults.defaultCharset; a failed lookup keeps the default.
                Charset charset = CharsetDefaults.defaultCharset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(CharsetDefaults.defaultCharset);
                    } catch (Exception e) {
                    }
                }

                try {
                    // bytes() reads the whole body into memory and closes it.
                    responseText = new String(responseBody.bytes(), charset.name());
                } catch (Exception e) {
                    builder.callback.onError(-4113, e.getMessage());
                    builder.callback.onFinish();
                    return;
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (builder.callback != null) {
                        try {
                            // Without a parser the callback gets the decoded text. With one it
                            // gets the parsed object, or onError with the exception's code and
                            // message. onFinish follows either way.
                            if (builder.parser == null) {
                                builder.callback.onSuccess(responseText);
                            } else {
                                // Passes false as the sync flag.
                                Object result = builder.parser.parseResponse(false, responseText);
                                builder.callback.onSuccess(result);
                            }
                        } catch (ApiException2 e) {
                            builder.callback.onError(e.getErrorCode(), e.getMessage());
                        }
                        builder.callback.onFinish();
                    }
                } else {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.callback != null) {
                                try {
                                    if (builder.parser == null) {
                                        builder.callback.onSuccess(responseText);
                                    } else {
                                        Object result = builder.parser.parseResponse(false, responseText);
                                        builder.callback.onSuccess(result);
                                    }
                                } catch (ApiException2 e) {
                                    builder.callback.onError(e.getErrorCode(), e.getMessage());
                                }
                                builder.callback.onFinish();
                            }
                        }
                    });
                }

                // Logged once the result has been delivered or posted.
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), builder.url);
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SdkGlobals.getEventLogger().logEvent(67244149, bundle);
                }

            }
        });

        // Registered after enqueue. Only the URL's path is used as the key, so host and query
        // string play no part in lookups.
        ensureCallMap();
        Uri uri = Uri.parse(builder.url);
        String url = uri.getPath();
        // getPath is null for a URI with no path part, and such a call is not registered.
        if (url != null) {
            activeCalls.put(url, new WeakReference<>(call));
        }
    }

    @Override
    public RequestBuilder2<RequestBody> createBuilder() {
        // Replaces the client's builder, so execute uses whichever builder was created last.
        builder = new OkHttpRequestBuilder(this);
        return builder;
    }

    /**
     * Creates the shared map on first use, checking again under the class lock so that two threads
     * do not both create it.
     */
    private static void ensureCallMap() {
        if (null == activeCalls) {
            synchronized (OkHttpRequestClient.class) {
                if (activeCalls == null) {
                    activeCalls = new HashMap<>();
                }
            }
        }
    }

    /**
     * Cancels the first registered call whose path ends with the given suffix; for example
     * "/login" matches the path "/api/v1/login". When several paths match, HashMap order decides
     * which one is chosen. A call that has been collected or is already cancelled is left alone,
     * and any exception is swallowed.
     */
    public static void cancelRequest(String ux) {
        try {
            if (activeCalls == null || activeCalls.isEmpty()) {
                return;
            }

            String xu = null;
            Set<String> urls = activeCalls.keySet();
            if (null == urls) {
                return;
            }

            for (String url : urls) {
                if (url.endsWith(ux)) {
                    xu = url;
                    break;
                }
            }

            if (xu == null) {
                return;
            }

            WeakReference<Call> callRef = activeCalls.get(xu);
            if (null == callRef || null == callRef.get()) {
                return;
            }

            if (!callRef.get().isCanceled()) {
                callRef.get().cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Concrete builder: each setter writes an inherited field and returns the builder for
     * chaining, and the interface setters forward to the typed ones.
     */
    static class OkHttpRequestBuilder extends AbstractRequestBuilder<RequestBody> {
        public OkHttpRequestBuilder(RequestClient client) {
            super(client);
        }

        public OkHttpRequestBuilder setUrlString(String url) {
            this.url = url;
            return this;
        }

        @Override
        public OkHttpRequestBuilder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public OkHttpRequestBuilder setMethodCode(int method) {
            this.method = method;
            return this;
        }

        public OkHttpRequestBuilder setResponseCallback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public RequestBuilder2 addInterceptor2(Converter interceptor) {
            // A null converter is ignored. The list is created on the first add, so interceptors
            // stays null until then, which the client's interceptor treats as no converters.
            if (interceptor == null) {
                return this;
            }

            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        @Override
        public OkHttpRequestBuilder setParser(ResponseParser4 parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public RequestClient getClient() {
            return client;
        }

        @Override
        public RequestBuilder2 setUrl(String url) {
            return setUrlString(url);
        }

        @Override
        public RequestBuilder2 setCallback(ResponseCallback callback) {
            return setResponseCallback(callback);
        }

        @Override
        public RequestBuilder2 setMethod(int method) {
            return setMethodCode(method);
        }
    }
}
