/*
 * Callable that hands a ready topic list to the callback's onSuccess when run; loadTopics
 * schedules it on the UI thread executor to deliver cached topics without a network request.
 */
package quanodor;

import java.util.List;
import java.util.concurrent.Callable;

public final class TopicsCallback implements Callable<Void> {
    final NetRequests.ResultCallback callback;
    final List topics;

    TopicsCallback(NetRequests.ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.topics = list;
    }

    @Override
    public Void call() {
        return runCallback();
    }

    public Void runCallback() {
        this.callback.onSuccess(this.topics);
        return null;
    }
}
