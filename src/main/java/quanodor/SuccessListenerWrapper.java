/*
 * Adapts an OnSuccessListener to the completion callback. Only a task that finished successfully
 * and was not cancelled reaches the listener, which runs on the supplied executor with the task's
 * result.
 */
package quanodor;

import java.util.concurrent.Executor;

public final class SuccessListenerWrapper<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private OnSuccessListener<TResult> successListener;
    private Executor executor;

    SuccessListenerWrapper(Executor executor, OnSuccessListener<TResult> successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // The cancellation check filters out any task that reports both success and cancellation.
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The lock serializes listener calls across executor threads, and the null check
                // keeps a missing listener from throwing.
                synchronized (SuccessListenerWrapper.this.lock) {
                    if (SuccessListenerWrapper.this.successListener != null)
                        SuccessListenerWrapper.this.successListener.onSuccess(task.getResult());
                }
            }
        });
    }
}
