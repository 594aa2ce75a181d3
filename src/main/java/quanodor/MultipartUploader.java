/*
 * Uploads one file, plus optional text fields, as a multipart form POST, sent asynchronously
 * through a lazily built shared OkHttp client. Each upload gets its own MultipartUploader as the
 * OkHttp Callback, which forwards the outcome to the caller's MultipartUploadCallback. Only one
 * upload is tracked at a time: starting another cancels the one in flight. The response body is
 * gunzipped when needed and decoded to a string for onSuccess; any failure reaches onError with
 * code 499.
 */
package quanodor;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploader implements Callback {
    private static OkHttpClient client;
    private MultipartUploadCallback callback;
    private static final String requestTag = StringDecryptor.decrypt("");
    private static final MediaType fileMediaType = MediaType.parse(StringDecryptor.decrypt(""));

    private MultipartUploader(MultipartUploadCallback callback) {
        this.callback = callback;
    }

    public static void uploadFile(String url, String filePath, HashMap<String, String> data, String fileKey, MultipartUploadCallback callback) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With null or empty data, the body holds only the file part.
        if (data != null && data.size() > 0) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                builder.addFormDataPart(key, data.get(key));
            }
        }

        File file = new File(filePath);
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(fileMediaType, file));

        MultipartBody requestBody = builder.build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        // A previous upload still in flight is cancelled; its callbacks then return early because
        // its call reports cancelled.
        if (activeCall != null) {
            activeCall.cancel();
        }
        activeCall = getClient().newCall(request);
        activeCall.enqueue(new MultipartUploader(callback));
    }

    /**
     * Shared by all uploads, and cleared once a call finishes, so it refers to the newest
     * unfinished call.
     */
    private static Call activeCall;

    /**
     * Built on first use with 60-second connect, write and read timeouts, and reused afterwards.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A cancelled call must not clear activeCall, which may already hold the newer upload.
        if (call.isCanceled()) {
            return;
        }
        activeCall = null;
        if (callback != null) {
            // Every failure, whether network or parsing, is reported with the same code 499 and
            // the exception message.
            callback.onError(499, exception.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call.isCanceled()) {
            return;
        }
        FilterInputStream inputStream = null;
        activeCall = null;
        try {
            InputStream input = response.body().byteStream();
            WrappedInputStream wrappedStream = new WrappedInputStream(input);
            // Responses marked as gzip are decompressed before reading; others are read as they
            // are.
            if (OkHttpHelper.isGzipped(response)) {
                inputStream = new GZIPInputStream(wrappedStream);
            } else {
                inputStream = wrappedStream;
            }
            // The whole body is read into memory before it is decoded to text.
            byte[] bytes = StreamUtils.inflate(inputStream);
            String rst = new String(bytes, StringDecryptor.decrypt(""));
            if (null != callback) {
                callback.onSuccess(rst);
            }
        } catch (Exception exception) {
            if (null != callback) {
                callback.onError(499, exception.getMessage());
            }
        } finally {
            // Runs on success and on failure; closing the outer stream also closes the stream it
            // wraps.
            StreamUtils2.closeQuietly(inputStream);
        }
    }
}
