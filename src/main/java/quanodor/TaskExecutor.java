/*
 * Holds fixed executor instances, each running submitted tasks one at a time in submission order
 * on at most one thread. Tasks are wrapped so that an exception is logged, not passed up.
 */
package quanodor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private ThreadPoolExecutor executor;
    private static TaskExecutor primary = new TaskExecutor();
    private static TaskExecutor secondary = new TaskExecutor();
    private static TaskExecutor spare = new TaskExecutor();
    private static TaskExecutor defaultInstance = new TaskExecutor();

    private TaskExecutor() {
        int capacity = 5000;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(capacity);
        // With a core size of 0 and a maximum of 1, one worker is started on demand and exits
        // after 60 s idle. Up to 5000 tasks can wait in the queue.
        executor = new ThreadPoolExecutor(0, 1, 60000L, TimeUnit.MILLISECONDS, queue);
    }

    public static TaskExecutor getPrimary() {
        return primary;
    }

    public static TaskExecutor getSecondary() {
        return secondary;
    }

    public void execute(Task2 task) {
        try {
            executor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    // 处理异常
    private static class SafeRunnable implements Runnable {
        private Runnable task;

        public SafeRunnable(Runnable run) {
            this.task = run;
        }

        @Override
        public void run() {
            if (task != null) {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
    }
}
