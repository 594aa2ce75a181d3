/*
 * Runs CallbackTasks strictly one after another on a single-thread executor. enqueue registers the
 * queue as the task's callback and starts the task if nothing is running; when it reports
 * completion, onComplete starts the next queued one. The deque and current are unsynchronized and
 * onComplete arrives on the main thread, so enqueue must be called there too.
 */
package quanodor;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements CallbackTask.Callback2 {
    private final ArrayDeque<CallbackTask> queue = new ArrayDeque<>();
    private CallbackTask current = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    
    private void runNext() {
        this.current = this.queue.poll();
        CallbackTask task = this.current;
        if (task != null) {
            task.executeOn(executor);
        }
    }
    
    @Override
    public final void onComplete() {
        this.current = null;
        runNext();
    }

    public final void enqueue(CallbackTask task) {
        task.setCallback(this);
        this.queue.add(task);
        boolean shouldRunNow = this.current == null;
        if (shouldRunNow) {
            runNext();
        }
    }
}
