/*
 * Debounces a callback on an Android Handler. Each scheduling call cancels any post still waiting
 * and posts resetRunnable again, so the callback runs once, after the delay that follows the
 * latest call. It runs on the thread whose Looper the Handler was built on.
 */
package quanodor;

import android.os.Handler;

public class DelayedTask<T> {
    private final T firstValue;
    private final T secondValue;
    private final long delayMillis;
    private final Runnable callback;
    private boolean pending = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have one.
     */
    private Handler handler = new Handler();
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (callback != null) {
                callback.run();
            }
        }
    };
    
    public DelayedTask(T firstVal, T secondVal, long delay, Runnable runnable) {
        this.firstValue = firstVal;
        this.secondValue = secondVal;
        this.delayMillis = delay;
        this.callback = runnable;
    }
    
    public void schedule() {
        scheduleAfter(this.delayMillis);
    }
    
    public void scheduleAfter(long delay) {
        // Removing the earlier post first keeps at most one post queued, so repeated calls restart
        // the wait instead of stacking callbacks.
        handler.removeCallbacks(resetRunnable);
        pending = true;
        handler.postDelayed(resetRunnable, delay);
    }
}
