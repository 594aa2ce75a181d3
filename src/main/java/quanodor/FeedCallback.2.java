package quanodor;

import java.util.List;

public final class FeedCallback implements BaseRequest.RequestCallback<NativeAdRequest.Response2> {
    final ResultCallback3 resultCallback;

    FeedCallback(ResultCallback3 callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onSuccess(NativeAdRequest.Response2 result) {
        cdz.b(result, StringDecryptor.decrypt(""));
        List list = result.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = result.getItems();
            if (items == null)
                throw new NullCheckException(StringDecryptor.decrypt(""));
            callback.onResult(items, !result.getHasMore());
        }
    }

    @Override
    public void onPartialResult(NativeAdRequest.Response2 result) {
        cdz.b(result, StringDecryptor.decrypt(""));
        List list = result.getItems();
        if (list == null || list.isEmpty()) {
            resultCallback.onError(ResultCode.NO_DATA);
        } else {
            ResultCallback3 callback = resultCallback;
            List items = result.getItems();
            if (items == null)
                throw new NullCheckException(StringDecryptor.decrypt(""));
            callback.onResult(items, false);
        }
    }

    @Override
    public void onError(ResultCode error) {
        cdz.b(error, StringDecryptor.decrypt(""));
        resultCallback.onError(error);
    }
}
