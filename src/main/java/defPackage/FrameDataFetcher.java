/*
 * Loads the frame pack data as a coroutine body. LoadFramesTask passes a new instance to
 * withContext on the IO dispatcher, which calls invoke, that is create followed by invokeSuspend.
 * The value of PackManager.INSTANCE.loadPacks() becomes the result that the caller casts to a Map.
 * The body has no suspension point, so it finishes on its first and only run.
 */
package defPackage;

import quanodor.StringDecryptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "FrameListViewLayout.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.edit2.ui.frame.FrameListViewLayout$initData$2$data$1")
final class FrameDataFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    // Position in the coroutine state machine. Only 0 is valid because nothing here suspends, so
    // invokeSuspend throws for any other value.
    int label;
    private CoroutineScope receiver;

    FrameDataFetcher(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((FrameDataFetcher) (Object) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
        FrameDataFetcher frameDataFetcher = new FrameDataFetcher(completion);
        // Each create call builds a fresh instance carrying the scope it was started in, so one
        // object is never resumed twice.
        frameDataFetcher.receiver = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) frameDataFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        // Rethrows a failure passed in as the resume value before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope it = this.receiver;
        return PackManager.INSTANCE.loadPacks();
    }
}
