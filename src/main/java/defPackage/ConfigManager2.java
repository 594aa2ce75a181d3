/*
 * Process-wide download manager. enqueue gives each request an id kept in shared preferences,
 * wraps it in a DownloadRequest held in a concurrent map, hands it to DownloadQueue and starts the
 * foreground service unless the notification state says otherwise. The download code reports back
 * through onStarted, onProgress and onFinished; these post listener calls to the main looper and
 * refresh notifications through JobScheduler2. Downloads whose status means they wait for a retry
 * or a network are queued again 10 seconds later or by resumePending. remove flags downloads as
 * cancelled and drops them from the map, and query reads the map into a cursor.
 */
package defPackage;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import quanodor.ComponentClasses;
import quanodor.IdArray;

/**
 * The app's download manager: takes {@link Request}s, runs them on {@link DownloadQueue} with the download threads,
 * answers {@link Query}s and tells {@link DownloadListener}s, on the main thread, how each download goes.
 */
public class ConfigManager2 {
    /** public statuses of {@link #query} */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;
    /**
     * Delay before a download whose status waits for a retry is handed to the queue again.
     */
    private static final long RETRY_DELAY_MS = 10_000L;
    private static final String PREFS = "download_manager";
    private static final String KEY_NEXT_ID = "next_id";

    /**
     * Created on first use by the synchronized getInstance.
     */
    private static ConfigManager2 instance;

    /** lets a redirect change the file's extension to the one of its real type */
    public boolean enabled;
    private final Context context;
    /**
     * Downloads known by id. remove deletes entries here, and onFinished and the delayed retry
     * check this map so that removed downloads are ignored.
     */
    private final Map<Long, DownloadRequest> downloads = new ConcurrentHashMap<>();
    /**
     * Global listeners, told about every download. Copy-on-write lets the main-thread loops
     * iterate while other threads add listeners.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * At most one listener per download id; a second addListener for the same id replaces the
     * first.
     */
    private final Map<Long, DownloadListener> downloadListeners = new ConcurrentHashMap<>();
    /**
     * Cached pool: each task passed to execute reuses an idle thread or gets a new one.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLimits limits = new ImageLimits();
    private final Options options = new Options();
    private ForegroundConfig foregroundConfig;
    private DownloadResolver resolver;

    private ConfigManager2(Context context) {
        // Prefers the application context, so the singleton does not hold an activity's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; contexts passed later are ignored.
            instance = new ConfigManager2(context);
        }
        return instance;
    }

    /** Most bytes a download may take over a mobile network, null without a limit. */
    public static Long getLong(Context context) {
        // Always returns null, so this method never imposes a mobile byte limit.
        return null;
    }

    public void init(Application application) {
        enabled = true;
    }

    public void setLimits(ImageLimits limits) {
        this.limits = limits;
    }

    public ImageLimits getImageLimits() {
        return limits;
    }

    public Options getOptions() {
        return options;
    }

    public ForegroundConfig getForegroundConfig() {
        return foregroundConfig;
    }

