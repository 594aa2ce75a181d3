package quanodor;

import bolts.Continuation;
import bolts.Task;

/** Runs a ContextRunnable when the task it follows is done. */
public class ContextContinuation implements Continuation<Void, Void> {
    private final ContextRunnable action;

    public ContextContinuation(ContextRunnable action) {
        this.action = action;
    }

    @Override
    public Void then(Task<Void> task) {
        action.run();
        return null;
    }
}
