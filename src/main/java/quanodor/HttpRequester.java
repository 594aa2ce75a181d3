/*
 * Sends HTTP requests through a shared OkHttp client and reports each outcome as an HttpResult
 * with a status and an error code rather than throwing. request() runs on the calling thread, and
 * submit() runs on an eight-thread pool. Each call builds a RequestTask. The task adds the
 * injected headers and then the caller's headers, and sends a GET for methods 4 and 5 or a POST
 * with an encoded body for other methods. It then reads the body, undoing transport gzip first and
 * then decoding by method. Asynchronous results reach the ResultListener looked up by url in
 * pendingCalls, and cancel(url) removes that listener. The singleton captures its Context once, on
 * the first getInstance().
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequester {
    /**
     * Lazily created singleton, written only inside the class lock in getInstance().
     */
    private static HttpRequester instance = null;
    private static final String logTag =
            StringDecryptor.decrypt("");
    public static final MediaType mediaType =
            MediaType.parse(StringDecryptor.decrypt(""));
    /**
     * Serves submit() only; request() blocks its caller instead.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    /**
     * Holds one listener per url, so a second submit for the same url replaces the first listener
     * and both tasks deliver to the newer one.
     */
    private final HashMap<String, ResultListener> pendingCalls = new HashMap<>();
    private Context context;

    // use getInstance() to get instance
    private HttpRequester() {
    }

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. The context is
     * read from DeviceIds only here.
     */
    public static HttpRequester getInstance() {
        if (HttpRequester.instance == null) {
            synchronized (HttpRequester.class) {
                if (HttpRequester.instance == null) {
                    HttpRequester.instance = new HttpRequester();
                    HttpRequester.instance.context = DeviceIds.getContext();
                }
            }
        }
        return HttpRequester.instance;
    }

    /**
     * Blocks the calling thread for the whole exchange; the map's entries are copied into the task
     * and sent after the injected headers.
     */
    public HttpResult request(String url, byte[] body, int httpMethod, ArrayMap<String, String> map) {
        return new RequestTask(url, body, httpMethod, map).doRequest();
    }

    public HttpResult request(String url, byte[] body, int httpMethod) {
        return new RequestTask(url, body, httpMethod).doRequest();
    }

    /** Runs the request on the pool; the listener registered for its url gets the result. */
    public void submit(String url, byte[] body, ResultListener listener, int httpMethod) {
        // A null listener still runs the request; its result then only goes into the Future the
        // pool returns, which is not kept.
        if (listener != null) {
            synchronized (pendingCalls) {
                pendingCalls.put(url, listener);
            }
        }
        executor.submit(new RequestTask(url, body, httpMethod));
    }

    /**
     * Only removes the listener. A task already running still finishes its network call, and its
     * result reaches no one if this runs before the task looks the listener up.
     */
    public void cancel(final String path) {
        synchronized (HttpRequester.this.pendingCalls) {
            HttpRequester.this.pendingCalls.remove(path);
        }
    }

    /**
     * Maps the exception type to a code from -10 to -17; any other exception leaves errorCode at
     * its initial -1.
     */
    private void classifyError(final HttpResult result, final Exception e) {
        if (e instanceof SocketTimeoutException) {
            result.errorCode = -10;
        } else if (e instanceof UnknownHostException) {
            result.errorCode = -11;
        } else if (e instanceof UnknownServiceException) {
            result.errorCode = -12;
        } else if (e instanceof ProtocolException) {
            result.errorCode = -13;
        } else if (e instanceof SocketException) {
            result.errorCode = -14;
        } else if (e instanceof SSLException) {
            result.errorCode = -15;
        } else if (e instanceof ApiException) {
            result.errorCode = -16;
        } else if (e instanceof AuthException) {
            result.errorCode = -17;
        }
    }

    public interface ResultListener {
        void onResult(final HttpResult result);
    }

    /**
     * status is -1 initially, -2 for no response, -5 for a non-2xx code, -3 for a read failure, -6
     * for an empty or undecodable body and 0 for success; errorCode is either the HTTP code or a
     * negative value from classifyError.
     */
    public static class HttpResult {
        public byte[] data;

        public String errorMessage;

        public int status = -1;

        public int errorCode = -1;
    }

    /**
     * Holds one request's parameters; doRequest is called directly by request() or through call()
     * on the pool.
     */
    private class RequestTask implements Callable {
        private String url;

        private byte[] body;

        private int method;

        private ArrayMap<String, String> headers;

        RequestTask(final String url, final byte[] body, final int method) {
            this.url = url;
            this.body = body;
            this.method = method;
        }

        RequestTask(final String url, final byte[] body, final int method, ArrayMap<String, String> map) {
            this.url = url;
            this.body = body;
            this.method = method;
            if (null != map) {
                // Copied, so later changes to the caller's map do not affect this request.
                headers = new ArrayMap<String, String>(map);
            }
        }

        /**
         * Never throws for network failures; they end up in the returned result, so callers must
         * check status.
         */
        private HttpResult doRequest() {
            final HttpResult result = new HttpResult();

            OkHttpClient okHttpClient = OkHttpHelper.getClient();

            Request.Builder builder = new Request.Builder();
            // 添加header
            HeaderInjector.addHeaders(context, builder);
            // Uses addHeader after the injected headers, so a name present in both is sent twice
            // rather than replaced.
            if (null != headers) {
                for (int i = 0; i < headers.size(); ++i) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            final Request request;
            // Methods 4 and 5 send a GET with no body; every other method value POSTs the encoded
            // body with the class media type.
            if (isGetRequest() == 1) {
                builder.url(url);
                request = builder.build();
            } else {
                byte[] body = encodeBody(this.body);
                RequestBody requestBody = RequestBody.create(mediaType, body);
                request = builder.url(url).post(requestBody).build();
            }

            Response response = null;

            // Any exception from the call is recorded as a message and a code, and response stays
            // null.
            try {
                response = OkHttpHelper.execute2(okHttpClient, request);
            } catch (Exception e) {
                result.errorMessage = e.toString();
                classifyError(result, e);
            }

            // With no response, status is -2 and errorCode keeps whatever classifyError set, or
            // -1.
            if (response == null) {
                result.status = -2;
                return result;
            }

            onResponse(response);

            // errorCode carries the HTTP code for any response. For example, a 404 gives errorCode
            // 404 and status -5; a code of -1 is stored as -2.
            final int code = response.code();
            if (code == -1) {
                result.errorCode = -2;
            } else {
                result.errorCode = code;
            }
            if (code < 200 || code >= 300) {
                result.status = -5;
            } else {
                result.status = 0;
            }

            // The body is only read for 2xx responses.
            if (result.status == 0) {
                InputStream rawInputStream = null;
                try {
                    ResponseBody responseBody = response.body();
                    InputStream wrappedInputStream = new WrappedInputStream(responseBody.byteStream());

                    InputStream inputStream;
                    // Transport gzip is undone here before readBody applies its method-specific
                    // decoding, so method 2 on a gzip-encoded response is decompressed twice.
                    if (OkHttpHelper.isGzipped(response)) {
                        inputStream = new GZIPInputStream(wrappedInputStream);
                    } else {
                        inputStream = wrappedInputStream;
                    }

                    // Assigning rawInputStream inside the call lets the finally block close the
                    // outermost stream even when reading throws.
                    result.data = readBody(rawInputStream = inputStream);
                    // A successful exchange with an empty body, or one readBody could not decode
                    // (null), becomes -6.
                    if (result.data == null || result.data.length <= 0) {
                        result.status = -6;
                    } else {
                        result.status = 0;
                    }

                    response.close();
                } catch (Exception e) {
                    // Any failure while reading, such as a corrupt gzip header, gives status -3
                    // and leaves data unset.
                    result.status = -3;
                } finally {
                    StreamUtils2.closeQuietly(rawInputStream);
                }
            }


            return result;
        }

        @Override
        public Object call() throws Exception {
            return executeWithCallback();
        }

        /**
         * Exceptions escaping doRequest become status -3, so a registered listener always gets a
         * result. The listener is looked up only after the request, so a cancel() made before
         * completion suppresses the callback. The entry is not removed afterwards.
         */
        public HttpResult executeWithCallback() throws Exception {
            HttpResult result;
            try {
                result = doRequest();
            } catch (Exception e) {
                result = new HttpResult();
                result.status = -3;
            }

            final ResultListener listener;
            if (!TextUtils.isEmpty(url)) {
                listener = HttpRequester.this.pendingCalls.get(url);
            } else {
                listener = null;
            }
            if (listener != null) {
                listener.onResult(result);
            }

            return result;
        }

        /**
         * Method 1 reads raw-deflate text, method 2 gunzips, and any other method copies the
         * bytes; each helper returns null on failure.
         */
        private byte[] readBody(final InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }

            switch (method) {
                case 1:
                    return StreamUtils.inflate(inputStream);
                case 2:
                    return StreamUtils.gunzip(inputStream);
                default:
                    return StreamUtils.readAll(inputStream);
            }
        }

        /**
         * Mirrors readBody: method 1 is compressed and then encoded, method 2 is transformed with
         * fixed arguments, and other methods send the bytes unchanged.
         */
        private byte[] encodeBody(final byte[] body) {
            if (body == null) {
                return null;
            }

            ByteTransformer instance = new ByteTransformer(body);
            switch (method) {
                case 1:
                    instance = instance.compress().encode();
                    break;
                case 2:
                    instance = instance.transform(5, 94);
                    break;
            }


            return instance.toBytes();
        }

        /**
         * Returns 1 for GET methods and 0 otherwise, compared against 1 by doRequest.
         */
        private int isGetRequest() {
            if (method == 4 || method == 5) {
                return 1;
            }
            return 0;
        }

        /**
         * Empty hook called for every response before its code is evaluated.
         */
        private void onResponse(Response response) {
        }
    }
}
