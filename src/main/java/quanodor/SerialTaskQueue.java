/*
 * Runs JsonAsyncTasks strictly one at a time: enqueue sets the queue as the task's callback and
 * appends it, starting it at once when nothing is running. When a task finishes, onTaskDone clears
 * the running slot and starts the next pending one, so tasks run in the order they were enqueued.
 */
package quanodor;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskQueue implements JsonAsyncTask.TaskCallback {
    private final ArrayDeque<JsonAsyncTask> pending = new ArrayDeque<JsonAsyncTask>();
    private JsonAsyncTask running = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * A single worker thread, matching the queue's rule of at most one running task.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            1L,
            TimeUnit.SECONDS,
            workQueue);

    private void runNext() {
        // poll returns null on an empty deque, which leaves running null so the next enqueue
        // starts immediately.
        running = pending.poll();
        if (running != null) {
            running.runOn(executor);
        }
    }

    @Override
    public void onTaskDone(JsonAsyncTask task) {
        running = null;
        runNext();
    }

    public void enqueue(JsonAsyncTask task) {
        task.setCallback(this);
        pending.add(task);
        // When a task is running, the new one waits in the deque until onTaskDone.
        if (running == null) {
            runNext();
        }
    }
}
