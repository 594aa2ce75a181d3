// Stand-in for a StartApp SDK internal: runs scheduled jobs after their delay, in this process, on the main looper.
package com.startapp.common.jobrunner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.startapp.common.jobrunner.interfaces.RunnerJob;
import com.startapp.common.jobrunner.interfaces.RunnerJobFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobRunner {
    private static final List<RunnerJobFactory> factories = new CopyOnWriteArrayList<>();
    private static final SparseArray<Runnable> pending = new SparseArray<>();
    private static Handler handler;
    private static Context context;

    public static synchronized void init(Context appContext) {
        if (context == null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void addJobFactory(RunnerJobFactory factory) {
        factories.add(factory);
    }

    public static synchronized void cancel(int id) {
        Runnable runnable = pending.get(id);
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
        pending.remove(id);
    }

    public static synchronized boolean schedule(final RunnerRequest request) {
        if (handler == null) {
            return false;
        }
        cancel(request.getId());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (JobRunner.class) {
                    pending.remove(request.getId());
                }
                for (RunnerJobFactory factory : factories) {
                    RunnerJob job = factory.createJob(request.getId());
                    if (job != null) {
                        job.run(context);
                        return;
                    }
                }
            }
        };
        pending.put(request.getId(), runnable);
        return handler.postDelayed(runnable, Math.max(0L, request.getDelay()));
    }
}
