/*
 * Base for requests that hold their parameters, a ResponseParser and a callback, and run only when
 * execute is called. The setters must come first: execute passes the stored params, possibly null,
 * to the subclass's run, and getCallback throws if no callback has been set. RequestCallback lets
 * a request report a final result, a partial result or a ResultCode error.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRequest<Q extends BaseRequest.RequestParams, P extends BaseRequest.RequestResult> {
    private Q params;
    private RequestCallback<P> callback;
    private ResponseParser dataSource;


    public final void setParams(Q param) {
        this.params = param;
    }

    public final void setCallback(RequestCallback<P> callback) {
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        this.callback = callback;
    }

    public final void setDataSource(ResponseParser childSource) {
        this.dataSource = childSource;
    }

    /**
     * Throws a NullPointerException instead of returning null, so a subclass that calls this
     * before setCallback fails at this point.
     */
    public final RequestCallback<P> getCallback() {
        RequestCallback<P> callback = this.callback;
        if (callback == null) {
            Intrinsics.throwNpe();
        }
        return callback;
    }

    public final ResponseParser getDataSource() {
        return this.dataSource;
    }

    public final void execute() {
        run(this.params);
    }

    public abstract void run(Q params);

    public interface RequestParams {
    }

    public interface RequestResult {
    }

    public interface RequestCallback<R> {
        void onSuccess(R response);

        void onError(ResultCode error);

        void onPartialResult(R result);

    }
}
