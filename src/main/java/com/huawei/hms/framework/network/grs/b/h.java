/*
 * Makes sure concurrent callers asking with the same parameter key share one Future, which runs a
 * RequestDispatcher query on a cached thread pool. No query is started when the static d cache
 * holds a still-valid entry for the key. The synchronous a(GrsBaseInfo, Context, String) blocks on
 * the Future, and the four-argument overload runs it on the same pool and reports to a b_2
 * callback. The ResponseCache set through a(ResponseCache) is read when each task runs and handed
 * to its dispatcher. a(String) drops a key's task so the next call starts a fresh query.
 */
package com.huawei.hms.framework.network.grs.b;

import android.content.Context;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.cache.ResponseCache;
import com.huawei.hms.framework.network.grs.b.b.b;
import com.huawei.hms.framework.network.grs.b_2;
import com.huawei.hms.framework.network.grs.task.RequestDispatcher;
import com.huawei.hms.framework.network.grs.task.ServerResponse;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import static quanodor.StringDecryptor.decrypt;

public class h {

    /**
     * Pool shared by the query tasks and the async wrappers; each dispatcher also receives it for
     * its own work.
     */
    private ExecutorService a;

    private ResponseCache d_3;

    /**
     * Tasks keyed by parameter key; an entry stays until a(String) removes it, even after its
     * Future completes.
     */
    private Map<String, b> b;

    /**
     * Lock that makes check-task, check-cache and submit one step, so two callers with one key
     * can't start two queries.
     */
    private final Object c = new Object();

    public h() {
        a = ExecutorsUtils.newCachedThreadPool(decrypt(""));
        b = new ConcurrentHashMap<String, b>(16);
    }

    public ServerResponse a(final GrsBaseInfo grsBaseInfo, final Context context, final String servicePara) {
        Logger.d(decrypt(""), decrypt("") +servicePara);
        String key = grsBaseInfo.getGrsParasKey(false, true, context);
        Future<ServerResponse> future;
        synchronized (c) {
            com.huawei.hms.framework.network.grs.c.d.a cachedEntry = com.huawei.hms.framework.network.grs.c.d.a(key);
            b task = this.b.get(key);
            // An existing task is reused only when its b() reports true; otherwise control falls
            // through to the cache check.
            if (task != null && task.b()) {
                future = task.a();
            } else if (cachedEntry != null && cachedEntry.a()) {
                // a still-valid cache entry exists
                return null;
            } else {
                Logger.d(decrypt(""), decrypt(""));
                future = a.submit(new Callable<ServerResponse>() {
                    @Override
                    public ServerResponse call() {
                        RequestDispatcher dispatch = new RequestDispatcher(grsBaseInfo, context, d_3);
                        return dispatch.query(a, servicePara);
                    }
                });
                // Registered while still holding the lock, so a concurrent caller with the same
                // key finds this task instead of submitting another.
                this.b.put(key, new b(future));
            }
        }

        // The wait happens outside the lock, so callers with other keys are not blocked behind
        // this query.
        try {
            return future.get();
        } catch (CancellationException e){
            Logger.w(decrypt(""), decrypt(""), e);
        } catch (ExecutionException e){
            Logger.w(decrypt(""), decrypt(""), e);
        } catch (InterruptedException e){
            Logger.w(decrypt(""), decrypt(""), e);
        }

        // Null here covers cancellation, failure and interruption, and the valid-cache path also
        // returns null, so callers cannot tell these apart.
        return null;
    }

    public void a(final GrsBaseInfo grsBaseInfo, final Context context, final b_2 cb, final String servicePara) {
        // Both the wait and the callback run on a pool thread, so the caller returns at once.
        a.submit(new Runnable() {
            @Override
            public void run() {
                ServerResponse res = a(grsBaseInfo, context, servicePara);
                a(res, cb);
            }
        });
    }

    /**
     * A null response goes to cb.a() and any other goes to cb.a(res); a null cb makes this a
     * no-op.
     */
    private void a(ServerResponse res, b_2 cb) {
        if (cb != null) {
            if (res == null) {
                Logger.v(decrypt(""), decrypt(""));
                cb.a();
            } else {
                Logger.v(decrypt(""), decrypt(""));
                cb.a(res);
            }
        }
    }

    public void a(ResponseCache responseCache) {
        this.d_3 = responseCache;
    }

    /**
     * Removal takes the same lock, so it cannot interleave with another caller's lookup and submit
     * for that key.
     */
    public void a(String grsParasKey) {
        synchronized (c) {
            b.remove(grsParasKey);
        }
    }
}
