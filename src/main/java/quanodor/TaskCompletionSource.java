/*
 * Producer side of a Task. It owns one TaskImpl, hands it out through getTask, and completes it
 * with a result or an exception. An optional CancellableTask can cancel that task through a
 * listener.
 */
package quanodor;

public class TaskCompletionSource<TResult> {

    /**
     * 允许为这个TaskCompletionSource传入一个CancellableTask实例，
     * 用于在取消时接收回调，以取消关联的Task。
     */
    public TaskCompletionSource(CancellableTask cancellable) {
        // The task field is initialized before this constructor body runs, so the runnable always
        // sees it. A null cancellable throws a NullPointerException here.
        cancellable.addListener(new Runnable() {
            @Override
            public void run() {
                task.cancel();
            }
        });
    }

    public TaskCompletionSource() {
    }

    private final TaskImpl<TResult> task = new TaskImpl<TResult>();

    /**
     * 获取这个TaskCompletionSource所关联的Task。
     */
    public Task<TResult> getTask() {
        return task;
    }

    /**
     * 设置任务执行出现异常，失败。
     */
    public void setException(Exception e) {
        task.setException(e);
    }

    /**
     * 设置任务执行成功，并给出结果。
     */
    public void setResult(TResult result) {
        task.setResult(result);
    }
}
