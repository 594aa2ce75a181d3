/*
 * Obtains an IdentityInfo holding an advertising id, a detail string and a limit-tracking flag.
 * fetchAsync runs one lookup on its own single-thread executor: it first calls a class and methods
 * found by reflection, then falls back to fetchFromService, which binds a service and queries it
 * through AdvertisingServiceProxy. Concurrent callers share the pending Future under lock, and
 * when the task ends it clears that Future and stores its result in cachedInfo. getInfo returns
 * the cached value, or waits up to one second for a fetch and turns every failure into an error
 * IdentityInfo.
 */
package com.startapp.common.identity;

import android.content.Context;
import android.content.Intent;

import com.startapp.common.util.DeviceUtils;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import quanodor.StringDecryptor;

/**
 * Retrieves identity info, first through reflection and then through a bound service,
 * and caches the result.
 *
 */
public final class AdvertisingInfoFetcher {

    // Members
    protected final Object lock;
    protected final Context context;
    /**
     * Non-null only while a fetch task is running; it is read and written under lock.
     */
    protected volatile Future<IdentityInfo> pendingFuture;
    /**
     * Written by the worker thread and read without locking in getInfo, so volatile makes the
     * write visible. Once set it is never cleared, even when it holds an error result, so later
     * getInfo calls skip fetching.
     */
    protected volatile IdentityInfo cachedInfo;

    public AdvertisingInfoFetcher(Context context) {
        this.lock = new Object();
        // Keeping the application context means the fetcher does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the running fetch if there is one, so simultaneous callers share one Future and one
     * executor. A call after the task has finished starts a new fetch, even if cachedInfo is
     * already set.
     */
    public final Future<IdentityInfo> fetchAsync() {
        synchronized (this.lock) {
            if (null != this.pendingFuture) {
                return this.pendingFuture;
            }
            // Each fetch gets a new executor, and the task shuts that executor down itself when it
            // finishes.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<IdentityInfo> newFuture = executor.submit(new Callable<IdentityInfo>() {
                @Override
                public final IdentityInfo call

                        () {
                    IdentityInfo ret;
                    try {
                        // First try through reflection
                        Context context1 = context;
                        Class<?> idlClass = Class.forName(StringDecryptor.decrypt(""));
                        Method getAdvertisingInfoMethod = idlClass.getMethod(StringDecryptor.decrypt(""), Context.class);
                        Object adInfo = getAdvertisingInfoMethod.invoke(null, context1);
                        Method getIdMethod = adInfo.getClass().getMethod(StringDecryptor.decrypt(""));
                        String id = (String) getIdMethod.invoke(adInfo);
                        // A null or empty id counts as a failure and sends control to the service
                        // fallback.
                        if (null == id || id.length() <= 0) {
                            throw new Exception(StringDecryptor.decrypt(""));
                        }
                        Method isLimitAdTrackingEnabledMethod = adInfo.getClass().getMethod(StringDecryptor.decrypt(""));
                        Boolean retrievedDoNotTrack = (Boolean) isLimitAdTrackingEnabledMethod.invoke(adInfo);
                        // Boolean.TRUE.equals treats a null flag as false.
                        ret = new IdentityInfo(id, StringDecryptor.decrypt(""), Boolean.TRUE.equals(retrievedDoNotTrack));
                    } catch (Throwable t1) {
                        try {
                            // Then fall back to binding the service directly
                            ret = AdvertisingInfoFetcher.fetchFromService(context);
                        } catch (Throwable t2) {
                            // When both paths fail, the result carries both throwables, with the
                            // reflection error first.
                            ret = new IdentityInfo(t1, t2);
                        }
                    }
                    // Clearing the Future under the lock makes a later fetchAsync start a new task
                    // instead of returning this finished one.
                    synchronized (lock) {
                        pendingFuture = null;
                    }
                    executor.shutdown();
                    cachedInfo = ret;
                    return ret;
                }
            });
            this.pendingFuture = newFuture;
            return newFuture;
        }
    }

    public final IdentityInfo getInfo() {
        IdentityInfo info = this.cachedInfo;
        if (null == info) {
            try {
                // Waits at most one second. On a timeout the fetch keeps running and may still
                // fill cachedInfo later.
                info = this.fetchAsync().get(1, TimeUnit.SECONDS);
                if (null == info) {
                    throw new Exception(StringDecryptor.decrypt(""));
                }
            } catch (TimeoutException te) {
                info =
                        new IdentityInfo(new TimeoutException(StringDecryptor.decrypt("")));
            } catch (Throwable t) {
                // Any other failure, such as an interrupt or an exception from the task, also
                // becomes an error IdentityInfo. Error results built here in getInfo are not
                // stored in cachedInfo.
                info = new IdentityInfo(t);
            }
        }

        return info;
    }

    /**
     * Blocks the calling thread until the service connects, because BinderWaiter.takeBinder waits
     * for the binder.
     */
    public static IdentityInfo fetchFromService(Context context) throws Exception {
        BinderWaiter bw = null;
        try {
            // Make sure we have expected package
            context.getPackageManager().getPackageInfo(StringDecryptor.decrypt(""), 0);
            // Make sure we can interact with it
            Intent i = new Intent(StringDecryptor.decrypt(""));
            i.setPackage(StringDecryptor.decrypt(""));
            bw = new BinderWaiter();
            // A false result means no connection will arrive, so throwing here avoids waiting
            // forever in takeBinder.
            if (!context.bindService(i, bw, Context.BIND_AUTO_CREATE)) {
                throw new Exception(StringDecryptor.decrypt(""));
            }
            AdvertisingServiceProxy ass = new AdvertisingServiceProxy(bw.takeBinder());
            return new IdentityInfo(ass.getAdvertisingId(), StringDecryptor.decrypt(""), ass.isLimitAdTrackingEnabled());
        } finally {
            // Runs on every exit, including failures after a successful bind; bw is still null if
            // the failure came before it was created.
            DeviceUtils.unbindQuietly(context, bw);
        }
    }
}
