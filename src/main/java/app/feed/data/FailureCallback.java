/*
 * Bolts continuation that reports a failed task to the wrapped callback as onFailure2 with code
 * -991. A successful or null task produces no callback, and the continuation always returns null.
 */
package app.feed.data;

import bolts.Continuation;
import bolts.Task;

import quanodor.NetRequests;
import quanodor.StringDecryptor;

final class FailureCallback implements Continuation<Object, Void> {
    final NetRequests.ResultCallback callback;

    @Override
    public Void then(Task<Object> task) {
        return onTaskFailure(task);
    }

    public final Void onTaskFailure(Task<Object> task) {
        Exception error = null;
        if (task != null) {
            error = task.getError();
        }
        if (error != null) {
            this.callback.onFailure2(-991, StringDecryptor.decrypt(""));
        }
        return null;
    }

    FailureCallback(NetRequests.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }
}
