/*
 * Reload job launched by ExperimentCenter.refresh where isCurrentProcess is false: it empties the
 * shared experiment set and refills it from the database, replacing the in-memory objects and
 * their active and pending flags with the stored copies. create makes a fresh copy bound to the
 * scope, and invoke runs it directly.
 */
package quanodor;

import java.util.Collection;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "ExperimentCenter.kt", l = {}, m = "invokeSuspend", c = "")
final class ExperimentReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    int label;
    private CoroutineScope scope;

    ExperimentReloadCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ExperimentReloadCoroutine) (Object) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        ExperimentReloadCoroutine experimentReloadCoroutine = new ExperimentReloadCoroutine(continuation);
        experimentReloadCoroutine.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) experimentReloadCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
            // Clearing first matters: HashSet.addAll keeps an existing equal entry, so without it
            // the old objects would stay and stored changes to keys, expiry or flags would be
            // ignored.
            ExperimentCenter.getExperiments().clear();
            ExperimentCenter experimentCenter2 = ExperimentCenter.INSTANCE;
            Collection<Experiment> collection = ExperimentCenter.getExperiments();
            CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
            collection.addAll(CloudDatabase.getItems());
            return Unit.INSTANCE;
        }
        // Reached only when label is not 0; the job never suspends, so it cannot legitimately be
        // resumed again.
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
