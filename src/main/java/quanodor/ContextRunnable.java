/*
 * A Runnable that holds its Context only weakly, so a queued task does not keep that Context
 * alive. It runs onContextAvailable only when the Context is still there and ContextChecker
 * accepts it.
 */
package quanodor;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class ContextRunnable implements Runnable {
    private final WeakReference<Context> contextRef;

    public ContextRunnable(Context c) {
        contextRef = new WeakReference<Context>(c);
    }

    @Override
    public final void run() {
        Context context = contextRef.get();
        // When the check fails, the task ends without calling the subclass.
        if (!ContextChecker.isValid(context)) {
            return;
        }
        onContextAvailable(context);
    }

    protected abstract void onContextAvailable(Context context);
}
