/*
 * Minimal cancellation handle: it reports whether work is done and takes hooks to run on cancel;
 * TaskCompletionSource uses addListener to cancel its task.
 */
package quanodor;

public abstract class CancellableTask {

    public abstract boolean isDone();

    /**
     * 注册Runnable，在取消时调用，可用于添加任务取消的钩子。
     */
    public abstract CancellableTask addListener(Runnable listener);


}
