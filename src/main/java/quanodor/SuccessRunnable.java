/*
 * A Runnable that delivers a successful request result to its callback's onSuccess. It does
 * nothing when the callback is null.
 */
package quanodor;

import quanodor.BaseRequest.RequestCallback;
import quanodor.BaseRequest.RequestResult;

final class SuccessRunnable implements Runnable {

    final RequestCallback callback;

    final RequestResult result;

    SuccessRunnable(RequestCallback requestCallback, RequestResult requestResult) {
        this.callback = requestCallback;
        this.result = requestResult;
    }

    @Override
    public final void run() {
        RequestCallback requestCallback = this.callback;
        if (requestCallback != null) {
            requestCallback.onSuccess(this.result);
        }
    }
}
