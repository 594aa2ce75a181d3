/*
 * Turns the network events of one file upload into messages for its UploadWorker. A finished item
 * asks for the next pending index. A failure asks for a retry until the retry limit is reached;
 * then the item is recorded as failed and the worker either moves on or the whole batch stops. It
 * reaches the shared MultiUploader state and per-slot arrays through the worker.
 */
package quanodor;

class UploadCallback implements NetRequests.UploadListener {
    final UploadWorker worker;

    UploadCallback(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onStart() {
    }

    /**
     * Adds each reported value into the current item's entry in progress.
     */
    @Override
    public void onProgress(long total, long uploaded) {
        int index = worker.workerItems[worker.workerIndex];
        worker.uploader.progress[index] += uploaded;
    }

    @Override
    public void onFailure3(int status_code, String message) {
        // After cancel no message is sent, because cancel has already drained the latch.
        if (worker.uploader.cancelled) {
            return;
        }
        // With a retryLimit of 2, the first and second failures retry (count 0→1, 1→2), and the
        // third marks the item as failed.
        if (worker.retryCounts[worker.workerIndex] >= worker.uploader.retryLimit) {
            synchronized (worker.uploader) {
                worker.uploader.failedIndexes.add(worker.workerItems[worker.workerIndex]);
                worker.uploader.errorCode = status_code;
                worker.uploader.errorMessage = message;
                if (worker.uploader.stopOnError) {
                    worker.uploader.finished = true;
                    // This worker stops taking items, and finished makes every other worker count
                    // down on its next message.
                    worker.uploader.latch.countDown();
                } else {
                    worker.sendMessage(worker.obtainMessage(1));// continue with the next pending item
                }
            }
            // Notifies the listener on the callback's thread, outside the lock.
            worker.uploader.listener.onItemFailed(worker.workerItems[worker.workerIndex], status_code, message);
        } else {
            worker.sendMessage(worker.obtainMessage(2));// retry the current item
        }
    }

    /**
     * Notifies the listener and asks the worker for its next pending item; nothing happens after
     * cancel.
     */
    @Override
    public void onComplete() {
        if (worker.uploader.cancelled) {
            return;
        }
        int index = worker.retryCounts[worker.workerIndex];
        worker.uploader.listener.onItemDone(index);
        worker.sendMessage(worker.obtainMessage(1));
    }
}
