/*
 * Implements DownloadManagerBase on top of ConfigManager2. enqueue builds a Request into the
 * download directory and returns its id. cancel and the query methods look that id up with a
 * ConfigManager2.Query and read one column from the cursor's first row. A listener, added once per
 * instance at construction, relays ConfigManager2 task events to the base class notify methods.
 */
package quanodor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.okdownload.DownloadInfo;

import defPackage.ConfigManager2;
import defPackage.DownloadListener;

import java.io.File;

public class DownloadTaskManager extends DownloadManagerBase {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Relays ConfigManager2 events to the base class. The progress, error and cancel callbacks
     * ignore a null DownloadInfo.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStarted(long downloadId) {
            notifyDownloadStart(downloadId);
        }

        @Override
        public void onTaskSucceeded(DownloadInfo task) {
            notifyDownloadSuccess((int) task.c, task.e);
        }

        @Override
        public void onTaskProgress(DownloadInfo task) {
            if (task != null) {
                notifyProgressChanged((int) task.c, task.f, task.g);
            }
        }

        @Override
        public void onTaskError(DownloadInfo info) {
            if (info != null) {
                notifyDownloadFailed((int) info.c, info.d);
            }
        }

        @Override
        public void onTaskCancel(DownloadInfo task) {
            if (task != null) {
                notifyDownloadOnWait(task.c, task.a);
            }
        }

        @Override
        public void onEnqueued(long downloadId) {
            notifyDownloadCreate(downloadId);
        }

        // A task retry is reported to the base class as a pause.
        @Override
        public void onTaskRetry(DownloadInfo task) {
            notifyDownloadPaused(task.c);
        }

        // Id-only retry and task completion are not relayed; success reaches the base class
        // through onTaskSucceeded.
        @Override
        public void onRetry(long downloadId) {

        }

        @Override
        public void onTaskComplete(DownloadInfo task) {
        }

    };

    /**
     * Guarded by the instance lock so the listener is added to ConfigManager2 at most once per
     * instance.
     */
    private boolean registered = false;

    /**
     * Always registers against the DeviceIds context, not a caller's. The class lock serializes
     * construction, but each new instance still adds its own listener.
     */
    public DownloadTaskManager() {
        synchronized (DownloadTaskManager.class) {
            registerListener(DeviceIds.getContext());
        }
    }

    private void registerListener(Context context) {
        synchronized (this) {
            if (!registered) {
                registered = true;
                ConfigManager2.getInstance(context).addListener(downloadListener);
            }
        }
    }

    /**
     * Fills in a default description and passes both flags through unchanged.
     */
    @Override
    public long enqueue(Context context, String fileUrl, String fileName, String title, boolean isDeleteFile, boolean isNotification) {
        return enqueue(context, fileUrl, fileName, title, StringDecryptor.decrypt(""), isDeleteFile, isNotification);
    }

    @Override
    public long enqueue(Context context, String fileUrl, String fileName, String title, String contentDescription, boolean isDeleteFile, boolean isNotification) {
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        ConfigManager2.Request request = new ConfigManager2.Request(Uri.parse(fileUrl));
        // Any existing file with the same name in the download directory is deleted first, so the
        // new download starts from an empty slot.
        File file = new File(getNeptuneDownloadDir(context), fileName);
        if (file.exists()) {
            file.delete();
        }
        request.setDestination(getNeptuneDownloadDir(context), fileName);
        request.setAllowRoaming(false);
        // isDeleteFile selects the network type: true sends 2, false sends 1.
        request.setNetworkType(isDeleteFile ? 2 : 1);
        // isNotification true sets visibility 2; false sets -1.
        request.setNotificationVisibility(!isNotification ? -1 : 2);
        request.setTitle(title);
        request.setDescription(contentDescription);
        // The returned id is the one cancel, queryDownloadStatus and the other lookups expect.
        return downloadManager.enqueue(request);
    }


    @Override
    public void cancel(Context context, long downloadId) {
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        // Wraps the single id in an array for the batch cancel call.
        downloadManager.cancel(new long[]{downloadId});
    }

    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    /**
     * Defaults to 16, the same code statusFailed returns, when the cursor is null or holds no row
     * for the id.
     */
    @Override
    public int queryDownloadStatus(Context context, long downloadId) {
        ConfigManager2.Query query = new ConfigManager2.Query();
        query.setDownloadId(downloadId);
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        Cursor cursor = downloadManager.query(query);
        int status = 16;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return status;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        ConfigManager2.Query query = new ConfigManager2.Query();
        query.setDownloadId(downloadId);
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        Cursor cursor = downloadManager.query(query);
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            String uri = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
            Uri file = Uri.parse(uri);
            path = file.getPath();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {
        // Negative ids return false without querying.
        if (downloadId < 0) {
            return false;
        }
        boolean isDownloading = false;
        ConfigManager2.Query query = new ConfigManager2.Query();
        query.setDownloadId(downloadId);
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                // The raw status goes through isDownloading(int); a missing row leaves false.
                isDownloading = isDownloading(status);
            }
            cursor.close();
        }
        return isDownloading;
    }

    @Override
    protected boolean isDownloaded(Context context, long downloadId) {
        if (downloadId < 0) {
            return false;
        }
        boolean isDownloaded = false;
        ConfigManager2.Query query = new ConfigManager2.Query();
        query.setDownloadId(downloadId);
        ConfigManager2 downloadManager = ConfigManager2.getInstance(context);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                // Only status 8, the value statusFinish returns, counts as downloaded.
                isDownloaded = status == 8;
            }
            cursor.close();
        }
        return isDownloaded;
    }

    /**
     * Codes 1, 2, 4, 32 and 64 count as active; 8 and 16 do not. Because 4 is also statusPause, a
     * paused download returns true here.
     */
    @Override
    public boolean isDownloading(int status) {
        return status == 1 || status == 2 ||
                status == 4 || status == 32
                || status == 64;
    }

}
