/*
 * Uploads a list of local files in parallel, one file at a time per HandlerThread worker, and
 * afterwards may post a summary to a fallback url. start3 checks that each path is non-empty and
 * names an existing regular file of positive length, then queues the indexes. startWorkers then
 * starts up to threadCount UploadWorker handlers that pull indexes from pendingIndexes. A
 * background task waits on a CountDownLatch that each worker counts down when it stops. finish
 * then quits the threads and reports cancellation, failure or success through Listener2, and
 * success may first pass through the fallback post. The lists and flags are shared with
 * UploadWorker and UploadCallback, which lock this object when they change the index lists.
 */
package quanodor;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiUploader {
    private final static String logTag = StringDecryptor.decrypt("");
    final List<String> paths = new ArrayList<>();

    public interface DataSource2 {
        String getBaseUrl();
        MediaType getMediaType(int path_index);
        void fillExtraParams(boolean all_finished, Map<String, String> params);
        void fillRequestParams(int path_index, Map<String, String> params) throws Exception;
        String getFallbackUrl();
    }
    public interface Listener2 {
        void onItemDone(int path_index);
        void onItemFailed(int path_index, int error_code, String error_message);
        void onFailure(int error_code, String error_message);
        void onFinished();
    }

    final DataSource2 dataSource;
    final Listener2 listener;
    final int retryLimit;
    private final int threadCount;
    final boolean stopOnError;
    /**
     * Bytes uploaded per path index; UploadCallback adds to it, and a retry resets the item to
     * zero.
     */
    long[] progress;
    volatile boolean cancelled = false;
    private volatile boolean failed = false;
    /**
     * Indexes still to upload, sorted in descending order so that workers, which remove from the
     * end, take the lowest index first.
     */
    final List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Set when stopOnError ends the batch; other workers then count down and stop on their next
     * message.
     */
    volatile boolean finished;
    final List<Integer> failedIndexes = new ArrayList<>();
    private volatile boolean ready = false;
    /**
     * Code and message of the last failing item, which finish passes to the listener.
     */
    volatile int errorCode = 1;
    volatile String errorMessage = "";
    /**
     * Holds one count per worker; finish waits until every worker has counted down, or until
     * cancel drains it.
     */
    CountDownLatch latch = null;
    /**
     * Id of the fallback post; once it is positive, upload() does nothing more.
     */
    private long requestId;
    /**
     * Current upload request per worker slot, kept so cancel can abort each one.
     */
    long[] requestIds;
    private HandlerThread[] threads;
    private Handler[] handlers;

    public MultiUploader(List<String> _paths, DataSource2 data_source, Listener2 listener2, int thread_count, int retry_limit, boolean stop_on_error) {
        paths.addAll(_paths);
        dataSource = data_source;
        listener = listener2;
        // Clamped to 1..10 threads and 0..2 retries; for example, a thread_count of 0 becomes 1,
        // 25 becomes 10, and a retry_limit of 5 becomes 2.
        threadCount = thread_count < 1 ? 1 : (thread_count > 10 ? 10 : thread_count);
        retryLimit = retry_limit < 0 ? 0 : (retry_limit > 2 ? 2 : retry_limit);
        stopOnError = stop_on_error;
        progress = new long[paths.size()];
    }

    /**
     * A bad path stops the loop with -998, but indexes already added stay in pendingIndexes.
     */
    public boolean start3() {
        ready = false;
        if (0 == paths.size()) {
            notifyError(-998, StringDecryptor.decrypt(""), listener);
            return false;
        }
        for (int i = 0; i < paths.size(); ++i) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path)) {
                notifyError(-998, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt(""), listener);
                return false;
            }
            File f = new File(path);
            if (!f.exists() || !f.isFile()) {
                notifyError(-998, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt(""), listener);
                return false;
            }
            long f_size = f.length();
            if (f_size <= 0) {
                notifyError(-998, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + f_size, listener);
                return false;
            }
            f_size = f.length();
            pendingIndexes.add(i);
        }
        ready = true;
        return startWorkers();
    }

    /**
     * Shared by start3 and retry; both rely on pendingIndexes holding the items to run.
     */
    private boolean startWorkers() {
        if (0 == pendingIndexes.size()) {
            notifyError(-998, StringDecryptor.decrypt(""), listener);
            ready = false;
            return false;
        }
        // For example, [0, 1, 2] becomes [2, 1, 0], so removal from the end yields 0 first.
        Collections.sort(pendingIndexes, (a, b) -> -a.compareTo(b));
        synchronized (MultiUploader.this) {
            // -997 is dropped by notifyError, so this returns false without any callback.
            if (cancelled || failed) {
                notifyError(-997, StringDecryptor.decrypt(""), listener);
                return false;
            }
        }
        final MultiUploader self = MultiUploader.this;
        // For example, a threadCount of 4 with 2 pending items starts 2 workers and a latch of 2.
        final int count = Math.min(self.threadCount, self.pendingIndexes.size());
        latch = new CountDownLatch(count);
        // Makes finish's teardown and reporting run once for this batch.
        final AtomicBoolean runtime = new AtomicBoolean(false);
        // Runs on the background executor and blocks on the latch created above until every worker
        // has stopped.
        Task.call(() -> self.finish(runtime, count), Task.BACKGROUND_EXECUTOR);
        requestIds = new long[count];
        // Per-slot arrays shared by all workers: the item each slot holds and how often it has
        // retried that item.
        int[] retry_counter = new int[count];
        int[] retry_indexes = new int[count];
        this.threads = new HandlerThread[count];
        this.handlers = new Handler[count];
        for (int i = 0; i < count; i++) {
            threads[i] = new HandlerThread(StringDecryptor.decrypt("") + i);
            threads[i].start();
            handlers[i] = new UploadWorker(self, threads[i].getLooper(), i, retry_indexes, retry_counter);
        }
        for (int i = 0; i < count; i++) {
            // Message 1 makes each worker take its first pending index.
            handlers[i].sendMessage(handlers[i].obtainMessage(1));
        }
        return true;
    }

    /**
     * An interrupted wait is ignored, so teardown still proceeds.
     */
    private Void finish(AtomicBoolean runtime, int count) throws Exception {
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
        synchronized (runtime) {
            if (runtime.get()) {
                return null;
            }
            runtime.set(true);
        }
        if (null != threads && null != handlers) {
            for (int i = 0; i < count; i++) {
                threads[i].quitSafely();
                threads[i] = null;
                handlers[i] = null;
            }
            threads = null;
            handlers = null;
        }
        // Cancellation reports -997, which notifyError drops, then posts the fallback summary with
        // no listener.
        if (cancelled) {
            notifyError(-997, StringDecryptor.decrypt(""), listener);
            final String fallbackUrl = dataSource.getFallbackUrl();
            if (!TextUtils.isEmpty(fallbackUrl)) {
                upload(fallbackUrl, false, null);
            }
        } else if (failedIndexes.size() > 0) {//上传失败
            notifyError(errorCode, errorMessage, listener);
        } else {
            // Every item succeeded: with a fallback url, the listener hears onFinished or
            // onFailure only after the post; without one, onFinished is posted to the UI thread.
            final String fallbackUrl = dataSource.getFallbackUrl();
            if (!TextUtils.isEmpty(fallbackUrl)) {
                upload(fallbackUrl, true, listener);
            } else {
                notifyComplete(listener);
            }
        }
        return null;
    }

    /**
     * Has no effect once the fallback post has succeeded. Otherwise it aborts the running uploads,
     * drains the latch so finish runs, and may post the fallback; the second upload() call that
     * finish makes returns early once requestId is positive.
     */
    public void cancel() {
        if (failed) {
            return;
        }
        ready = false;
        cancelled = true;
        if (null != requestIds) {
            for (final long id : requestIds) {
                NetRequests.cancelRequest(id);
            }
        }
        if (null != latch) {
            while (latch.getCount() > 0) {
                latch.countDown();
            }
        }
        if (null != dataSource) {
            String fallbackUrl = dataSource.getFallbackUrl();
            if (!TextUtils.isEmpty(fallbackUrl)) {
                upload(fallbackUrl, false, null);
            }
        }
    }

    public boolean isReady() {
        return ready && !failed;
    }

    /**
     * Needs a successful start3 and no completed fallback post; it moves the failed indexes back
     * to pending and starts a fresh set of workers.
     */
    public boolean retry() {
        if (!ready || failed) {
            notifyError(-999, StringDecryptor.decrypt(""), listener);
            return false;
        }
        pendingIndexes.addAll(failedIndexes);
        failedIndexes.clear();
        finished = false;
        cancelled = false;
        return startWorkers();
    }

    /**
     * Synchronized so that cancel and finish cannot both start a post. It skips the post when
     * every index is still pending or failed, meaning nothing was uploaded.
     */
    private synchronized void upload(final String fallbackUrl, final boolean indexed, final Listener2 listener) {
        if (requestId > 0) {
            return;
        }
        if (paths.size() == pendingIndexes.size() + failedIndexes.size()) {
            return;
        }
        requestId = NetRequests.postJsonAsync(fallbackUrl, (params) -> fillParams(indexed, params), (result) -> parseResult(result), new NetRequests.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean ok) {
                // After a successful post, failed=true makes isReady false and blocks retry and
                // cancel.
                failed = true;
                ready = false;
                if (!cancelled && null != listener) {
                    listener.onFinished();
                }
            }

            @Override
            public void onFailure2(int error_code, String error_message) {
                ready = false;
                // A failed post after a full success leaves retry possible; after cancellation it
                // does not.
                if (!indexed) {
                    failed = true;
                }
                if (!cancelled && null != listener) {
                    listener.onFailure(error_code, error_message);
                }
            }
        });
    }

    /**
     * indexed is passed as the all_finished flag, and the data source's pairs are copied into the
     * JSON body.
     */
    private void fillParams(boolean indexed, JSONObject params) throws JSONException {
        Map<String, String> hashParams = new HashMap<>();
        dataSource.fillExtraParams(indexed, hashParams);
        for (Map.Entry<String, String> entry : hashParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Treats every response as success, so any completed post reaches onSuccess.
     */
    private static Boolean parseResult(Object result) throws JSONException {
        return true;
    }

    /**
     * Cancellation errors (-997) never reach the listener; all others are delivered on the UI
     * thread.
     */
    private void notifyError(final int error_code, final String error_message, final Listener2 listener) {
        if (-997 == error_code) {
            return;
        }
        Task.call(() -> dispatchError(listener, error_code, error_message), Task.UI_THREAD_EXECUTOR);
    }

    private static Void dispatchError(Listener2 listener, int error_code, String error_message) throws Exception {
        if (null != listener) {
            listener.onFailure(error_code, error_message);
        }
        return null;
    }

    private void notifyComplete(final Listener2 listener) {
        Task.call(() -> dispatchComplete(listener), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on the UI thread through notifyComplete.
     */
    private static Void dispatchComplete(Listener2 listener) throws Exception {
        listener.onFinished();
        return null;
    }
}
