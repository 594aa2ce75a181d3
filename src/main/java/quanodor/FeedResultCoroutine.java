/*
 * Runs one feed request for a given cursor as a coroutine that never suspends. The presenter's
 * feed coroutine runs it on the IO dispatcher through withContext and receives the loader's return
 * value as its result.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(f = "CompletePagePresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.complete.presenter.impl.CompletePagePresenter$asyncLoadFeed$1$feedResult$1")
final class FeedResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    private CoroutineScope scope;
    // Cursor passed to FeedLoader; create copies it into each new instance.
    final long timestamp;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any label other than 0 means the coroutine was resumed again after finishing, so it
        // throws.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else {
            ResultKt.throwOnFailure(result);
            // The loader's return value becomes the coroutine's result, which the caller casts to
            // PageResult.
            return FeedLoader.INSTANCE.loadFeed(this.timestamp);
        }
    }

    FeedResultCoroutine(long timestamp, Continuation completion) {
        super(2, completion);
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((FeedResultCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
        // Copying the timestamp makes the started instance load the same page as the one the
        // caller constructed.
        FeedResultCoroutine coroutine = new FeedResultCoroutine(this.timestamp, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
