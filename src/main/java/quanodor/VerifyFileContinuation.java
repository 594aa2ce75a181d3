/*
 * Runs after a prior Unit task and checks whether the extract directory for path has been
 * extracted, then finishes the download for its MaterialDownloadCallback owner. On success it
 * saves the record in the background, reports the elapsed time, posts a MaterialKey on EventBus
 * and gives the manager's current listener progress 100 and then completion; otherwise it sends a
 * new DownloadInfo error through the owner's onError.
 */
package quanodor;

import bolts.Continuation;
import bolts.Task;

import com.okdownload.DownloadInfo;
import kotlin.Unit;

final class VerifyFileContinuation<TTaskResult, TContinuationResult> implements Continuation<Unit, Unit> {

    final MaterialDownloadCallback owner;
    final String path;

    VerifyFileContinuation(MaterialDownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public Unit then(Task<Unit> task) {
        this.verifyFile(task);
        return Unit.INSTANCE;
    }

    public final void verifyFile(Task<Unit> task) {
        String absolutePath = ArchiveExtractor.INSTANCE.getExtractDir(this.path).getAbsolutePath();
        ArchiveExtractor archiveExtractor = ArchiveExtractor.INSTANCE;
        if (archiveExtractor.isExtracted(absolutePath)) {
            // The record is saved off the calling thread, and the steps below do not wait for it.
            Task.callInBackground(new ExtractTask(this));
            long endTime = System.currentTimeMillis();
            long duration = endTime - this.owner.getStartTime();
            EventReporter4.reportTimedEvent(this.owner.context, this.owner.item.getVersionCode(), this.owner.item.getPackageName(), duration, StringDecryptor.decrypt(""), this.owner.source, String.valueOf(this.owner.item.getRating()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new MaterialKey(this.owner.item.getVersionCode(), this.owner.item.getStatus(), this.owner.item.getPackageName(), this.path));
            DownloadListener2 cb = this.owner.owner.getCallback();
            if (cb != null) {
                cb.onProgress(100);
            }
            DownloadListener2 cb2 = this.owner.owner.getCallback();
            if (cb2 != null) {
                cb2.onComplete(this.path);
            }
        } else {
            DownloadInfo error = new DownloadInfo();
            error.a = -4;
            this.owner.onError(error);
        }
    }
}
