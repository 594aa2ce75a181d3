/*
 * Background job that sends one DataRequest with the session token and JSON params, then reports
 * back through LoadCallback. Partial results and errors are both posted to the UI thread with
 * Task.UI_THREAD_EXECUTOR, so the callback always runs on the main thread. onSuccess only checks
 * its argument and delivers nothing. A partial result with no item becomes onError(NO_DATA). An
 * item whose list is null produces no callback at all.
 */
package defPackage;

import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

import quanodor.BaseRequest;
import quanodor.ResourceInfo;
import quanodor.DataRequest;
import kotlin.jvm.internal.Intrinsics;
import quanodor.PageResult2;
import quanodor.ResultCode;
import quanodor.ResultTypes;
import quanodor.StringDecryptor;
import kotlin.Unit;

/**
 * All four fields are set once by the constructor and read when the background thread runs call().
 */
final class DataLoadTask implements Callable<Unit> {
    final DataRequest request;
    final String token;
    final String params;
    final LoadCallback callback;

    @Override
    public Unit call() {
        // Returns Unit so the job fits the Callable<Unit> that Task.callInBackground runs.
        runLoad();
        return Unit.INSTANCE;
    }

    public final void runLoad() {
        DataRequest dataRequest = request;
        String str = token;
        // A null token throws here, before any request is sent, so the callback is never told.
        Intrinsics.checkNotNull((Object) str, StringDecryptor.decrypt(""));
        dataRequest.request(str, params, (BaseRequest.RequestCallback<ResultTypes.ResultHolder>) new BaseRequest.RequestCallback<ResultTypes.ResultHolder>() {
            @Override
            public void onSuccess(ResultTypes.ResultHolder result) {
                // Success carries no data to the callback; only onPartialResult delivers items.
                Intrinsics.checkNotNullParameter(result, StringDecryptor.decrypt(""));
            }

            @Override
            public void onPartialResult(ResultTypes.ResultHolder result) {
                Intrinsics.checkNotNullParameter(result, StringDecryptor.decrypt(""));
                // Hops to the UI thread so LoadCallback is never invoked on the request's thread.
                Task.call((Callable) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        runOnMain();
                        return Unit.INSTANCE;
                    }

                    public final void runOnMain() {
                        // A result without an item is reported as NO_DATA.
                        if (result.getItem() == null) {
                            callback.onError(ResultCode.NO_DATA);
                            return;
                        }
                        PageResult2 pageResult = result.getItem();
                        if (pageResult == null) {
                            Intrinsics.throwNpe();
                        }
                        // A null item list skips the callback silently. An empty list is still
                        // passed to onLoaded.
                        if (pageResult.getItems() != null) {
                            LoadCallback loadCallback = callback;
                            PageResult2 pageResult2 = result.getItem();
                            if (pageResult2 == null) {
                                Intrinsics.throwNpe();
                            }
                            List<ResourceInfo> items = pageResult2.getItems();
                            if (items == null) {
                                Intrinsics.throwNpe();
                            }
                            loadCallback.onLoaded(items);
                        }
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }

            @Override
            public void onError(final ResultCode error) {
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                // Errors take the same UI-thread route as data.
                Task.call((Callable) new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        runOnMain();
                        return Unit.INSTANCE;
                    }

                    public final void runOnMain() {
                        callback.onError(error);
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    DataLoadTask(DataRequest request, String token, String params, LoadCallback callback) {
        this.request = request;
        this.token = token;
        this.params = params;
        this.callback = callback;
    }
}
