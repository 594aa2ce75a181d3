/*
 * Adapts an OnFailureListener to the completion callback. Only a task that finished neither
 * successfully nor by cancellation reaches the listener, which runs on the supplied executor with
 * the task's exception.
 */
package quanodor;

import java.util.concurrent.Executor;

public final class FailureListenerWrapper<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private OnFailureListener failureListener;
    private Executor executor;

    FailureListenerWrapper(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Success and cancellation are both ignored, so a cancelled task never reports a failure.
        if (task.isSuccessful() || task.isCanceled()) return;
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The lock serializes listener calls when the executor runs runnables on several
                // threads. The null check keeps a missing listener from throwing.
                synchronized (FailureListenerWrapper.this.lock) {
                    if (FailureListenerWrapper.this.failureListener != null)
                        FailureListenerWrapper.this.failureListener.onFailure(task.getException());
                }
            }
        });
    }
}
