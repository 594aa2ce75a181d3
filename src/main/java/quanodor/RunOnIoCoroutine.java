/*
 * Runs the suspending callback given to BasePresenterImpl.runOnIO as a coroutine body. launch
 * calls create to bind the scope into a fresh instance and then resumes it. invokeSuspend is a
 * two-state machine: it calls the callback once, and if the callback suspends, it finishes in
 * state 1 when resumed.
 */
package quanodor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "BasePresenterImpl.kt", l = 45, m = "invokeSuspend", c = "com.fennomex.camera.base.mvp.impl.BasePresenterImpl$runOnIO$1")
final class RunOnIoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    Object savedScope;
    int label;
    private CoroutineScope scope;
    final Function2 block;

    @Override
    public final Object invokeSuspend(Object obj) {
        // When the callback returns this marker, passing it up tells the caller the coroutine will
        // resume later.
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                // A failure passed in before the body starts is rethrown here.
                ResultKt.throwOnFailure(obj);
                CoroutineScope afVar = this.scope;
                Function2 callback22 = block;
                savedScope = afVar;
                // label is set before the call, so a resume after suspension goes to case 1 and
                // does not call the callback again.
                label = 1;
                if (callback22.invoke(afVar, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                CoroutineScope afVar2 = (CoroutineScope) this.savedScope;
                // The resume value is the callback's outcome; a failure is rethrown, otherwise the
                // body completes with Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any other label means the body was resumed after it had already completed.
                throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        return Unit.INSTANCE;
    }

    RunOnIoCoroutine(Function2 callback22, Continuation continuation) {
        super(2, continuation);
        this.block = callback22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunOnIoCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
        // A fresh instance per start keeps label and scope separate for each run of the same
        // block.
        RunOnIoCoroutine to = new RunOnIoCoroutine(block, continuation);
        to.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) to;
    }
}
