/*
 * Mirrors CallbackDownloadListener without a button. It records the start time, forwards progress
 * to the dialog and, on completion, saves the item record in the background, posts a MaterialKey
 * on the EventBus and reports the elapsed time. Items with version code 1100000 are extracted in
 * the background first, and only a passing extract check leads to the completion steps; a failing
 * check goes to onError with -4. onError resets the dialog and reports the failure code.
 */
package quanodor;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.okdownload.DownloadInfo;

import defPackage.StoreDownloadDialog;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListener implements DownloadListener2 {
    /**
     * Set only in onStart. Without onStart, the reported elapsed times are measured from zero.
     */
    private long startTime;
    final StoreDownloadDialog dialog;
    final String extra;
    final Context context;
    final StickerItem item;

    DownloadListener(StoreDownloadDialog dialog, StickerItem stickerItem, Context context, String str) {
        this.dialog = dialog;
        this.item = stickerItem;
        this.context = context;
        this.extra = str;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public void onStart() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int i) {
        this.dialog.setProgress(i);
    }

    @Override
    public void onComplete(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (this.item.getVersionCode() == 1100000) {
            // Archive items are extracted in the background before completion is reported
            Task.callInBackground((Callable) new FileCleanupTask(str)).onSuccess((Continuation) new Continuation() {
                @Override
                public Object then(Task task) {
                    handleResult(task);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Task<Unit> task) {
                    String path = ArchiveExtractor.INSTANCE.getExtractDir(str).getAbsolutePath();
                    ArchiveExtractor archiveExtractor = ArchiveExtractor.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
                    // The result is read from the extract directory derived from the downloaded
                    // path.
                    if (archiveExtractor.isExtracted(path)) {
                        // The record save is not awaited before progress is set to 100 and the
                        // event is posted.
                        Task.callInBackground((Callable) new Callable() {
                            @Override
                            public Object call() {
                                saveRecord();
                                return Unit.INSTANCE;
                            }

                            public final void saveRecord() {
                                DatabaseSyncHelper.INSTANCE.saveItemRecord(DownloadListener.this.context, str, DownloadListener.this.item);
                            }
                        });
                        DownloadListener.this.dialog.setProgress(100);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(DownloadListener.this.item.getVersionCode(), DownloadListener.this.item.getStatus(), DownloadListener.this.item.getPackageName(), str));
                        EventReporter4.reportTimedEvent(DownloadListener.this.context, Integer.valueOf(DownloadListener.this.item.getVersionCode()), DownloadListener.this.item.getPackageName(), System.currentTimeMillis() - DownloadListener.this.getStartTime(), StringDecryptor.decrypt(""), DownloadListener.this.extra, String.valueOf(DownloadListener.this.item.getRating()));
                        return;
                    }
                    // A new DownloadInfo with a set to -4 routes the failure through onError,
                    // which reports that field.
                    DownloadInfo failInfo = new DownloadInfo();
                    failInfo.a = -4;
                    DownloadListener.this.onError(failInfo);
                }
            }, Task.UI_THREAD_EXECUTOR);
            // Without this return, archive items would also run the direct completion steps below
            // before extraction finished.
            return;
        }
        // Other items complete immediately: the background save, then the event, progress 100 and
        // the timed report.
        Task.callInBackground((Callable) new Callable() {
            @Override
            public Object call() {
                saveRecord();
                return Unit.INSTANCE;
            }

            public final void saveRecord() {
                DatabaseSyncHelper.INSTANCE.saveItemRecord(DownloadListener.this.context, str, DownloadListener.this.item);
            }
        });
        org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(this.item.getVersionCode(), this.item.getStatus(), this.item.getPackageName(), str));
        this.dialog.setProgress(100);
        EventReporter4.reportTimedEvent(this.context, Integer.valueOf(this.item.getVersionCode()), this.item.getPackageName(), System.currentTimeMillis() - this.startTime, StringDecryptor.decrypt(""), this.extra, String.valueOf(this.item.getRating()));
    }

    /**
     * Resets the dialog and reports the elapsed time with the DownloadInfo field a as the result
     * string.
     */
    @Override
    public void onError(DownloadInfo downloadInfo) {
        Intrinsics.checkNotNullParameter(downloadInfo, StringDecryptor.decrypt(""));
        this.dialog.resetProgress();
        EventReporter4.reportTimedEvent(this.context, Integer.valueOf(this.item.getVersionCode()), this.item.getPackageName(), System.currentTimeMillis() - this.startTime, String.valueOf(downloadInfo.a), this.extra, String.valueOf(this.item.getRating()));
    }
}
