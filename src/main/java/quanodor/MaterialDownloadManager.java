/*
 * Starts downloads for two item kinds and relays their events to one caller-supplied listener.
 * Each public start method asks ActivityHelper.checkPermission first and stops if it returns true;
 * otherwise it stores the listener in the shared callback field and enqueues the download on a new
 * DownloadManager with a wrapping listener. The MaterialItem2 wrapper clamps progress, times the
 * download, saves a record in the background, reports a timed event and posts a MaterialKey before
 * forwarding completion, while StickerItem downloads use MaterialDownloadCallback. A later start
 * replaces the stored listener.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import com.okdownload.DownloadInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class MaterialDownloadManager {

    /**
     * Listener of the most recent start call; wrappers read it through getCallback at each event,
     * so replacing or clearing it redirects or silences downloads already in flight.
     */
    private DownloadListener2 callback;
    private final String tag = StringDecryptor.decrypt("");

    public MaterialDownloadManager() {
    }

    public final void startDownload(Context context, MaterialItem2 item, String source, DownloadListener2 callback) {
        // A true result aborts before the listener is stored, so the caller receives no events at
        // all.
        if (ActivityHelper.companion.getOrCreateInstance().checkPermission(context, StringDecryptor.decrypt(""))) {
            return;
        }
        this.prepareDownloadTask(context, item, source, callback);
    }

    private final void prepareDownloadTask(Context context, MaterialItem2 item, String source, DownloadListener2 callback) {
        this.callback = callback;
        DownloadManager helper = new DownloadManager(context);
        String url = item.getDesc();
        String localPath = item.getLocalPath();
        int count = item.getCount();
        DownloadListener2 wrappedCallback = new DownloadListener2(){
            // Set in onStart; an onComplete or onError without a prior onStart would measure
            // duration from 0.
            private long startTime;

            @Override
            public void onStart() {
                DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                if (cb != null) {
                    cb.onStart();
                }
                this.startTime = System.currentTimeMillis();
            }

            @Override
            public void onProgress(int progress) {
                // Out-of-range values are clamped before forwarding, e.g. -5 becomes 0 and 130
                // becomes 100.
                if (progress < 0) {
                    DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                    if (cb != null) {
                        cb.onProgress(0);
                    }
                } else if (progress > 100) {
                    DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                    if (cb != null) {
                        cb.onProgress(100);
                    }
                } else {
                    DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                    if (cb != null) {
                        cb.onProgress(progress);
                    }
                }
            }

            @Override
            public void onComplete(final String path) {
                // Record saving runs on a background thread and is not awaited; reporting and
                // callbacks below proceed at once.
                Task.callInBackground(new Callable<Unit>(){

                    @Override
                    public Unit call() {
                        this.saveRecord();
                        return Unit.INSTANCE;
                    }

                    public final void saveRecord() {
                        DatabaseSyncHelper.INSTANCE.saveMaterialRecord(context, path, item);
                    }
                });
                long endTime = System.currentTimeMillis();
                long duration = endTime - this.startTime;
                EventReporter4.reportTimedEvent(context, item.getCount(), item.getLocalPath(), duration, StringDecryptor.decrypt(""), source, String.valueOf(item.getStatus()));
                org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(item.getCount(), item.getIndex(), item.getLocalPath(), path));
                // Progress 100 is sent before onComplete, so listeners see a full bar even if the
                // last reported progress was lower.
                DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                if (cb != null) {
                    cb.onProgress(100);
                }
                DownloadListener2 cb2 = MaterialDownloadManager.this.getCallback();
                if (cb2 != null) {
                    cb2.onComplete(path);
                }
            }

            @Override
            public void onError(DownloadInfo error) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - this.startTime;
                // Same report as on success, except the result argument comes from the error's a
                // field.
                EventReporter4.reportTimedEvent(context, item.getCount(), item.getLocalPath(), duration, String.valueOf(error.a), source, String.valueOf(item.getStatus()));
                DownloadListener2 cb = MaterialDownloadManager.this.getCallback();
                if (cb != null) {
                    cb.onError(error);
                }
            }
        };
        helper.enqueueDownload(url, localPath, count, wrappedCallback);
    }

    public final void startDownloadRequest(Context context, StickerItem item, String source, DownloadListener2 callback) {
        if (ActivityHelper.companion.getOrCreateInstance().checkPermission(context, StringDecryptor.decrypt(""))) {
            return;
        }
        this.prepareDownloadRequest(context, item, source, callback);
    }

    public final DownloadListener2 getCallback() {
        return this.callback;
    }

    public final void clearCallback() {
        this.callback = null;
    }

    private final void prepareDownloadRequest(Context context, StickerItem item, String source, DownloadListener2 callback) {
        this.callback = callback;
        DownloadManager helper = new DownloadManager(context);
        // Unlike the MaterialItem2 path, the sticker's local path is passed as the URL, with its
        // package name and version code as the next two arguments.
        String url = item.getLocalPath();
        String fileName = item.getPackageName();
        int versionCode = item.getVersionCode();
        // MaterialDownloadCallback receives this manager so it can reach the current listener
        // through getCallback.
        DownloadListener2 wrappedCallback = new MaterialDownloadCallback(this, item, context, source);
        helper.enqueueDownload(url, fileName, versionCode, wrappedCallback);
    }
}
