/*
 * Download listener for one preload record: on success and on failure it saves the record through
 * CloudDatabase, and on success it also broadcasts the file name's status.
 */
package quanodor;

import org.cloud.library.storage.DownloadRecord;

public final class PreloadCallback implements DownloadListener3 {
    final DownloadRecord record;

    PreloadCallback(DownloadRecord downloadRecord) {
        this.record = downloadRecord;
    }

    @Override
    public final void onCompleted() {
        CloudDatabase.saveCloudFile(this.record);
        CloudBridge.broadcastStatus(this.record.fileName);
    }

    @Override
    public final void onFailed() {
        CloudDatabase.saveCloudFile(this.record);
    }
}
