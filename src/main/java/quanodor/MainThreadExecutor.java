/*
 * Gives the process one shared object holding a Handler on the main Looper. A task runs at once
 * when the caller is already on the main thread; otherwise it is queued there.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行器
 */
public class MainThreadExecutor {
    private static volatile MainThreadExecutor sInstance;
    private Handler mMainHandler;
    
    private MainThreadExecutor() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Built on the first call; the volatile field and the second check under the class lock make
     * every caller get the same instance.
     */
    public static MainThreadExecutor getInstance() {
        if (sInstance == null) {
            synchronized (MainThreadExecutor.class) {
                if (sInstance == null) {
                    sInstance = new MainThreadExecutor();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * 在主线程执行Runnable
     * 如果当前已在主线程，直接执行；否则post到主线程
     * @param runnable 要执行的任务
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs before this method returns; a posted task runs later, in queue order.
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
