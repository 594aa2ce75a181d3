/*
 * Suspend lambda that reports a single message by id through SquareApi.reportMission, started by
 * MessageCenterPresenter.readMessage on the IO context. The body never suspends, so label stays 0.
 * create copies messageId into a fresh instance, so each start has its own scope. The task ends
 * with Unit both when the call returns and when it throws ApiException, so the caller gets no
 * success signal.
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

@DebugMetadata(f = "MessageCenterPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.MessageCenterPresenter$readMessage$1")
final class ReadMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final long messageId;
    int label;
    private CoroutineScope scope;

    ReadMessageCoroutine(long messageId, Continuation completion) {
        super(2, completion);
        this.messageId = messageId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
        ReadMessageCoroutine coroutine = new ReadMessageCoroutine(this.messageId, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ReadMessageCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A resume with label no longer 0 is rejected with an exception.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ResultKt.throwOnFailure(result);
        CoroutineScope currentScope = this.scope;
        try {
            SquareApi.INSTANCE.reportMission(this.messageId);
            return Unit.INSTANCE;
        } catch (ApiException e) {
            return Unit.INSTANCE;
        }
    }
}
