/*
 * Keeps a list of task listeners and fans download events out to them, while leaving queueing,
 * status codes and status queries to subclasses. Subclasses call the protected notify methods as a
 * download is created, started, progresses, pauses, fails or succeeds; each one copies the
 * listener list under the lock and calls the listeners outside it. On success it also looks up the
 * task name that TaskStore filed for the download id and sends a broadcast restricted to this app
 * before calling listeners. It also picks the download directory from a permission check and
 * prunes stale files from it.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static quanodor.StringCipher.decrypt;

public abstract class DownloadManagerBase {

    /**
     * Guarded by this object's monitor and only read through snapshotReporters, so callbacks never
     * run while the lock is held.
     */
    private List<TaskListener> reporters = new ArrayList<>();

    /**
     * Null is rejected with false; the same listener may be added more than once and is then
     * called once per entry.
     */
    public synchronized boolean addReporter(TaskListener reporter) {
        if (reporter == null) {
            return false;
        }
        return reporters.add(reporter);
    }

    /**
     * Removes a single occurrence and returns false if the listener was not registered.
     */
    public synchronized boolean removeReporter(TaskListener reporter) {
        return reporters.remove(reporter);
    }

    /**
     * Returning a copy lets a listener add or remove listeners from inside a callback without a
     * ConcurrentModificationException, and keeps slow callbacks from blocking registration.
     */
    private synchronized Collection<TaskListener> snapshotReporters() {
        return new ArrayList<>(reporters);
    }

    public abstract long enqueue(Context context, String title, String description, String url, String downloadDir, boolean dstExternal, boolean isUpForEf);

    public abstract long enqueue(Context context, String packageName, String appName, String url, boolean dstExternal, boolean isUpForEf);


    public abstract int statusStart();

    public abstract int statusFinish();

    public abstract int statusFailed();

    public abstract int statusPause();

    public abstract int queryDownloadStatus(Context context, long downloadId);

    public abstract File queryDownloadLocalFile(Context context, long downloadId);

    public abstract void cancel(Context context, long id);

    public abstract boolean isDownloading(Context context, long downloadId);

    public abstract boolean isDownloading(int status);

    /**
     * The success broadcast action is the package name followed by a fixed decrypted suffix, so
     * any receiver must build the same string to match.
     */
    public static final String ACTION_DOWNLOAD_SUCCESS(String packageName){
        return packageName + decrypt("");
    }

    /**
     * Public, unlike the other notifiers, so code outside subclasses can report the prepared value
     * for a download.
     */
    public final void notifyStartDownloadPrepared(long downloadId, String remoteBytes) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onPath(downloadId, remoteBytes);
        }
    }

    protected final void notifyDownloadCreate(long downloadId) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onStart(downloadId);
        }
    }

    protected final void notifyDownloadStart(long downloadId) {
        for (TaskListener reporter : snapshotReporters()) {
            // The start code comes from the subclass, so listeners see whatever statusStart
            // returns, queried once per listener.
            reporter.onState(downloadId, statusStart());
        }
    }

    protected final void notifyDownloadFailed(long downloadId, String errMsg) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onFailure(downloadId, errMsg);
        }
    }

    protected final void notifyDownloadPaused(long downloadId) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onState(downloadId, statusPause());
        }
    }

    /**
     * Passes the caller's status through unchanged, unlike start and pause, which use the subclass
     * codes.
     */
    protected final void notifyDownloadOnWait(long downloadId, int status) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onState(downloadId, status);
        }
    }

    protected final void notifyDownloadSuccess(long downloadId, String uri) {
        // The context comes from the UpdateManager singleton rather than from the caller, so it
        // must be set before any success is reported.
        Context context = UpdateManager.getInstance().getAppContext();
        String name = findNameByDownloadId(context, downloadId);
        // If no stored task matches the id, the broadcast is skipped but listeners are still told
        // of the success.
        if (!TextUtils.isEmpty(name)) {
            Intent intent = new Intent(ACTION_DOWNLOAD_SUCCESS(name));
            intent.putExtra(decrypt(""), name);
            // Restricting the intent to this app's package keeps the broadcast from reaching other
            // apps.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onSuccess(downloadId, uri);
        }
    }

    protected final void notifyProgressChanged(long downloadId, long downloadedBytes, long totalBytes) {
        for (TaskListener reporter : snapshotReporters()) {
            reporter.onProgress(downloadId, downloadedBytes, totalBytes);
        }
    }

    protected abstract boolean isDownloaded(Context context, long downloadId);

    /**
     * With the permission granted the path is Downloads/<packageName> in public storage, otherwise
     * a fixed subfolder of the app cache; the directory is not created here, and the result
     * changes between calls if the permission is granted or revoked.
     */
    public String getNeptuneDownloadDir(Context context) {
        File f;
        if (PermissionUtils2.checkPermission(context,
                 decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            File downloadsFolder = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            f = new File(downloadsFolder, context.getPackageName());
        } else {
            f = new File(context.getCacheDir(), decrypt(""));
        }
        return f.getAbsolutePath();
    }

    public boolean clearUnUsedFiles(Context context) {
        // Returns false when the directory is absent or cannot be listed, and true otherwise even
        // if some deletions fail.
        File dir = new File(getNeptuneDownloadDir(context));
        if (dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                String fileName = file.getName();
                // The extension includes the dot and is lowercased, so "a.TMP" yields ".tmp"; a
                // name with no dot gives -1 and is always eligible, and ".x" yields the whole
                // name.
                int i = fileName.lastIndexOf('.');
                // Files older than 15 days are removed unless they carry the kept extension
                if ((i <= -1) || (!file.getName().substring(i).toLowerCase().equals(decrypt("")))) {
                    long duration = System.currentTimeMillis() - file.lastModified();
                    // Fifteen days is 1,296,000,000 ms; a file whose lastModified reads 0 counts
                    // as older than that.
                    if (duration > TimeUnit.DAYS.toMillis(15L)) {
                        // A failed delete is ignored so one undeletable file does not stop the
                        // rest of the sweep.
                        try {
                            FileUtils5.deleteRecursively(file);
                        } catch (IOException e) {
                            // Nothing to do
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Scans the stored list of task names and returns the first whose long saved under
     * TaskStore.keyOf(name) equals the id; a name without that value reads -1 and so only matches
     * an id of -1; returns null when nothing matches or the list is missing.
     */
    private synchronized String findNameByDownloadId(Context context, long downloadId) {
        List<String> allKeys = RemotePrefs.getStringList(context, decrypt(""), decrypt(""));
        if (allKeys != null) {
            for (String key : allKeys) {
                long remoteBytes = RemotePrefs.getLong6(context, TaskStore.keyOf(key), decrypt(""), -1);
                if (remoteBytes == downloadId) {
                    return key;
                }
            }
        }
        return null;
    }

}
