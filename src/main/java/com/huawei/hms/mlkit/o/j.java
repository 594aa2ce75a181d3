/*
 * Runs tasks one at a time on small executors. Each instance owns a ThreadPoolExecutor with core
 * size 0, a maximum of 1 thread and a 60-second idle timeout, so tasks run in the order they are
 * submitted. a() and b() return two distinct shared instances.
 */
package com.huawei.hms.mlkit.o;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

/**
 * 任务执行器类
 */
public final class j {

    private static j e = new j();
    private static j d = new j();
    private static j b = new j();
    private static j c = new j();

    private ThreadPoolExecutor a;

    private j() {
        // Holds at most 5000 waiting tasks; a further execute() throws RejectedExecutionException,
        // which is logged, and the task is dropped.
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(5000);
        a = new ThreadPoolExecutor(0, 1,
                60000, TimeUnit.MILLISECONDS, blockingQueue);
    }

    public static j a() {
        return b;
    }

    public static j b() {
        return c;
    }

    public final void a(i task) {
        try {
            a.execute(new a(task));
        } catch (RejectedExecutionException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Catches Exception so that a failing task is logged instead of escaping into the worker; an
     * Error still propagates.
     */
    static final class a implements Runnable {
        private Runnable a;

        public a(Runnable runnable) {
            this.a = runnable;
        }

        @Override
        public final void run() {
            if (a != null) {
                try {
                    a.run();
                } catch (Exception ex) {
                    as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
    }
}
