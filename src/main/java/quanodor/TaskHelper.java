/*
 * Runs a Callable on the given executor and reports its return value or thrown exception through
 * the Task of a TaskCompletionSource.
 */
package quanodor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs a Callable on an executor and completes a Task with its outcome. */
final class TaskHelper {
    <TResult> Task<TResult> submit(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // If the executor rejects the runnable, the task fails with that exception instead of
            // never completing.
            source.setException(e);
        }
        return source.getTask();
    }
}
