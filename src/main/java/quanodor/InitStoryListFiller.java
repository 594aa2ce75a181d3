/*
 * Suspend block that loads every story from StoryRepository and returns the list as its result;
 * MyStoryPresenter.initStory hands it to withContext on Dispatchers.IO. The body never suspends,
 * so invokeSuspend runs once from label 0, and any other label throws. invoke builds a fresh
 * instance through create, binds the given scope to it and starts it with a Unit result.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class InitStoryListFiller extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    private CoroutineScope coroutineScope;


    InitStoryListFiller(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // Only state 0 is valid because the body has no suspension point to resume from.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }


        // Rethrows a failure passed in as the start result before any repository work is done.
        ResultKt.throwOnFailure($result);
        CoroutineScope $this$withContext = this.coroutineScope;
        return StoryRepository.INSTANCE.getAllStories();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
        InitStoryListFiller callback22 = new InitStoryListFiller(completion);
        callback22.coroutineScope = (CoroutineScope)value;
        return (Continuation<Unit>)((Object)callback22);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InitStoryListFiller)(Object)this.create(p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
