package quanodor;

import kotlinx.coroutines.CoroutineScope;

final class InitStoryListFiller extends SuspendLambda implements Callback22 {
    int label;
    private CoroutineScope coroutineScope;


    InitStoryListFiller(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSuspendHelper.getCoroutineSuspended();

        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }


        Kotlin.throwOnFailure($result);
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
