/*
 * Contract for checking the main thread and posting work to main or background threads.
 */
package quanodor;

public abstract class TaskExecutor2 {
    public abstract boolean isMainThread();

    public abstract void runOnMainThread(Runnable r);

    public abstract void runInBackground(Runnable r);
}