    public DownloadResolver getResolver() {
        return resolver;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void addListener(long id, DownloadListener listener) {
        downloadListeners.put(id, listener);
    }

    public void removeListener(long id) {
        downloadListeners.remove(id);
    }

    /** Queues the download and returns its id. */
    public long enqueue(Request request) {
        // Ids come from shared preferences and keep rising across restarts of the process.
        long id = nextId();
        DownloadRequest download = new DownloadRequest(context, this, id, request.uri.toString(), request.filePath());
        download.title = request.title;
        download.state = request.visibility;
        download.networkType = request.networkType;
        download.allowRoaming = request.allowRoaming;
        download.mobileLimit = request.limit;
        download.index = request.mode;
        downloads.put(id, download);
        // Listeners hear onEnqueued before the download reaches the queue.
        for (DownloadListener listener : listenersOf(id)) {
            listener.onEnqueued(id);
        }
        DownloadQueue.getInstance().add(download);
        // Notification states 2 (the Request default, also set by hideNotification) and -1 skip
        // the foreground service; any other state starts it.
        if (download.state != 2 && download.state != -1) {
            ContextCompat.startForegroundService(context, new Intent(context, ComponentClasses.serviceClass()));
        }
        return id;
    }

    /** Stops the downloads and forgets them; deleteFiles also removes what they wrote. */
    public int remove(boolean deleteFiles, long[] ids) {
        int count = 0;
        for (long id : ids) {
            DownloadRequest download = downloads.remove(id);
            if (download == null) {
                continue;
            }
            count++;
            // Both flags are written under the download's monitor, so code that holds the same
            // lock sees them together.
            synchronized (download) {
                download.cancelCode = 490;
                download.cancelled = true;
            }
            // Only unfinished downloads lose their file: status 200 keeps the finished file even
            // when deleteFiles is set.
            if (deleteFiles && download.status != 200 && download.getLocalPath() != null) {
                new File(download.getLocalPath()).delete();
            }
            DownloadInfo info = download.toInfo();
            for (DownloadListener listener : listenersOf(id)) {
                listener.onTaskCancel(info);
            }
            // The per-id listener is dropped after hearing of the cancel.
            downloadListeners.remove(id);
        }
        // Notifications are refreshed once for the whole batch, even when no id matched.
        JobScheduler2.getInstance(context).updateNotifications();
        return count;
    }

    /**
     * Removes the downloads and deletes their unfinished files.
     */
    public int remove(long... ids) {
        return remove(true, ids);
    }

    /**
     * Stops and forgets the downloads but keeps whatever they wrote.
     */
    public int cancel(long[] ids) {
        return remove(false, ids);
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ProviderContract.Columns._ID, ProviderContract.Columns.column01,
                ProviderContract.Columns.column02, ProviderContract.Columns.column03, ProviderContract.Columns.column04,
                ProviderContract.Columns.column05});
        for (DownloadRequest download : downloads.values()) {
            // A negative query id (the default -1) selects every download.
            if (query.id >= 0 && download.id != query.id) {
                continue;
            }
            String localPath = download.getLocalPath();
            // Values follow the column order: id, mapped public status, file URI or null, total
            // bytes, downloaded bytes, title.
            cursor.addRow(new Object[]{download.id, publicStatus(download.status),
                    localPath == null ? null : Uri.fromFile(new File(localPath)).toString(),
                    download.totalBytes, download.downloadedBytes, download.title});
        }
        return cursor;
    }

    /** The download's notification was clicked or dismissed: it is not shown again. */
    void hideNotification(long id) {
        DownloadRequest download = downloads.get(id);
        if (download != null) {
            // Sets state 2, one of the values that enqueue treats as needing no foreground
            // service. Unknown ids are ignored.
            download.state = 2;
        }
    }

    /** The downloads, by id. */
    IdArray<DownloadRequest> snapshot() {
        // The array is new on each call, but it holds the same DownloadRequest objects as the map.
        IdArray<DownloadRequest> active = new IdArray<>();
        for (DownloadRequest download : downloads.values()) {
            active.put(download.id, download);
        }
        return active;
    }

    /** Starts the downloads that wait for a network or a retry. */
    void resumePending() {
        for (DownloadRequest download : downloads.values()) {
            // Only statuses 194 to 196 are queued again; other statuses, e.g. paused (193) or
            // finished, are left alone.
            if (waitsForRetry(download.status)) {
                DownloadQueue.getInstance().add(download);
            }
        }
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    void onStarted(final DownloadRequest download) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenersOf(download.id)) {
                    listener.onStarted(download.id);
                }
            }
        });
        JobScheduler2.getInstance(context).updateNotifications();
    }

    void onProgress(final DownloadRequest download) {
        // The info is built on the reporting thread before the post.
        final DownloadInfo info = download.toInfo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenersOf(download.id)) {
                    listener.onTaskProgress(info);
                }
            }
        });
        JobScheduler2.getInstance(context).updateNotifications();
    }

    void onFinished(final DownloadRequest download) {
        // A cancelled or removed download reports nothing here, because remove has already sent
        // onTaskCancel.
        if (download.cancelled || !downloads.containsKey(download.id)) {
            return;
        }
        final DownloadInfo info = download.toInfo();
        // The status is read once, so the posted listener calls and the retry decision below use
        // the same value.
        final int status = download.status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenersOf(download.id)) {
                    // Waiting statuses give onTaskRetry and onRetry. Otherwise status 200 counts
                    // as success and any other status as an error, and both cases end with
                    // onTaskComplete.
                    if (waitsForRetry(status)) {
                        listener.onTaskRetry(info);
                        listener.onRetry(download.id);
                    } else {
                        if (status == 200) {
                            listener.onTaskSucceeded(info);
                        } else {
                            listener.onTaskError(info);
                        }
                        listener.onTaskComplete(info);
                    }
                }
            }
        });
        if (waitsForRetry(status)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay runs out, because the download may have been
                    // removed or cancelled in the meantime.
                    if (downloads.containsKey(download.id) && !download.cancelled) {
                        DownloadQueue.getInstance().add(download);
                    }
                }
            }, RETRY_DELAY_MS);
        }
        JobScheduler2.getInstance(context).updateNotifications();
    }

    private List<DownloadListener> listenersOf(long id) {
        // Global listeners come first and the download's own listener last; callers iterate this
        // copy.
        List<DownloadListener> result = new ArrayList<>(listeners);
        DownloadListener own = downloadListeners.get(id);
        if (own != null) {
            result.add(own);
        }
        return result;
    }

    /**
     * Maps internal codes to the public flags: 200 successful, 190 pending, 192 running, 193 to
     * 196 paused, anything else failed; e.g. 404 gives STATUS_FAILED.
     */
    private static int publicStatus(int status) {
        if (status == 200) {
            return STATUS_SUCCESSFUL;
        } else if (status == 190) {
            return STATUS_PENDING;
        } else if (status == 192) {
            return STATUS_RUNNING;
        } else if (status == 193 || waitsForRetry(status)) {
            return STATUS_PAUSED;
        }
        return STATUS_FAILED;
    }

    /** waiting for a retry, a network or a Wi-Fi network */
    private static boolean waitsForRetry(int status) {
        return status == 194 || status == 195 || status == 196;
    }

    private synchronized long nextId() {
        // The read and the increment run under the instance lock, so two enqueues never get the
        // same id. apply updates the in-memory preferences at once and writes to disk later.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long id = prefs.getLong(KEY_NEXT_ID, 1L);
        prefs.edit().putLong(KEY_NEXT_ID, id + 1).apply();
        return id;
    }

    /** What to download and where to. */
    public static class Request {
        final Uri uri;
        String directory;
        String fileName;
        String title;
        String description;
        /** destination type */
        int mode;
        /** most bytes over a mobile network, -1 without limit */
        long limit = -1;
        boolean allowRoaming = true;
        int networkType;
        /**
         * The default 2 is a state that enqueue treats as needing no foreground service.
         */
        int visibility = 2;

        public Request(Uri uri) {
            String scheme = uri == null ? null : uri.getScheme();
            // Only http and https are accepted; a null uri or one without a scheme is rejected
            // too.
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            this.uri = uri;
        }

        public void setDestination(String directory, String fileName) {
            File dir = new File(directory);
            // A missing directory is created, and a failure throws before any field is set.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir);
            }
            this.directory = directory;
            this.fileName = fileName;
        }

        String filePath() {
            // Without setDestination the path is null.
            return directory == null ? null : new File(directory, fileName).getPath();
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setAllowRoaming(boolean allowRoaming) {
            this.allowRoaming = allowRoaming;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public void setNotificationVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /** Which downloads {@link #query} returns. */
    public static class Query {
        /**
         * The default -1 makes query return every download.
         */
        long id = -1;

        public void setDownloadId(long id) {
            this.id = id;
        }
    }

    /** How download notifications behave; code -1 and no key leave the default foreground handling. */
    public static class Options {
        public int code = -1;
        public String key;
        public Class<?> receiver;
        public int mode;
    }

    /** The notification the download service shows while it runs in the foreground. */
    public static class ForegroundConfig {
        public int notificationId = -1;
        public Notification notification;
    }
}
