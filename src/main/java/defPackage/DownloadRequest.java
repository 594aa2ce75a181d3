package defPackage;

import android.content.ContentUris;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Pair;

import com.okdownload.DownloadInfo;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** One download of the download manager: what to fetch, where to, and how far it got. */
public class DownloadRequest {

    /** Whether the download may run on the current network. */
    public enum State { OK, NO_CONNECTION, TYPE_DISALLOWED, CANNOT_USE_ROAMING, UNUSABLE_DUE_TO_SIZE }

    /** One part of a segmented download. */
    public static final class Part {
        private final String url;
        boolean done;

        Part(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private final ConfigManager2 manager;
    private final List<Pair<String, String>> headers = new ArrayList<>();

    public final long id;
    /** download type handed to the storage checks */
    public final int requestId;
    public String url;
    /** address the transfer starts from: where the header request's redirects (redirectUrl) ended */
    public String resolvedUrl;
    public String redirectUrl;
    public String encodedUrl;
    /** path of the file being written */
    public String filePath;
    public String tempPath;
    public String mimeType;
    public String userAgent;
    public String etag;
    public String tag;
    public String title;
    /** time the download was created, shown with its notification */
    public long description;
    public String progressText;
    /** 1xx pending/running/waiting, 200 done, 4xx/5xx failed (ProviderContract.Columns) */
    public int status = 190;
    /** notification visibility: 0 visible, 1 visible and told on completion, 2 hidden, 3 told on completion only */
    public int state;
    public long totalBytes = -1;
    public long downloadedBytes;
    public int expectedLength;
    /** allowed networks: 0 any, bit 0 mobile, bit 1 wifi */
    public int networkType;
    public boolean allowRoaming = true;
    /** most bytes allowed over a mobile network, -1 without limit */
    public long mobileLimit = -1;
    public int retries;
    /** 490 once cancelled */
    public int cancelCode;
    public boolean cancelled;
    /** 1 while paused by the app */
    public int stopFlag;
    public boolean resumable;
    public long lastModified = -1;
    /** destination type */
    public int index;
    public List<Part> parts;
    /** saved progress of the parts */
    public String purchaseJson;
    public List<ProgressHolder.ProgressInfo> ranges;
    public int responseCode;
    public String errorMessage;
    private boolean started;

    DownloadRequest(Context context, ConfigManager2 manager, long id, String url, String filePath) {
        this.context = context.getApplicationContext();
        this.manager = manager;
        this.id = id;
        this.requestId = (int) id;
        this.url = url;
        this.filePath = filePath;
        this.description = System.currentTimeMillis();
    }

    /** The download's state as listeners receive it. */
    public DownloadInfo toInfo() {
        DownloadInfo info = new DownloadInfo();
        info.a = status;
        info.b = responseCode;
        info.c = id;
        info.d = errorMessage;
        info.e = getLocalPath();
        info.f = downloadedBytes;
        info.g = totalBytes;
        info.totalBytes = totalBytes;
        info.errorCode = status;
        info.error = errorMessage;
        return info;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(ProviderContract.Columns.buildUri(context), id);
    }

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    /** Local path of the downloaded file. */
    public String getLocalPath() {
        if (filePath != null && filePath.startsWith("file:")) {
            return Uri.parse(filePath).getPath();
        }
        return filePath;
    }

    /** Starts the download on a worker: a first request that reads the file's headers, then the transfer. */
    void prepare() {
        started = false;
        status = 190;
        redirectUrl = null;
        manager.execute(new Runnable() {
            @Override
            public void run() {
                CacheDirManager storage = CacheDirManager.getInstance(context);
                new DownloadThread2(context, DownloadRequest.this, storage).run();
                if (!started) {
                    return;
                }
                ProgressHolder.ProgressInfo progress = new ProgressHolder.ProgressInfo();
                progress.downloaded = resumable ? downloadedBytes : 0;
                progress.retryCount = retries;
                new DownloadThread(context, new DeviceNetworkHelper(context), DownloadRequest.this, storage, progress).run();
            }
        });
    }

    /** The headers were read: the transfer begins. */
    void markStarted() {
        started = true;
        status = 192;
        resolvedUrl = redirectUrl;
        manager.onStarted(this);
    }

    void setError(int code, int responseCode, String message) {
        this.responseCode = responseCode;
        finish(code, message);
    }

    /** Progress of the transfer. */
    void updateProgress(ProgressHolder.ProgressInfo progress) {
        downloadedBytes = progress.rangeStart + progress.downloaded;
        if (totalBytes > 0) {
            progressText = (downloadedBytes * 100 / totalBytes) + "%";
        }
        manager.onProgress(this);
    }

    /** End of the transfer with its status; statuses 194/195 wait and try again. */
    void notifyResult(ProgressHolder.ProgressInfo progress, String message) {
        responseCode = progress.responseCode;
        retries = progress.retryCount;
        if (progress.totalLength > 0 && totalBytes <= 0) {
            totalBytes = progress.totalLength;
        }
        downloadedBytes = progress.rangeStart + progress.downloaded;
        finish(progress.errorCode, message);
    }

    private void finish(int code, String message) {
        status = code;
        errorMessage = message;
        if (code == 200 && (totalBytes <= 0 || downloadedBytes > totalBytes)) {
            totalBytes = downloadedBytes;
        }
        DownloadQueue.getInstance().onTaskFinished(id);
        manager.onFinished(this);
    }

    /** Keeps the changed fields of the download. */
    void persist() {
        manager.onProgress(this);
    }

    /** Whether the current network allows the download. */
    State pollState() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return State.NO_CONNECTION;
        }
        boolean mobile = network.getType() == ConnectivityManager.TYPE_MOBILE;
        if (mobile && network.isRoaming() && !allowRoaming) {
            return State.CANNOT_USE_ROAMING;
        }
        if (networkType != 0 && (networkType & (mobile ? 1 : 2)) == 0) {
            return State.TYPE_DISALLOWED;
        }
        if (mobile && mobileLimit >= 0 && totalBytes > mobileLimit) {
            return State.UNUSABLE_DUE_TO_SIZE;
        }
        return State.OK;
    }

    /** The parts up to index are downloaded. */
    void setIndex(int index) throws JSONException {
        if (parts != null && index < parts.size()) {
            parts.get(index).done = true;
        }
        purchaseJson = SegmentedDownloads.progressOf(index);
    }

    /** Reads the parts from the playlist that was just downloaded to filePath. */
    void reset() throws JSONException {
        try {
            parts = SegmentedDownloads.readParts(getLocalPath(), url);
        } catch (IOException e) {
            parts = new ArrayList<>();
        }
        purchaseJson = SegmentedDownloads.progressOf(-1);
    }

    /** The server refused to resume: start over from the first byte. */
    void clearResumeState() {
        resumable = false;
        downloadedBytes = 0;
        etag = null;
        lastModified = -1;
    }

    void resetState() {
        clearResumeState();
    }
}
