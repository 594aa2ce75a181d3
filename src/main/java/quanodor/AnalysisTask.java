/*
 * Holds the single outcome of work finished elsewhere, a result or an exception, and hands it to
 * listeners. Listeners added before completion are queued until setResult or setException runs.
 * Listeners added afterwards get the stored outcome straight away. Every callback is posted to a
 * main-looper Handler, so it runs later on the main thread even when the caller is already on it.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an analysis that ends later: it succeeds with a result or fails with an exception, once; listeners
 * added before or after that run on the main thread.
 */
public class AnalysisTask<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized AnalysisTask<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (complete) {
            // A null result still counts as success, since only a non-null exception marks
            // failure; a success listener added after a failure is dropped without a call.
            if (exception == null) {
                T done = result;
                mainHandler.post(() -> listener.onSuccess(done));
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized AnalysisTask<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) {
                Exception failure = exception;
                mainHandler.post(() -> listener.onFailure(failure));
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized void setResult(T value) {
        // Whichever of setResult and setException is called first wins; any later call of either
        // is ignored.
        if (complete) {
            return;
        }
        complete = true;
        result = value;
        for (OnSuccessListener<T> listener : successListeners) {
            mainHandler.post(() -> listener.onSuccess(value));
        }
        successListeners.clear();
        // Failure listeners are dropped without a call, and both lists are emptied so that no
        // listener is kept after completion.
        failureListeners.clear();
    }

    public synchronized void setException(Exception e) {
        if (complete) {
            return;
        }
        complete = true;
        exception = e;
        for (OnFailureListener listener : failureListeners) {
            mainHandler.post(() -> listener.onFailure(e));
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
