/*
 * Downloads a URL asynchronously with a shared OkHttp client into a temporary file beside the
 * target. It then lets an optional Listener limit the byte count, verify the result and receive
 * the finished file. Only a file that passes Listener.verify replaces the target; every other
 * outcome leaves the target as it was.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class FileDownloadCallback implements Callback {
    private final String url;
    private final File targetFile;
    private final Listener listener;

    /**
     * Created lazily by getClient and then reused by every download.
     */
    private static OkHttpClient client;

    private FileDownloadCallback(String url, File targetFile, Listener listener) {
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    /**
     * Builds a plain GET request and returns at once; the result arrives later on OkHttp's
     * callback thread in onResponse or onFailure. The context argument is not used.
     */
    public static void enqueue(Context context, String url, File targetFile, Listener listener) {
        Request request = new Request.Builder().url(url).build();
        getClient().newCall(request).enqueue(new FileDownloadCallback(url, targetFile, listener));
    }

    /**
     * Connect, write and read timeouts are 10, 20 and 30 seconds. Redirects are followed, and
     * failed connections are retried.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Responses that are not successful are ignored, and nothing is written.
        if (response.isSuccessful()) {
            // The temporary file sits in the target's own directory, so the rename below stays
            // within that directory.
            File temp = File.createTempFile(this.targetFile.getName(), StringDecryptor.decrypt(""), this.targetFile.getParentFile());

            // The listener's chunk size acts as the exact number of bytes to copy. Without a
            // listener, or with a value of 0 or less, the whole body is copied.
            final int contentLength;
            if (this.listener != null) {
                contentLength = this.listener.getChunkSize();
            } else {
                contentLength = 0;
            }
            ResponseBody body = response.body();
            BufferedSink sink = Okio.buffer(Okio.sink(temp));
            // BufferedSink.write(source, n) throws EOFException when the body ends before n bytes,
            // so a short body aborts onResponse with an exception.
            if(contentLength > 0) {
                sink.write(body.source(), contentLength);
            } else {
                sink.writeAll(body.source());
            }
            sink.close();
            response.close();
            // A size mismatch discards the download. For example, with a chunk size of 1000 and a
            // 900-byte file, the temporary file is deleted and the target is left alone.
            if(contentLength > 0 && contentLength != temp.length()) {
                temp.delete();
                return;
            } else {
                if(this.listener != null) {
                    // The target is replaced only after verify accepts the temporary file. The old
                    // target is deleted first so that renameTo can take its name.
                    if (this.listener.verify(this.url, temp)) {
                        this.targetFile.delete();
                        temp.renameTo(this.targetFile);
                        this.listener.onDownloaded(this.url, this.targetFile);
                    }
                }
                // After a successful rename the temporary path no longer exists, so this removes
                // only a copy that was rejected or could not be renamed.
                temp.delete();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    /**
     * verify decides whether a download may replace the target, onDownloaded receives the final
     * file, and getChunkSize gives the expected byte count (0 means copy everything).
     */
    public interface Listener {
        boolean verify(String url, File file);
        void onDownloaded(String url, File file);
        int getChunkSize();
    }
}
