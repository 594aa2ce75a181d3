/*
 * A Runnable that delivers an error code to a request callback when run. It does nothing if the
 * callback is null.
 */
package quanodor;

import quanodor.BaseRequest.RequestCallback;

final class ErrorRunnable implements Runnable {

    final RequestCallback callback;

    final ResultCode resultCode;

    ErrorRunnable(RequestCallback requestCallback, ResultCode resultCode) {
        this.callback = requestCallback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        RequestCallback requestCallback = this.callback;
        if (requestCallback != null) {
            // The call runs on whichever thread executes this Runnable. TaskDispatcher posts it to
            // its Handler.
            requestCallback.onError(this.resultCode);
        }
    }
}
