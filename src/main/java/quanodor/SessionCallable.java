/*
 * Wraps an ImageTask for an executor: call() runs the task on the calling thread and returns its
 * context's session, or null if the task or the context is missing; exceptions propagate.
 */
package quanodor;

import java.util.concurrent.Callable;

public class SessionCallable implements Callable {

    ImageTask task;

    public SessionCallable(ImageTask task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        return loadSession();
    }

    public ImageSession loadSession() throws Exception {
        if (task != null) {
            task.execute();

            TaskContext context = task.getContext();
            if (context != null) {
                return context.getSession();
            }
        }
        return null;
    }

}
