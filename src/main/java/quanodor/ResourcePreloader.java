/*
 * Checks download records against files on disk and starts downloads for those that are missing or
 * whose checksum differs. A file is valid when it exists and CipherCodec.encode of it equals the
 * record's checksum. Valid records are broadcast at once, collected, and passed together to
 * CloudDatabase.markFilesDeleted. Null or empty input does nothing.
 */
package quanodor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cloud.library.storage.DownloadRecord;
import kotlin.jvm.internal.Intrinsics;

public final class ResourcePreloader {
    public static final ResourcePreloader INSTANCE = new ResourcePreloader();

    private ResourcePreloader() {
    }

    public static void preload(List<DownloadRecord> list, boolean recheckFile) {
        boolean valid;
        if (list != null && !list.isEmpty()) {
            ArrayList<DownloadRecord> arrayList = new ArrayList<>();
            for (DownloadRecord downloadRecord : list) {
                File file = downloadRecord.getFile();
                if (!file.exists()) {
                    valid = false;
                } else {
                    String encode = CipherCodec.encode(file);
                    valid = Intrinsics.areEqual(downloadRecord.checksum, encode);
                }
                if (!valid) {
                    DownloadRequest downloadRequest = new DownloadRequest(downloadRecord);
                    // With recheckFile, any task already registered under the same file name is
                    // set to state 16, has its record and target files deleted and is removed, all
                    // under taskLock, so the request below starts fresh.
                    if (recheckFile) {
                        DownloadManager2 manager = DownloadManager2.companion.getInstance();
                        // Cancels a running task for the same file and drops its files.
                        synchronized (DownloadManager2.taskLock) {
                            String key = downloadRequest.info.fileName;
                            DownloadTask2 existing = manager.tasks.get(key);
                            if (existing != null) {
                                if (existing.state.get() != 16) {
                                    existing.setState(16);
                                }
                                DownloadRequest request = existing.task;
                                File recordFile = request.info.getFile();
                                if (recordFile.exists()) {
                                    recordFile.delete();
                                }
                                if (request.targetFile.exists()) {
                                    request.targetFile.delete();
                                }
                                manager.tasks.remove(key);
                            }
                        }
                    }
                    DownloadManager2 manager = DownloadManager2.companion.getInstance();
                    DownloadListener3 listener = new PreloadCallback(downloadRecord);
                    String key = downloadRequest.info.fileName;
                    // If a task with this name is still registered, no second task starts and this
                    // record's callback is not attached.
                    if (manager.tasks.get(key) == null) {
                        DownloadTask2 task = new DownloadTask2(downloadRequest, listener);
                        manager.executor.execute((Runnable) task);
                        manager.tasks.put(key, task);
                    }
                } else {
                    arrayList.add(downloadRecord);
                    CloudBridge.broadcastStatus(downloadRecord.fileName);
                }
            }
            // Holds only the records that passed the check, not the ones sent for download.
            CloudDatabase.markFilesDeleted(arrayList);
        }
    }
}
