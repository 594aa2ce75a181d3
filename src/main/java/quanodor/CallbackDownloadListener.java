/*
 * Receives the download callbacks for one sticker item and drives its progress dialog and an
 * optional LargeDownloadButton. onStart records the time that every later report subtracts from,
 * and onProgress forwards percentages to the dialog. On completion it saves a database record in
 * the background, posts a MaterialKey on the EventBus, marks the button applied and reports the
 * elapsed time. Items whose version code is 1100000 are first extracted off the UI thread and
 * count as complete only if the extract check passes; otherwise they go to onError, which resets
 * the dialog, sets the button status and reports the failure code.
 */
package quanodor;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.okdownload.DownloadInfo;

import defPackage.LargeDownloadButton;
import defPackage.StoreDownloadDialog;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDownloadListener implements DownloadListener2 {
    /**
     * Set only in onStart. If completion or error arrives without onStart, the elapsed time is
     * measured from zero.
     */
    private long startTime;
    /**
     * May be null. Every use below checks for null first.
     */
    final LargeDownloadButton button;
    final StoreDownloadDialog dialog;
    /**
     * Passed unchanged into each timed report.
     */
    final String extra;
    final Context context;
    final StickerItem item;

    CallbackDownloadListener(StoreDownloadDialog dialog, StickerItem stickerItem, Context context, LargeDownloadButton largeDownloadButton, String str) {
        this.dialog = dialog;
        this.item = stickerItem;
        this.context = context;
        this.button = largeDownloadButton;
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
            Task.callInBackground((Callable) new ResultFileCleanupTask(str)).onSuccess((Continuation) new Continuation() {
                @Override
                public Object then(Task task) {
                    handleResult(task);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Task<Unit> task) {
                    String path = ArchiveExtractor.INSTANCE.getExtractDir(str).getAbsolutePath();
                    ArchiveExtractor archiveExtractor = ArchiveExtractor.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
                    // Success is judged by inspecting the extract directory derived from the
                    // downloaded file path, not by the task result.
                    if (archiveExtractor.isExtracted(path)) {
                        // The database save runs on a background thread and is not awaited; the UI
                        // updates that follow do not wait for it.
                        Task.callInBackground((Callable) new Callable() {
                            @Override
                            public Object call() {
                                saveRecord();
                                return Unit.INSTANCE;
                            }

                            public final void saveRecord() {
                                DatabaseSyncHelper.INSTANCE.saveItemRecord(CallbackDownloadListener.this.context, str, CallbackDownloadListener.this.item);
                            }
                        });
                        CallbackDownloadListener.this.dialog.setProgress(100);
                        LargeDownloadButton currentButton = CallbackDownloadListener.this.button;
                        if (currentButton != null) {
                            currentButton.setApplied();
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(CallbackDownloadListener.this.item.getVersionCode(), CallbackDownloadListener.this.item.getStatus(), CallbackDownloadListener.this.item.getPackageName(), str));
                        // The elapsed time uses getStartTime() because this code runs inside an
                        // anonymous continuation, not in the listener itself.
                        EventReporter4.reportTimedEvent(CallbackDownloadListener.this.context, Integer.valueOf(CallbackDownloadListener.this.item.getVersionCode()), CallbackDownloadListener.this.item.getPackageName(), System.currentTimeMillis() - CallbackDownloadListener.this.getStartTime(), StringDecryptor.decrypt(""), CallbackDownloadListener.this.extra, String.valueOf(CallbackDownloadListener.this.item.getRating()));
                        return;
                    }
                    // Failure path: a new DownloadInfo with a set to -4 goes through onError,
                    // which reports that value as a string.
                    DownloadInfo failInfo = new DownloadInfo();
                    failInfo.a = -4;
                    CallbackDownloadListener.this.onError(failInfo);
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            // Items with any other version code skip extraction and complete directly on the
            // callback's thread.
            Task.callInBackground((Callable) new Callable() {
                @Override
                public Object call() {
                    saveRecord();
                    return Unit.INSTANCE;
                }

                public final void saveRecord() {
                    DatabaseSyncHelper.INSTANCE.saveItemRecord(CallbackDownloadListener.this.context, str, CallbackDownloadListener.this.item);
                }
            });
            org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(this.item.getVersionCode(), this.item.getStatus(), this.item.getPackageName(), str));
            this.dialog.setProgress(100);
            LargeDownloadButton largeDownloadButton = this.button;
            if (largeDownloadButton != null) {
                largeDownloadButton.setApplied();
            }
            EventReporter4.reportTimedEvent(this.context, Integer.valueOf(this.item.getVersionCode()), this.item.getPackageName(), System.currentTimeMillis() - this.startTime, StringDecryptor.decrypt(""), this.extra, String.valueOf(this.item.getRating()));
        }
        // Runs after either branch. For version code 2000000 it dispatches an EventLoader request
        // built from the item's extra string, with a fallback when that is null;
        // EmptyResponseListener discards the outcome.
        if (this.item.getVersionCode() == 2000000) {
            String extraValue;
            TaskDispatcher.companion.getInstance().execute(new EventLoader(), new EventLoader.EventParams((extraValue = this.item.getExtra()) == null ? StringDecryptor.decrypt("") : extraValue), null, new EmptyResponseListener());
        }
    }

    /**
     * Reached from the download machinery and from the failed extract check above. Status 6 is set
     * on the button only when a button exists.
     */
    @Override
    public void onError(DownloadInfo downloadInfo) {
        Intrinsics.checkNotNullParameter(downloadInfo, StringDecryptor.decrypt(""));
        this.dialog.resetProgress();
        LargeDownloadButton largeDownloadButton = this.button;
        if (largeDownloadButton != null) {
            largeDownloadButton.setStatus(6);
        }
        EventReporter4.reportTimedEvent(this.context, Integer.valueOf(this.item.getVersionCode()), this.item.getPackageName(), System.currentTimeMillis() - this.startTime, String.valueOf(downloadInfo.a), this.extra, String.valueOf(this.item.getRating()));
    }
}
