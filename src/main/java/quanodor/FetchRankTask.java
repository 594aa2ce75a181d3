/*
 * Runs the rank request as a one-step coroutine body: invokeSuspend asks the shared repository for
 * the recommended list and returns it as the coroutine's result without suspending. create makes a
 * new instance bound to the passed scope, and invoke chains create with invokeSuspend.
 * LoadPostRankTask in PostRankPresenter runs it on the IO dispatcher and casts the returned value
 * to ResultHolder.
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

@DebugMetadata(f = "PostRankPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$getPostRank$1$rank$1")
final class FetchRankTask extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    private CoroutineScope scope;

    FetchRankTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((FetchRankTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
        FetchRankTask fetchRankTask = new FetchRankTask(completion);
        fetchRankTask.scope = (CoroutineScope) scopeObject;
        return (Continuation<Unit>) (Continuation) fetchRankTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (this.label != 0) {
                // Only label 0 is accepted; a second resume of the completed body fails here.
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            ResultKt.throwOnFailure(result);
            CoroutineScope currentScope = this.scope;
            SquareRepository instance = SquareRepository.getInstance();
            // The value is returned as it is, so its type must match the ResultHolder cast made by
            // the caller.
            return instance.fetchRecommendList();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
