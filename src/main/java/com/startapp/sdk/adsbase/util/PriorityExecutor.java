/*
 * Adapts ThreadManager to the standard Executor interface, handing every task to ThreadManager
 * with the priority fixed at construction.
 */
package com.startapp.sdk.adsbase.util;

import com.startapp.common.ThreadManager;

import java.util.concurrent.Executor;

public final class PriorityExecutor implements Executor {
    private final ThreadManager.Priority priority;

    public PriorityExecutor(ThreadManager.Priority priority) {
        this.priority = priority;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadManager.execute(this.priority, runnable);
    }
}
