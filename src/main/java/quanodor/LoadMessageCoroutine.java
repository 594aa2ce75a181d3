/*
 * Suspend lambda that runs one page fetch for the message center and returns what
 * SquareApi.fetchMissions gives back. MessageCenterPresenter runs it through withContext on the IO
 * dispatcher and casts the returned value to a page result. The body has no suspension point, so
 * label stays 0, and a resume with any other label is rejected.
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

@DebugMetadata(f = "MessageCenterPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.MessageCenterPresenter$requestMessage$1$message$1")
final class LoadMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final long page;
    int label;
    private CoroutineScope scope;

    LoadMessageCoroutine(long page, Continuation completion) {
        super(2, completion);
        this.page = page;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
        // Each create builds a fresh instance carrying the same page, so every start gets its own
        // scope field.
        LoadMessageCoroutine coroutine = new LoadMessageCoroutine(this.page, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoadMessageCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspend marker is never returned, because the body runs straight through.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        // A failed result passed in at start is rethrown here, before the API call is made.
        ResultKt.throwOnFailure(result);
        CoroutineScope currentScope = this.scope;
        return SquareApi.INSTANCE.fetchMissions(this.page);
    }
}
