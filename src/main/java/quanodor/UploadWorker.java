/*
 * A Handler on one HandlerThread per worker slot. Message 1 takes the next pending index, and
 * message 2 retries the index stored in workerItems. For each message it checks finished and
 * cancelled, asks the data source for request parameters, and starts an upload whose
 * UploadCallback posts the next message, so each slot handles one file at a time. When it stops
 * because the queue is empty, the batch is finished, the batch is cancelled or parameters failed,
 * it counts the latch down once so MultiUploader.finish can proceed.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;

class UploadWorker extends Handler {
    final MultiUploader uploader;
    final int workerIndex;
    /**
     * Arrays shared by all workers and indexed by workerIndex; each worker reads and writes only
     * its own slot.
     */
    final int[] workerItems;
    final int[] retryCounts;

    UploadWorker(MultiUploader multiUploader, Looper looper, int worker_index, int[] worker_items, int[] rety_counts) {
        super(looper);
        uploader = multiUploader;
        workerIndex = worker_index;
        workerItems = worker_items;
        retryCounts = rety_counts;
    }

    @Override
    public void handleMessage(Message msg) {
        //1 => take the next pending item
        //2 => retry the current item
        if (1 == msg.what || 2 == msg.what) {
            // Another worker stopped the batch, so this worker stops too and counts down once.
            if (uploader.finished) {
                uploader.latch.countDown();
                return;
            }
            int index = 0;
            synchronized (uploader) {
                if (1 == msg.what) {
                    if (0 == uploader.pendingIndexes.size()) {
                        uploader.latch.countDown();
                        return;
                    }
                    // Takes from the end; with the descending sort, that is the lowest remaining
                    // index.
                    index = uploader.pendingIndexes.remove(uploader.pendingIndexes.size() - 1);
                }
            }
            //fail
            if (2 == msg.what) {
                index = workerItems[workerIndex];
            }
            //检查是否取消任务
            synchronized (uploader) {
                // Checked after an index is taken; a cancelled item is not put back.
                if (uploader.cancelled) {
                    uploader.latch.countDown();
                    return;
                }
            }
            if (1 == msg.what) {
                // A new item resets its retry count, while a retry increments it and clears the
                // item's progress so the count starts again from zero.
                retryCounts[workerIndex] = 0;
                workerItems[workerIndex] = index;
            } else {
                retryCounts[workerIndex]++;
                uploader.progress[index] = 0;
            }
            HashMap<String, String> params = new HashMap<>();
            try {
                SystemClock.elapsedRealtimeNanos();
                uploader.dataSource.fillRequestParams(index, params);
            } catch (Exception e) {
                uploader.latch.countDown();
                synchronized (uploader) {
                    uploader.errorCode = -999;
                    uploader.errorMessage = e.getMessage();
                }
                return;
            }
            // Kept so cancel can abort this worker's running upload.
            uploader.requestIds[workerIndex] = NetRequests.uploadFile(uploader.dataSource.getBaseUrl(),
                    uploader.paths.get(index),
                    params,
                    uploader.dataSource.getMediaType(index), new UploadCallback(this));
        }
        // Passes the message to the base Handler after processing.
        super.handleMessage(msg);
    }
}
