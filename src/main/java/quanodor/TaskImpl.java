/*
 * Holds the one-time outcome of an asynchronous operation, a result, an exception or a cancel,
 * with all state guarded by a single lock. The first of setResult, setException or cancel wins and
 * later calls are ignored. Each completion then notifies the listeners registered up to that
 * moment. A listener added after completion is called at once on the thread that adds it.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The Task that a TaskCompletionSource completes. */
final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A task that failed or was canceled is complete but not successful.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            // A failed task rethrows its exception wrapped in a RuntimeException; a canceled task
            // returns null.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        boolean done;
        synchronized (lock) {
            done = complete;
            if (!done) {
                listeners.add(listener);
            }
        }
        // The listener is called outside the lock, so a slow listener does not block other threads
        // that query this task.
        if (done) {
            listener.onComplete(this);
        }
        return this;
    }

    void setResult(TResult value) {
        synchronized (lock) {
            // Only the first completion counts; a result arriving after an exception or cancel is
            // dropped.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        notifyListeners();
    }

    void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
    }

    void cancel() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        List<OnCompleteListener<TResult>> copy;
        synchronized (lock) {
            // The listeners are copied and cleared under the lock and called outside it. Each
            // pending listener therefore runs once, and one added meanwhile sees complete set and
            // runs itself.
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : copy) {
            listener.onComplete(this);
        }
    }
}
