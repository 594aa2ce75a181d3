package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import java.io.Closeable;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequests {

    private static final String stringKey = StringDecryptor.decrypt("");
    private static Context context = DeviceIds.getContext();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static AtomicLong requestIdGenerator = new AtomicLong(0);
    private static final ConcurrentMap<Long, UploadListener> uploadListeners = new ConcurrentHashMap<>();
    private static final ConcurrentMap<Long, ResultCallback> resultCallbacks = new ConcurrentHashMap<>(4);
    private static volatile CommonHeaderProvider commonHeaderProvider = null;
    private static volatile SessionProvider sessionProvider = null;


    public interface RequestBuilder2 {
        /**
         * Builds the request payload
         *
         * @param rootObject Root JSON object to build upon
         * @throws JSONException if building fails
         */
        public void build(JSONObject rootObject) throws JSONException;
    }

    /** The payload builder as the store's requests name it. */
    public interface RequestBuilder extends RequestBuilder2 {
    }

    public interface ResultCallback<T> {
        /**
         * Called when network request succeeds
         *
         * @param t Parsed result object
         */
        public void onSuccess(T t);

        /**
         * Called when network request fails
         *
         * @param errCode Error code
         * @param errMsg  Error message
         */
        public void onFailure2(int errCode, String errMsg);
    }

    /** The same callback as its implementers in the report screens name it: onResult / onFailure. */
    public interface ResultCallback2<T> extends ResultCallback<T> {
        void onResult(T t);

        void onFailure(int errCode, String errMsg);

        @Override
        default void onSuccess(T t) {
            onResult(t);
        }

        @Override
        default void onFailure2(int errCode, String errMsg) {
            onFailure(errCode, errMsg);
        }
    }

    /**
     * Interface for parsing network responses into specific result types
     *
     * @param <T> Result type to be parsed into
     */
    public interface ResponseParser<T> {
        /**
         * Parses the data object into result type T
         *
         * @param dataObject Parsed JSON data object
         * @return T Parsed result object
         * @throws JSONException if parsing fails
         */
        public T parse(Object dataObject) throws JSONException;
    }

    public interface UploadListener {
        public void onStart();

        public void onFailure3(int code, String msg);

        public void onProgress(long total, long current);

        public void onComplete();
    }

    private static class RequestCancelledException extends IOException {
        RequestCancelledException(String s) {
            super(s);
        }
    }

    /**
     * Registers a result callback and returns a unique request ID
     *
     * @param callback Callback to be registered
     * @param <T>      Result type
     * @return Unique request ID for callback cancellation
     */
    public static <T> long registerCallback(ResultCallback<T> callback) {
        long reqId = requestIdGenerator.incrementAndGet();
        resultCallbacks.put(reqId, callback);
        return reqId;
    }

    /**
     * Cancels registered callbacks
     *
     * @param reqIds One or more request IDs to cancel
     */
    public static void cancelCallbacks(long... reqIds) {
        for (long reqId : reqIds) {
            if (reqId > 0) {
                resultCallbacks.remove(reqId);
            }
        }
    }

    /**
     * Sends async POST request with JSON payload
     *
     * @param url      Request URL
     * @param builder  Request payload builder
     * @param parser   Response parser
     * @param callback Result callback
     * @param <T>      Result type
     * @return Request ID
     */
    public static <T> long postJsonAsync(final String url, final RequestBuilder2 builder,
                                         final ResponseParser<T> parser, final ResultCallback<T> callback) {
        long requestId = requestIdGenerator.incrementAndGet();
        resultCallbacks.put(requestId, callback);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                postJson(url, builder, parser, requestId);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.getError() != null) {
                    deliverFailure(-991, task.getError().getMessage(), requestId);
                }
                return null;
            }
        });
        return requestId;
    }


    /**
     * Synchronously sends POST request with JSON payload
     *
     * @param url       Request URL
     * @param builder   Request payload builder
     * @param parser    Response parser
     * @param requestId Request ID
     * @param <T>       Result type
     */
    public static <T> void postJson(String url, RequestBuilder2 builder,
                                    ResponseParser<T> parser, long requestId) {
        if (resultCallbacks.get(requestId) == null) {
            return;
        }
        // Network connectivity check
        if (!NetworkUtils.isNetworkConnected(context)) {
            deliverFailure(-992, StringDecryptor.decrypt(""), requestId);
            return;
        }
        // Request payload construction
        JSONObject rootObject = new JSONObject();
        try {
            addCommonHeader(rootObject);
            builder.build(rootObject);
        } catch (Exception e) {
            deliverFailure(-999, e.getMessage(), requestId);
            return;
        }
        // Request processing
        String requestStr = rootObject.toString();
        String keySeed = Md5Utils.md5Hex(requestStr.getBytes());
        ArrayMap<String, String> headers = new ArrayMap<>();
        String sConveVal;
        sConveVal = createSession2(StringDecryptor.decrypt("") + keySeed);
        if (!TextUtils.isEmpty(sConveVal)) {
            headers.put(StringDecryptor.decrypt(""), sConveVal);
        }
        if (resultCallbacks.get(requestId) == null) {
            return;
        }
        HttpRequester.HttpResult stuffEntity;
        try {
            System.currentTimeMillis();
            stuffEntity = HttpRequester.getInstance().request(url + StringDecryptor.decrypt("") + keySeed,
                    requestStr.getBytes(), 1, headers);
        } catch (IllegalArgumentException e) {
            deliverFailure(-998, StringDecryptor.decrypt("") + e.getMessage(), requestId);
            return;
        }
        if (resultCallbacks.get(requestId) == null) {
            return;
        }
        if (stuffEntity == null) {
            deliverFailure(-996, StringDecryptor.decrypt(""), requestId);
            return;
        }
        if (200 == stuffEntity.errorCode) {
            String stuffStr = null;
            try {
                stuffStr = stuffEntity.data == null ? null : new String(stuffEntity.data,
                        StringDecryptor.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                deliverFailure(-995, StringDecryptor.decrypt("") + e.getMessage(),
                        requestId);
                return;
            }
            if (TextUtils.isEmpty(stuffStr)) {
                deliverFailure(-997, StringDecryptor.decrypt(""),
                        requestId);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(stuffStr);
                // Response validation
                int code = jsonObject.getInt(StringDecryptor.decrypt(""));
                Long timeStamp = jsonObject.getLong(StringDecryptor.decrypt(""));
                if (1 != code) {
                    deliverFailure(code, jsonObject.optString(StringDecryptor.decrypt("")), requestId);
                    return;
                }
                Object dataObj = jsonObject.get(StringDecryptor.decrypt(""));
                if (dataObj instanceof JSONObject) {
                    ((JSONObject) dataObj).put(StringDecryptor.decrypt(""), (Long)timeStamp);
                }
                // Response data parsing and callback dispatch
                T result = parser.parse(dataObj);
                if (result != null) {
                    deliverSuccess(result, requestId);
                    return;
                }
                deliverFailure(-994, StringDecryptor.decrypt(""), requestId);
            } catch (JSONException e) {
                deliverFailure(-995, StringDecryptor.decrypt("") + e.getMessage(),
                        requestId);
            }
        } else {
            deliverFailure(-993, String.valueOf(stuffEntity.errorCode), requestId);
        }
    }

    private static String createSession2(String keySeed) {
        SessionProvider provider = sessionProvider;
        if (provider != null) {
            return provider.createSession(keySeed);
        }
        return null;
    }

    /**
     * Delivers successful API result to callback
     */
    private static <T> void deliverSuccess(final T result, long requestId) {
        final ResultCallback<T> callback = (ResultCallback<T>) resultCallbacks.remove(requestId);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Delivers API failure result to callback
     */
    private static <T> void deliverFailure(final int errCode, final String errMsg, long requestId) {
        final ResultCallback<T> callback = (ResultCallback<T>) resultCallbacks.remove(requestId);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure2(errCode, errMsg);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Cancels an upload by removing its listener
     *
     * @param reqId Request ID to cancel
     */
    public static void cancelRequest(long reqId) {
        if (reqId > 0) {
            uploadListeners.remove(reqId);
        }
    }

    /**
     * Uploads a file as multipart form data
     *
     * @param url         Upload URL
     * @param path        Local file path
     * @param map         Additional form parameters
     * @param contentType MIME type
     * @param listener    Upload progress listener
     * @return Request ID
     */
    public static long uploadFile(final String url, final String path, final Map<String, String> map,
                                  final MediaType contentType, final UploadListener listener) {
        if (TextUtils.isEmpty(path)) {
            listener.onFailure3(-999, StringDecryptor.decrypt(""));
            return -1;
        }
        final long requestId = requestIdGenerator.incrementAndGet();
        uploadListeners.put(requestId, listener);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                File file = new File(path);
                if (!file.isFile()) {
                    deliverUploadFailure(-998, StringDecryptor.decrypt(""), requestId);
                    return null;
                }
                if (!NetworkUtils.isNetworkConnected(context)) {
                    deliverUploadFailure(-993, StringDecryptor.decrypt(""), requestId);
                    return null;
                }
                MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (CipherCodec.encode(file) == null) {
                    deliverUploadFailure(-998, StringDecryptor.decrypt(""), requestId);
                    return null;
                }
                for (Map.Entry<String, String> ent : map.entrySet()) {
                    mBuilder.addFormDataPart(ent.getKey(), ent.getValue());
                }
                mBuilder.addFormDataPart(StringDecryptor.decrypt(""), file.getName(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return contentType;
                    }

                    @Override
                    public long contentLength() {
                        return file.length();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        Source source = Okio.source(file);
                        Buffer buffer = new Buffer();
                        long byteCount = 0L;
                        long length = 2048;
                        long readCount = 0L;
                        while ((readCount = source.read(buffer, length)) != -1) {
                            UploadListener pending = uploadListeners.get(requestId);
                            if (pending == null) {
                                // Upload was cancelled while streaming the body
                                throw new RequestCancelledException(StringDecryptor.decrypt(""));
                            }
                            sink.write(buffer, readCount);
                            byteCount += readCount;
                            deliverUploadProgress(contentLength(), byteCount, requestId);
                        }
                    }
                });
                //sign
                List<Pair<String, String>> pairList = new ArrayList<>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    pairList.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
                }
                Collections.sort(pairList, (o1, o2) -> (o1.first.compareTo(o2.first)));
                StringBuilder sb = new StringBuilder();
                for (Pair<String, String> pair : pairList) {
                    if (sb.length() > 0) {
                        sb.append(StringDecryptor.decrypt(""));
                    }
                    sb.append(pair.first);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(pair.second);
                }

                String sign = createSession2(sb.toString());
                if (TextUtils.isEmpty(sign)) {
                    deliverUploadFailure(-996, StringDecryptor.decrypt(""), requestId);
                    return null;
                }

                RequestBody requestBody = mBuilder.build();
                Request request = new Request.Builder().url(url).post(requestBody)
                        .addHeader(StringDecryptor.decrypt(""), sign).build();
                OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(e instanceof RequestCancelledException){
                            postUploadFailure(-997, e.getMessage(), listener);
                        } else{
                            deliverUploadFailure(-992, e.getMessage(), requestId);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            FilterInputStream bodyStream = null;
                            try {
                                ResponseBody body = response.body();
                                WrappedInputStream ins = new WrappedInputStream(body.byteStream());
                                if (OkHttpHelper.isGzipped(response)) {
                                    bodyStream = new GZIPInputStream(ins);
                                } else {
                                    bodyStream = ins;
                                }
                                byte[] data = StreamUtils.inflate(bodyStream);
                                String responseStr = new String(data, StandardCharsets.UTF_8);
                                if (TextUtils.isEmpty(responseStr)) {
                                    deliverUploadFailure(-995, StringDecryptor.decrypt(""), requestId);
                                    return;
                                }
                                try {
                                    JSONObject result = new JSONObject(responseStr);
                                    int code = result.getInt(StringDecryptor.decrypt(""));
                                    if (1 == code) {
                                        finishUpload(requestId);
                                    } else {
                                        deliverUploadFailure(code, result.optString(StringDecryptor.decrypt("")), requestId);
                                    }
                                } catch (Exception e) {
                                    deliverUploadFailure(-994, StringDecryptor.decrypt(""), requestId);
                                }
                                response.close();
                            } catch (Exception e) {
                                deliverUploadFailure(-994, StringDecryptor.decrypt("") + e.getMessage(), requestId);
                            } finally {
                                StreamUtils2.closeQuietly((Closeable) bodyStream);
                            }
                        } else {
                            deliverUploadFailure(response.code(), StringDecryptor.decrypt(""), requestId);
                        }
                    }
                });
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
        return requestId;
    }

    /**
     * Delivers upload failure result to listener
     */
    private static void deliverUploadFailure(final int errCode, final String errMsg, long requestId) {
        final UploadListener listener = uploadListeners.remove(requestId);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure3(errCode, errMsg);
            }
        });
    }

    /**
     * Delivers upload failure result to listener
     */
    private static void postUploadFailure(final int errCode, final String errMsg, final UploadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure3(errCode, errMsg);
            }
        });
    }

    /**
     * Delivers upload completion result to listener
     */
    private static void finishUpload(long requestId) {
        final UploadListener listener = uploadListeners.remove(requestId);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    /**
     * Dispatches upload progress update to listener
     */
    private static void deliverUploadProgress(final long totalLength, final long progressLength, long requestId) {
        final UploadListener listener = uploadListeners.get(requestId);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(totalLength, progressLength);
            }
        });
    }

    /**
     * Adds common headers to JSON payload
     */
    private static void addCommonHeader(JSONObject rootObject) throws JSONException {
        CommonHeaderProvider provider = commonHeaderProvider;
        if (provider != null) {
            JSONObject headerObj = new JSONObject();
            provider.getCommonNetHeader(headerObj);
            rootObject.put(StringDecryptor.decrypt(""), headerObj);
        }
    }

    /**
     * Interface for providing common header fields
     */
    public interface CommonHeaderProvider {
        /**
         * Populates common header fields in JSON object
         *
         * @param headerObj JSON object to populate
         * @throws JSONException if population fails
         */
        public void getCommonNetHeader(JSONObject headerObj) throws JSONException;
    }

    /**
     * Sets the common header provider
     */
    public static void setCommonHeaderProvider(CommonHeaderProvider provider) {
        commonHeaderProvider = provider;
    }

    /**
     * Interface for creating session tokens
     */
    public interface SessionProvider {
        /**
         * Creates session token from request seed
         *
         * @param keySeed Request seed
         * @return Session token
         */
        public String createSession(String keySeed);
    }

    /**
     * Sets the session provider
     */
    public static void setSessionProvider(SessionProvider provider) {
        sessionProvider = provider;
    }

    /**
     * Generic container for paginated results
     * @param <T> Item type in the page
     */
    public static class PageResult<T> {
        public List<T> items;
        public boolean isEnd;
        public int position;
        public long timestamp;
        public long total;

        /**
         * Constructor without position; position defaults to -1
         *
         * @param items   Page items
         * @param isEnd true on the last page (no more to load)
         * @param requestTs Request timestamp
         */
        public PageResult(List<T> items, long requestTs, boolean isEnd) {
            this(items, requestTs, isEnd, -1);
        }

        /**
         * Constructor with position support
         *
         * @param items    Page items
         * @param requestTs Request timestamp
         * @param isEnd  true on the last page (no more to load)
         * @param position Current position
         */
        public PageResult(List<T> items, long requestTs, boolean isEnd, int position) {
            this.items = items;
            this.timestamp = requestTs;
            this.isEnd = isEnd;
            this.position = position;
        }

        /**
         * Full constructor with total count support
         *
         * @param items     Page items
         * @param requestTs  Request timestamp
         * @param total     Total items count
         * @param isEnd   true on the last page (no more to load)
         * @param position  Current position
         */
        public PageResult(List<T> items, long requestTs, long total, boolean isEnd, int position) {
            this.items = items;
            this.timestamp = requestTs;
            this.isEnd = isEnd;
            this.position = position;
            this.total = total;
        }
    }
}
