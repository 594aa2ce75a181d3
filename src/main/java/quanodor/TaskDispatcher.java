/*
 * Runs BaseRequest jobs on a cached thread pool and hands their outcomes back through a Handler.
 * execute gives the request its params, a ForwardingCallback wrapping the caller's callback, and a
 * ResponseParser, then submits an ExecuteTask. When the request reports, ForwardingCallback calls
 * notifyError, notifyFailure or notifySuccess. Those post an ErrorRunnable, FailureRunnable or
 * SuccessRunnable to the handler. The shared dispatcher is created lazily, so its Handler belongs
 * to the thread that first asks for it.
 */
package quanodor;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import quanodor.BaseRequest.RequestCallback;
import quanodor.BaseRequest.RequestParams;
import quanodor.BaseRequest.RequestResult;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDispatcher {

    public static final Companion companion = new Companion(null);
    /**
     * A second name for the same companion object.
     */
    public static final Companion Companion = companion;
    private static TaskDispatcher instance;

    private ThreadPoolExecutor executor;

    private Handler handler;

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Double-checked creation, locked on the TaskDispatcher class. The first thread to get
         * here fixes the Looper the Handler uses.
         */
        public final TaskDispatcher getInstance() {
            TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
            if (taskDispatcher == null) {
                synchronized (TaskDispatcher.class) {
                    if (TaskDispatcher.getInstance() == null) {
                        TaskDispatcher.instance = new TaskDispatcher(null);
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            TaskDispatcher taskDispatcher2 = TaskDispatcher.getInstance();
            if (taskDispatcher2 == null) {
                Intrinsics.throwNpe();
            }
            return taskDispatcher2;
        }
    }

    /** Forwards the request's results to the original callback on the handler's thread. */
    public static final class ForwardingCallback<P extends RequestResult> implements RequestCallback<P> {

        private RequestCallback<P> callback;

        /**
         * The dispatcher that posts each result. A null owner makes every callback a no-op.
         */
        private TaskDispatcher owner;

        public ForwardingCallback(TaskDispatcher owner, RequestCallback<P> callback) {
            Intrinsics.checkParameterIsNotNull(owner, StringDecryptor.decrypt(""));
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onError(ResultCode resultCode) {
            Intrinsics.checkParameterIsNotNull(resultCode, StringDecryptor.decrypt(""));
            TaskDispatcher taskDispatcher = this.owner;
            if (taskDispatcher == null) {
                return;
            }
            taskDispatcher.notifyError(resultCode, this.callback);
        }

        @Override
        public void onPartialResult(P p) {
            Intrinsics.checkParameterIsNotNull(p, StringDecryptor.decrypt(""));
            TaskDispatcher taskDispatcher = this.owner;
            if (taskDispatcher == null) {
                return;
            }
            taskDispatcher.notifyFailure(p, this.callback);
        }

        @Override
        public void onSuccess(P p) {
            Intrinsics.checkParameterIsNotNull(p, StringDecryptor.decrypt(""));
            TaskDispatcher taskDispatcher = this.owner;
            if (taskDispatcher == null) {
                return;
            }
            taskDispatcher.notifySuccess(p, this.callback);
        }
    }

    private TaskDispatcher() {
        // new Handler() binds to the current thread's Looper and throws if that thread has none.
        // All callbacks are later run on that thread.
        this.handler = new Handler();
        // A cached pool starts a new thread whenever no idle one is free. Concurrent requests are
        // not queued behind each other.
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public static final TaskDispatcher getInstance() {
        return instance;
    }

    /**
     * A null baseRequest skips the setup, and its ExecuteTask then does nothing. The callback is
     * never called in that case.
     */
    public final <Q extends RequestParams, P extends RequestResult> void execute(BaseRequest<Q, P> baseRequest, Q params, ResponseParser responseParser, RequestCallback<P> requestCallback) {
        Intrinsics.checkParameterIsNotNull(params, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(requestCallback, StringDecryptor.decrypt(""));
        if (baseRequest != null) {
            baseRequest.setParams(params);
        }
        if (baseRequest != null) {
            // The request reports to this wrapper, not to the caller directly, so results reach
            // the caller through the handler instead of on the worker thread.
            baseRequest.setCallback(new ForwardingCallback(this, requestCallback));
        }
        if (baseRequest != null) {
            baseRequest.setDataSource(responseParser);
        }
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        if (threadPoolExecutor != null) {
            threadPoolExecutor.execute(new ExecuteTask(baseRequest));
        }
    }

    public final <P extends RequestResult> void notifyError(ResultCode resultCode, RequestCallback<P> requestCallback) {
        Intrinsics.checkParameterIsNotNull(resultCode, StringDecryptor.decrypt(""));
        // Posting rather than calling directly means the callback runs later, on the handler's
        // thread, not on the request's worker thread.
        this.handler.post(new ErrorRunnable(requestCallback, resultCode));
    }

    public final <P extends RequestResult> void notifyFailure(P p, RequestCallback<P> requestCallback) {
        Intrinsics.checkParameterIsNotNull(p, StringDecryptor.decrypt(""));
        this.handler.post(new FailureRunnable(requestCallback, p));
    }

    public final <P extends RequestResult> void notifySuccess(P p, RequestCallback<P> requestCallback) {
        Intrinsics.checkParameterIsNotNull(p, StringDecryptor.decrypt(""));
        this.handler.post(new SuccessRunnable(requestCallback, p));
    }

    public static final TaskDispatcher getDefault() {
        // Same shared instance as companion.getInstance(), created on first call.
        return companion.getInstance();
    }

    /**
     * Delegates to the private constructor. The companion calls it with null to build the shared
     * instance.
     */
    public TaskDispatcher(Object defaultConstructorMarker) {
        this();
    }
}
