/*
 * Runs submitted tasks one at a time, in submission order, on top of another Executor that may run
 * tasks in parallel. Tasks wait in a queue, and each is wrapped so that when it finishes it hands
 * the next queued task to the underlying executor.
 */
package com.startapp.sdk.adsbase.util;

import android.os.Build;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    /**
     * The wrapped task handed to the executor most recently; null means nothing is running, so the
     * next execute() must start the chain.
     */
    private Runnable active;
    private final Queue<Runnable> tasks;
    private final Executor executor;

    public SerialExecutor(Executor executor) {
        // ArrayDeque exists only from API 9, so older devices fall back to LinkedList.
        if (Build.VERSION.SDK_INT >= 9) {
            this.tasks = new ArrayDeque<>();
        } else {
            this.tasks = new LinkedList<>();
        }
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(final Runnable runnable) {
        final SerialExecutor serialExecutor = this;
        this.tasks.offer(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
            }
        });
        if (this.active == null) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        Runnable poll = this.tasks.poll();
        this.active = poll;
        if (poll != null) {
            this.executor.execute(this.active);
        }
    }
}
