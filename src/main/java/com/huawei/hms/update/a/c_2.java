/*
 * Wraps another implementation of a so that each download request runs on one shared background
 * thread and its callbacks reach the caller on the main thread. A request is queued on the
 * executor, where the delegate gets a callback wrapper that posts each result and progress call to
 * the main Looper. Cancelling is not queued and goes straight to the delegate on the calling
 * thread.
 */
package com.huawei.hms.update.a;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.update.a.a.a;
import com.huawei.hms.utils.Checker;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import quanodor.StringDecryptor;

public class c_2 implements a {
    
    /**
     * Static and single-threaded, so requests from every instance run one after another in
     * submission order.
     */
    private static final Executor a = Executors.newSingleThreadExecutor();
    
    private final a b;
    
    public c_2(a delegate) {
        // A null delegate is rejected at construction rather than on the first call.
        Checker.checkNonNull(delegate, StringDecryptor.decrypt(""));
        this.b = delegate;
    }
    
    // Delivers every callback on the main thread
    private static com.huawei.hms.update.a.a.b b(final com.huawei.hms.update.a.a.b callback) {
        return new com.huawei.hms.update.a.a.b() {
            @Override
            public void a(final int code, final com.huawei.hms.update.a.a.c_2 info) {
                // Posts go to the main Looper's queue, so the caller receives results in the order
                // they were sent.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(code, info);
                    }
                });
            }
            
            @Override
            public void a(final int code, final int downloaded, final int total, final File file) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(code, downloaded, total, file);
                    }
                });
            }
        };
    }
    
    @Override
    public void a() {
        // Runs at once, not behind a running task, so it can reach the delegate while a download
        // is in progress.
        b.a();
    }
    
    @Override
    public void a(final com.huawei.hms.update.a.a.b callback, final com.huawei.hms.update.a.a.c_2 checkResult) {
        c_2.a.execute(new Runnable() {
            @Override
            public void run() {
                // The callback is wrapped inside the task, so the delegate reports through the
                // main-thread wrapper.
                c_2.this.b.a(c_2.b(callback), checkResult);
            }
        });
    }
    
}
