/*
 * Runs the rank request as a single-step coroutine body. When invoked with a scope and a
 * continuation, it builds a fresh instance through create and runs invokeSuspend on it.
 * invokeSuspend calls SquareRequester's requestDetail and returns its result to the caller of
 * withContext. Anything the request throws is passed on unchanged through rethrow.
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

@DebugMetadata(f = "UserRankPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserRankPresenter$getUserRank$1$rank$1")
final class UserRankFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    private CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object $this$$receiver) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // The body has a single state, so resuming with any label other than zero is treated
            // as an illegal state.
            if (this.label != 0) { throw new IllegalStateException(StringDecryptor.decrypt("")); }
            ResultKt.throwOnFailure($this$$receiver);
            return SquareRequester.Companion.getInstance().requestDetail();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
        // Each invocation gets its own instance tied to the given continuation, so the object
        // handed to withContext can be started without its fields being reused.
        UserRankFetcher fetcher = new UserRankFetcher(continuation);
        fetcher.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) fetcher;
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UserRankFetcher) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    UserRankFetcher(Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke takes.
        super(2, continuation);
    }

    // Rethrows checked exceptions from the request without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
