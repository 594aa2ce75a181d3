/*
 * Base class for a task that runs doWork on a background thread, may schedule a timeout on the
 * main thread, and finishes through onResult. Subclasses call postDelayed to arm the timeout and
 * either call or override onResult. The base onResult removes every pending post on the handler
 * and then runs the completion callback.
 */
package com.startapp.sdk.adsbase.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.common.ResultCallback;
import com.startapp.common.ThreadManager;
import com.startapp.sdk.adsbase.infoevents.InfoEventListener;

/**
 * 处理有条件的超时任务
 */
public abstract class TimedTask implements ResultCallback {
    private Runnable completionCallback;
    private Handler handler;
    /**
     * 上下文
     */
    protected final Context context;
    /**
     * 信息事件监听器
     */
    protected InfoEventListener infoEvent;

    /**
     * 构造器
     *
     * @param context            上下文
     * @param completionCallback 完成的任务
     * @param infoEvent          信息事件监听器
     */
    public TimedTask(Context context, Runnable completionCallback, InfoEventListener infoEvent) {
        this.context = context;
        this.completionCallback = completionCallback;
        this.infoEvent = infoEvent;
        // The handler uses the main looper, so timeout runnables run on the main thread whichever
        // thread created the task.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行任务
     */
    public final void execute() {
        // doWork runs through ThreadManager at default priority, and execute returns at once.
        ThreadManager.execute(ThreadManager.Priority.DEFAULT, new Runnable() {
            @Override
            public final void run() {
                TimedTask.this.doWork();
            }
        });
    }

    /**
     * 设置超时
     *
     * @param runnable    任务
     * @param delayMillis 超时延迟
     */
    protected final void postDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 任务完成时触发, 通知完成任务
     * @param result 任务结果
     */
    @Override
    public void onResult(Object result) {
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending runnable posted through this handler, so the
            // timeout cannot fire after a result has been delivered.
            handler.removeCallbacksAndMessages(null);
        }
        // Runs on whichever thread delivered the result, either the timeout's main thread or the
        // caller's thread.
        this.completionCallback.run();
    }

    /**
     * 做任务
     */
    protected abstract void doWork();
}
