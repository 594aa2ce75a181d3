/*
 * Entry points for running a Callable as a Task, either on the shared background pool or inline on
 * the calling thread. Both go through one shared TaskHelper.
 */
package quanodor;

import java.util.concurrent.Callable;

public class Tasks {

    /**
     * One static helper serves both entry points.
     */
    private static TaskHelper helper = new TaskHelper();

    /** 在后台线程异步执行一个任务并返回一个Task。 */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callExec) {
        return helper.submit(TaskExecutors.getBackgroundExecutor(), callExec);
    }

    /** 在调用线程同步执行一个任务，执行完成后再返回一个Task。 */
    public static <TResult> Task<TResult> callImmediate(Callable<TResult> callExec) {
        return helper.submit(TaskExecutors.getImmediateExecutor(), callExec);
    }
}
