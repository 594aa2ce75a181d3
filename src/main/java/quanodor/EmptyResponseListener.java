/*
 * Callback for the EventLoader request sent by CallbackDownloadListener. It casts each partial or
 * final response to EventLoader.EventResponse and null-checks responses and error codes, but does
 * nothing else with them.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyResponseListener implements BaseRequest.RequestCallback {
    EmptyResponseListener() {
    }

    @Override
    public void onPartialResult(Object o) {
        // A payload of any other type throws ClassCastException here.
        handlePartialResult((EventLoader.EventResponse) o);
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((EventLoader.EventResponse) o);
    }

    @Override
    public void onError(ResultCode resultCode) {
        // checkNotNullParameter throws if the result code is null; otherwise the error is ignored.
        Intrinsics.checkNotNullParameter(resultCode, StringDecryptor.decrypt(""));
    }

    public void handleSuccess(EventLoader.EventResponse response) {
        Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(""));
    }

    public void handlePartialResult(EventLoader.EventResponse response) {
        Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(""));
    }
}
