/*
 * Deletes one artifact through the shared repository as a coroutine body that finishes in a single
 * step and never suspends. The result is the long returned by removeArtifactSync, boxed so it can
 * be the coroutine's Object result. create builds a fresh copy bound to the given scope, and
 * invoke chains create with invokeSuspend. PostRankPresenter runs it on the IO dispatcher through
 * withContext and counts a value above zero as success.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(f = "PostRankPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$deleteMoment$1$deleteId$1")
final class DeleteArtifactTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume state; only 0 is valid because the body completes without suspending.
    int label;
    private CoroutineScope scope;
    final Artifact artifact;

    DeleteArtifactTask(Artifact artifact, Continuation completion) {
        super(2, completion);
        this.artifact = artifact;
    }

    @Override
    public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
        DeleteArtifactTask task = new DeleteArtifactTask(this.artifact, completion);
        task.scope = (CoroutineScope) scopeObject;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((DeleteArtifactTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (this.label != 0) {
                // A non-zero label means the finished body was resumed again, which this one-step
                // lambda rejects.
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            // Rethrows any failure carried in the incoming result before the delete starts.
            ResultKt.throwOnFailure(result);
            CoroutineScope currentScope = this.scope;
            return Boxing.boxLong(SquareRepository.getInstance().removeArtifactSync(this.artifact));
        } catch (Throwable thrown) {
            // Checked exceptions from the repository pass through unchanged, without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
