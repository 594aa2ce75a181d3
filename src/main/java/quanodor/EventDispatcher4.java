/*
 * Queues reports and runs them one after another on a single background thread, calling report
 * with the application context. dispatch enqueues an event and asks drainQueue to start a drain.
 * The running flag skips submitting a new task while one is draining, and the drain loop empties
 * the whole queue.
 */
package quanodor;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import defPackage.EventTracker2;

public class EventDispatcher4 {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static LinkedBlockingQueue<BaseReport> queue = new LinkedBlockingQueue<>();

    private static volatile boolean running = false;

    public static void dispatch(Context context, BaseReport event) {
        if (context == null || event == null) {
            return;
        }
        // Without a listener the event is dropped, not queued.
        if (!EventTracker2.hasListener()) {
            return;
        }

        queue.offer(event);
        drainQueue(context.getApplicationContext());

    }

    private static void drainQueue(final Context context) {
        if (context == null) {
            return;
        }
        // If a drain is running, its loop picks up the newly queued event. Because running is set
        // only inside the task, two quick calls can both submit tasks, and the single-thread
        // executor runs them in order.
        if (running) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!EventTracker2.hasListener()){
                    return;
                }

                // An exception from report ends the loop. Events still queued wait until the next
                // dispatch starts another drain.
                try {
                    running = true;
                    while (!queue.isEmpty()) {
                        BaseReport event = queue.take();
                        event.report(appContext);
                    }
                } catch (Throwable e) {
                }
                running = false;
            }
        });
    }
}
