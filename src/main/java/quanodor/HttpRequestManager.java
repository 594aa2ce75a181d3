/*
 * Runs HTTP requests on a fixed pool of eight threads and reports each outcome to an optional
 * callback. submit keys the callback by a timestamp id and queues a task. The task builds a GET or
 * POST from its request type, encodes the body for POST, executes the request, and reads and
 * decodes a 2xx body. It then removes its callback from the shared map and calls it with an
 * HttpResult. Result codes: -1 unset, -2 no response, -3 exception, -5 non-2xx status, -6 empty
 * body, 0 success.
 */
package quanodor;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequestManager {
    private Context context;
    private static HttpRequestManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final HashMap<Long, ResponseCallback> pendingCallbacks = new HashMap<Long, ResponseCallback>();

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        // Creates the singleton if needed and stores the application context on it.
        instance = getInstance();
        instance.context = context.getApplicationContext();
    }

    public void submit(String url, byte[] body, ResponseCallback callback, int method) {
        // The id links the task to its callback; runAndNotify looks the callback up only when the
        // id is greater than zero.
        long id = System.nanoTime();
        if (callback != null) {
            synchronized (pendingCallbacks) {
                // A callback is registered only once; drop its earlier registration
                for (Iterator<Map.Entry<Long, ResponseCallback>> entry = pendingCallbacks.entrySet().iterator();
                     entry.hasNext(); ) {
                    if (entry.next().getValue() == callback) {
                        entry.remove();
                        break;
                    }
                }
                pendingCallbacks.put(id, callback);
            }
        }
        // The task is queued even without a callback, in which case its result only reaches the
        // Future that submit discards.
        executor.submit(new RequestTask(url, body, id, method));
    }

    public interface ResponseCallback {
        void onResult(HttpResult result);
    }

    private class RequestTask implements Callable {
        private String url;
        private byte[] body;
        private long callbackId;
        private int requestType;

        RequestTask(final String url, final byte[] body, final long callbackId, int requestType) {
            this.url = url;
            this.body = body;
            this.callbackId = callbackId;
            this.requestType = requestType;
        }

        @Override
        public Object call() throws Exception {
            return runAndNotify();
        }

        private HttpResult execute() {
            HttpResult result = new HttpResult();
            DefaultHttpClient httpClient = HttpHelper.createHttpClient();
            HttpUriRequest request = buildRequest();
            HttpResponse response = HttpHelper.executeSafely(httpClient, request);
            // executeSafely returning null, rather than throwing, is mapped to -2.
            if (response == null) {
                result.resultCode = -2;
                return result;
            }
            handleHeaders(response);
            result.httpStatus = response.getStatusLine().getStatusCode();
            // For example, 204 gives 0 and the body is read, while 404 gives -5 and the body is
            // never read.
            result.resultCode = (result.httpStatus >= 200 && result.httpStatus < 300) ? 0 : -5;
            if (result.resultCode == 0) {
                InputStream ins = null;
                try {
                    HttpEntity entity = response.getEntity();
                    ins = new CountingInputStream(entity.getContent());
                    // When HttpHelper finds the expected header value, the counted stream is
                    // wrapped in a gzip decoder before readBody sees it.
                    if (HttpHelper.hasExpectedHeaderValue(response)) {
                        ins = new GZIPInputStream(ins);
                    }
                    long readStartTs = System.currentTimeMillis();
                    result.body = readBody(ins);
                    // A null or zero-length body turns a 2xx response into -6.
                    if (result.body == null || result.body.length <= 0) {
                        result.resultCode = -6;
                    } else {
                        result.resultCode = 0;
                    }
                    entity.consumeContent();
                } catch (Exception e) {
                    result.resultCode = -3;
                } finally {
                    // Closes the stream and shuts down the client's connection manager on this
                    // branch, whether reading succeeded or threw.
                    PayloadEncoder2.closeQuietly(ins);
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return result;
        }

        public HttpResult runAndNotify() throws Exception {
            HttpResult result;
            try {
                result = execute();
            } catch (Exception e) {
                result = new HttpResult();
                result.resultCode = -3;
            }
            ResponseCallback callback = null;
            if (callbackId > 0) {
                // Removing by id means each registered callback is called at most once.
                callback = pendingCallbacks.remove(callbackId);
            }
            if (callback != null) {
                callback.onResult(result);
            }
            return result;
        }

        private void handleHeaders(final HttpResponse response) {

        }

        private byte[] readBody(final InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }
            // The request type also chooses the response decoding: 2 is gunzipped, 1 is inflated,
            // and every other type is read as is.
            switch (requestType) {
                case 2:
                    return StreamUtils3.gunzip(inputStream);
                case 1:
                    return StreamUtils3.inflate(inputStream);
                default:
                    return StreamUtils3.readAll(inputStream);
            }
        }


        // Encodes the request body according to the request type
        public HttpEntity toEntity(final byte[] body) {
            if (body == null) {
                return null;
            }
            PayloadEncoder2 encoder = new PayloadEncoder2(body);
            // Type 1 is deflated and then length-prefixed. Type 2 gets XOR-and-CRC framing with
            // type byte 5 and mask 94. Type 6 is DES-encrypted, Base64-encoded and URL-encoded.
            // Every other type is sent raw. A null body yields a null entity.
            if (requestType != 1) {
                if (requestType != 2) {
                    if (requestType != 6) {
                        return encoder.toHttpEntity();
                    }
                    return encoder.urlEncode().toHttpEntity();
                }
                return encoder.xorWithCrc(5, 94).toHttpEntity();
            }
            return encoder.deflate().prefixLength().toHttpEntity();
        }

        private HttpUriRequest buildRequest() {
            HttpUriRequest request;
            if (getMethod() == 1) {
                request = new HttpGet(url);
            } else {
                HttpPost post = new HttpPost(url);
                post.setEntity(toEntity(body));
                request = post;
            }
            // The default headers are set first, so the two fixed headers below override any
            // default with the same name.
            HttpHelper.setDefaultHeaders(request);
            request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return request;
        }

        // Types 4 and 5 are sent as GET (1), all others as POST (0)
        private int getMethod() {
            return requestType != 4 && requestType != 5 ? 0 : 1;
        }
    }

    public static class HttpResult {
        public int resultCode;
        public int httpStatus;
        public byte[] body;

        public HttpResult() {
            // Both stay -1 until execute sets them, so -1 marks a result that was never filled in.
            resultCode = -1;
            httpStatus = -1;
        }
    }


}
