package quanodor;

import kotlinx.coroutines.CoroutineScope;

@ccc(b = "CompletePagePresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.complete.presenter.impl.CompletePagePresenter$asyncLoadFeed$1$feedResult$1")
final class FeedResultCoroutine extends cch implements cdg {
    int label;
    private CoroutineScope scope;
    final long timestamp;

    @Override
    public final Object a(Object result) {
        cbu.a();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else {
            bzp.a(result);
            return FeedLoader.INSTANCE.loadFeed(this.timestamp);
        }
    }

    FeedResultCoroutine(long timestamp, cbo completion) {
        super(2, completion);
        this.timestamp = timestamp;
    }

    @Override
    public final Object a(Object value, Object completion) {
        return ((FeedResultCoroutine) (Object) this.a(value, (cbo) completion)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object value, cbo<?> completion) {
        cdz.b(completion, StringDecryptor.decrypt(""));
        FeedResultCoroutine coroutine = new FeedResultCoroutine(this.timestamp, completion);
        coroutine.scope = (CoroutineScope) value;
        return (cbo<bzv>) (cbo) coroutine;
    }
}
