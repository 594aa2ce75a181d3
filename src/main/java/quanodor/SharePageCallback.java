/*
 * Adapts a paged request callback to a ResultCallback3. A success or partial result that carries
 * items is passed on as the item list plus a finished flag. A null or empty item list is reported
 * as ResultCode.NO_DATA instead. Errors pass through unchanged. A full response marks the list
 * finished when hasMore() is false, while a partial one always reports it as unfinished, so the
 * receiver keeps expecting more.
 */
package quanodor;

import java.util.List;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class SharePageCallback implements BaseRequest.RequestCallback<ShareRequest.ShareResult> {
    final ResultCallback3 resultCallback;

    SharePageCallback(ResultCallback3 callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onSuccess(ShareRequest.ShareResult response) {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt(""));
        List list = response.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = response.getItems();
            if (items == null)
                throw new TypeCastException(StringDecryptor.decrypt(""));
            // The second argument is true when the server says nothing more follows; for example,
            // hasMore() false gives true here.
            callback.onResult(items, !response.hasMore());
        }
    }

    @Override
    public void onPartialResult(ShareRequest.ShareResult result) {
        Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
        List list = result.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = result.getItems();
            if (items == null)
                throw new TypeCastException(StringDecryptor.decrypt(""));
            callback.onResult(items, false);
        }
    }

    @Override
    public void onError(ResultCode error) {
        Intrinsics.checkParameterIsNotNull(error, StringDecryptor.decrypt(""));
        resultCallback.onError(error);
    }
}
