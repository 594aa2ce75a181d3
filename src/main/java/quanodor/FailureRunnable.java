/*
 * A Runnable that hands a partial request result to its callback's onPartialResult. It does
 * nothing when no callback is given.
 */
package quanodor;

import quanodor.BaseRequest.RequestCallback;
import quanodor.BaseRequest.RequestResult;

final class FailureRunnable implements Runnable {

    final RequestCallback callback;

    final RequestResult result;

    FailureRunnable(RequestCallback requestCallback, RequestResult requestResult) {
        this.callback = requestCallback;
        this.result = requestResult;
    }

    @Override
    public final void run() {
        RequestCallback requestCallback = this.callback;
        if (requestCallback != null) {
            requestCallback.onPartialResult(this.result);
        }
    }
}
