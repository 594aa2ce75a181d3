/*
 * Starts sticker item downloads. Each public method null-checks its arguments, asks ActivityHelper
 * for a permission check and throws DownloadException when that check returns true. Otherwise it
 * opens a StoreDownloadDialog, reports a start event and enqueues the file with a DownloadManager
 * whose listener updates that same dialog. The two paths differ in the listener classes they
 * attach and in whether a LargeDownloadButton is updated.
 */
package quanodor;

import android.content.Context;

import defPackage.LargeDownloadButton;
import defPackage.StoreDownloadDialog;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDownloader {
    public static final MediaDownloader INSTANCE = new MediaDownloader();
    public static final String TAG = StringDecryptor.decrypt("");

    private MediaDownloader() {
    }

    /**
     * source only labels the start event, while extra also reaches every report the listener
     * makes. adapter is null-checked.
     */
    public final void startDownload(Context context, StickerItem item, String extra, String source, TopicAdapter adapter) throws DownloadException {
        try {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(adapter, StringDecryptor.decrypt(""));
            // A true result aborts before any dialog or download is created.
            if (ActivityHelper.companion.getOrCreateInstance().checkPermission(context, StringDecryptor.decrypt(""))) {
                throw new DownloadException();
            }
            downloadAndReport(context, item, source, extra);
        } catch (Throwable th) {
            throw th;
        }
    }

    private final void downloadAndReport(Context context, StickerItem item, String source, String extra) {
        // The dialog is built and shown before the download starts so the listener has somewhere
        // to post progress from the first callback.
        StoreDownloadDialog downloadDialog = new StoreDownloadDialog(context, null);
        downloadDialog.setConfirmListener(NoopCompleteListener.INSTANCE);
        downloadDialog.setItem(item.getVersionCode(), item.getPackageName());
        downloadDialog.setItemListener(new ProgressErrorListener(context, item));
        downloadDialog.loadBanner(item.getFileSize());
        downloadDialog.show();
        // Reported before enqueueing, so the start event is sent even if the download later fails.
        EventReporter4.reportEventReversed(context, Integer.valueOf(item.getVersionCode()), source, item.getPackageName(), extra);
        // The listener is given the dialog and the extra string; the download is keyed by local
        // path, package name and version code.
        new DownloadManager(context).enqueueDownload(item.getLocalPath(), item.getPackageName(), item.getVersionCode(), new DownloadListener(downloadDialog, item, context, extra));
    }

    /**
     * button may be null; both this method and its listener check for null.
     */
    public final void startDownloadWithCallback(Context context, StickerItem item, String extra, String source, LargeDownloadButton button) throws DownloadException {
        try {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
            if (ActivityHelper.companion.getOrCreateInstance().checkPermission(context, StringDecryptor.decrypt(""))) {
                throw new DownloadException();
            }
            downloadAndReportWithCallback(context, item, source, button, extra);
        } catch (Throwable th) {
            throw th;
        }
    }

    private final void downloadAndReportWithCallback(Context context, StickerItem item, String source, LargeDownloadButton button, String extra) {
        StoreDownloadDialog downloadDialog = new StoreDownloadDialog(context, null);
        downloadDialog.setConfirmListener(SilentCompleteListener.INSTANCE);
        downloadDialog.setItem(item.getVersionCode(), item.getPackageName());
        downloadDialog.setItemListener(new ProgressErrorHandler(context, item));
        downloadDialog.loadBanner(item.getFileSize());
        downloadDialog.show();
        if (button != null) {
            // Status 7 is set before enqueueing. The listener later marks the button applied or
            // sets status 6.
            button.setStatus(7);
        }
        EventReporter4.reportEventReversed(context, Integer.valueOf(item.getVersionCode()), source, item.getPackageName(), extra);
        // CallbackDownloadListener receives the same button so that completion and error can
        // update it.
        new DownloadManager(context).enqueueDownload(item.getLocalPath(), item.getPackageName(), item.getVersionCode(), new CallbackDownloadListener(downloadDialog, item, context, button, extra));
    }
}
