package quanodor;

import kotlinx.coroutines.af;

@DebugMetadata(sourceFile = "BasePresenterImpl.kt", lineNumbers = 45, methodName = "invokeSuspend", className = "com.fennomex.camera.base.mvp.impl.BasePresenterImpl$runOnIO$1")
final class RunOnIoCoroutine extends SuspendLambda implements Callback22 {
    Object savedScope;
    int label;
    private af scope;
    final Callback22 block;

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSuspendHelper.getCoroutineSuspended();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                af afVar = this.scope;
                Callback22 callback22 = block;
                savedScope = afVar;
                label = 1;
                if (callback22.invoke(afVar, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                af afVar2 = (af) this.savedScope;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        return Unit.INSTANCE;
    }

    RunOnIoCoroutine(Callback22 callback22, Continuation continuation) {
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
        RunOnIoCoroutine to = new RunOnIoCoroutine(block, continuation);
        to.scope = (af) obj;
        return (Continuation<Unit>) (Continuation) to;
    }
}
