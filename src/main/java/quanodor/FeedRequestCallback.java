/*
 * Turns native ad responses into ResultCallback3 calls. A null or empty item list becomes a
 * NO_DATA error. Otherwise the items are passed on with a flag: onSuccess sets it from the
 * response's hasMore, and onPartialResult always passes false. Errors are forwarded unchanged.
 */
package quanodor;

import java.util.List;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class FeedRequestCallback implements BaseRequest.RequestCallback<NativeAdRequest.Response2> {
    final ResultCallback3 resultCallback;

    FeedRequestCallback(ResultCallback3 callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onSuccess(NativeAdRequest.Response2 result) {
        // Kotlin's parameter check throws at once if result is null.
        Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
        List list = result.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = result.getItems();
            if (items == null)
                throw new TypeCastException(StringDecryptor.decrypt(""));
            // Passes true when the response reports no more items, and false when more may follow.
            callback.onResult(items, !result.getHasMore());
        }
    }

    @Override
    public void onPartialResult(NativeAdRequest.Response2 result) {
        Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
        List list = result.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = result.getItems();
            if (items == null)
                throw new TypeCastException(StringDecryptor.decrypt(""));
            // A partial result never sets the flag, even when it is the last one.
            callback.onResult(items, false);
        }
    }

    @Override
    public void onError(ResultCode error) {
        Intrinsics.checkParameterIsNotNull(error, StringDecryptor.decrypt(""));
        resultCallback.onError(error);
    }
}
