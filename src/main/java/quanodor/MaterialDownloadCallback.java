/*
 * Passes download events for one sticker item on to the owner's current listener, clamping
 * progress and reporting the time from onStart to completion or error. On completion it does one
 * of two things. It either runs a background delete task followed by a UI-thread verify step, or
 * it starts a background process task, reports timing, posts a MaterialKey on the EventBus and
 * hands full progress and the path to the listener.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import com.okdownload.DownloadInfo;

public final class MaterialDownloadCallback implements DownloadListener2 {

    private long startTime;
    final MaterialDownloadManager owner;
    final StickerItem item;
    final Context context;
    final String source;

    MaterialDownloadCallback(MaterialDownloadManager owner, StickerItem item, Context context, String source) {
        this.owner = owner;
        this.item = item;
        this.context = context;
        this.source = source;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public void onStart() {
        // The owner's listener is fetched again on every event and may be null, so each forward is
        // guarded.
        DownloadListener2 cb = this.owner.getCallback();
        if (cb != null) {
            cb.onStart();
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int progress) {
        // Clamps to 0..100 before forwarding: -5 is sent as 0 and 130 as 100.
        if (progress < 0) {
            DownloadListener2 cb = this.owner.getCallback();
            if (cb != null) {
                cb.onProgress(0);
            }
        } else if (progress > 100) {
            DownloadListener2 cb = this.owner.getCallback();
            if (cb != null) {
                cb.onProgress(100);
            }
        } else {
            DownloadListener2 cb = this.owner.getCallback();
            if (cb != null) {
                cb.onProgress(progress);
            }
        }
    }

    @Override
    public void onComplete(String path) {
        // Items with this version code take only the delete-then-verify chain; no timing report,
        // EventBus post or listener call is made from here.
        if (this.item.getVersionCode() == 1100000) {
            Task.callInBackground(new DeleteFileTask(path))
                    .onSuccess(new VerifyFileContinuation(this, path), Task.UI_THREAD_EXECUTOR);
        } else {
            // The process task starts without being awaited, so the event and listener calls below
            // may run before it finishes.
            Task.callInBackground(new ProcessTask(this, path));
            long endTime = System.currentTimeMillis();
            long duration = endTime - this.startTime;
            EventReporter4.reportTimedEvent(this.context, this.item.getVersionCode(), this.item.getPackageName(), duration, StringDecryptor.decrypt(""), this.source, String.valueOf(this.item.getRating()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(this.item.getVersionCode(), this.item.getStatus(), this.item.getPackageName(), path));
            DownloadListener2 cb = this.owner.getCallback();
            if (cb != null) {
                cb.onProgress(100);
            }
            DownloadListener2 cb2 = this.owner.getCallback();
            if (cb2 != null) {
                cb2.onComplete(path);
            }
        }
    }

    @Override
    public void onError(DownloadInfo error) {
        // Failures are reported with the same elapsed-time measure before the listener is told of
        // the error.
        long endTime = System.currentTimeMillis();
        long duration = endTime - this.startTime;
        EventReporter4.reportTimedEvent(this.context, this.item.getVersionCode(), this.item.getPackageName(), duration, String.valueOf(error.a), this.source, String.valueOf(this.item.getRating()));
        DownloadListener2 cb = this.owner.getCallback();
        if (cb != null) {
            cb.onError(error);
        }
    }
}
