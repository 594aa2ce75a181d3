/*
 * A process-wide loader that asks AppBroadcastHelper for a fetch result and gives the cloud item
 * list, wrapped as TaskInfo objects, to the caller's callback on the UI thread. A volatile loading
 * flag is set under the instance lock and cleared only after the callback runs, so one request
 * runs at a time.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import defPackage.AppBroadcastHelper;
import defPackage.ApkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ResourceLoaderImpl implements ResourceLoader {
    private volatile boolean loading;

    private static ResourceLoaderImpl instance;

    public static ResourceLoaderImpl getInstance() {
        // Every call takes the class lock, so the inner check only repeats the outer one.
        synchronized (ResourceLoaderImpl.class) {
            if (instance == null) {
                synchronized (ResourceLoaderImpl.class) {
                    if (instance == null) {
                        instance = new ResourceLoaderImpl();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public synchronized void load(final Context context, final String reason, final Callback2 callback2) {
        // A call made while a request is in flight returns without ever invoking its callback.
        if (loading) {
            return;
        }
        loading = true;
        AppBroadcastHelper.listenForResult(context, new AppBroadcastHelper.ResultCallback() {
            @Override
            public void onResult(FetchResult fetchResult) {
                if (fetchResult != null) {
                    // Items are read and wrapped on the thread that delivers the result, before
                    // the switch to the UI thread.
                    List<ApkItem> items = AppBroadcastHelper.getCloudItems(context);
                    final List<TaskInfo> list_tmp = new ArrayList<TaskInfo>();
                    for (ApkItem s : items) {
                        list_tmp.add(new TaskInfo(s));
                    }
                    Task.call(new Callable<Object>() {

                        @Override
                        public Object call() throws Exception {
                            finish();
                            return null;
                        }

                        public Void finish() {
                            int code = fetchResult.code;
                            // Success means code 0, but the list is passed for any code.
                            callback2.onResult(code == 0, code, list_tmp);
                            // The flag is cleared only after the callback, so a load started from
                            // inside the callback is ignored.
                            loading = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // A missing result is reported as an event carrying the reason. The callback
                    // then fails with code -1 and null data.
                    StatsReporter2.reportEvent(67297653, BundleFactory2.createBundle(reason, -1, 0, 0, false, 0), true);
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            finish();
                            return null;
                        }

                        public Void finish() throws Exception {
                            callback2.onResult(false, -1, null);
                            loading = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }
}
