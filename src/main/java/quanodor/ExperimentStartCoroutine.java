/*
 * Save job launched by ExperimentCenter.onExperimentStart with the experiments that are active but
 * not yet pending. It writes them through saveItemsFlagged with a true flag and marks each one
 * pending only if that call reports success, so a failed save leaves them to be collected by the
 * next start. create copies the job with the same list, and invoke runs it directly.
 */
package quanodor;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "ExperimentCenter.kt", l = {}, m = "invokeSuspend", c = "org.cloud.library.experiment.ExperimentCenter$onExperimentStart$3")
final class ExperimentStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The list holds the same objects as the shared set, so setting pending here changes the set's
    // entries.
    final List<Experiment> experiments;
    int label;
    private CoroutineScope scope;

    ExperimentStartCoroutine(List<Experiment> list, Continuation continuation) {
        super(2, continuation);
        this.experiments = list;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ExperimentStartCoroutine) (Object) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        ExperimentStartCoroutine experimentStartCoroutine = new ExperimentStartCoroutine(this.experiments, continuation);
        experimentStartCoroutine.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) experimentStartCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
            // Example: list [A, B] saved successfully makes A.pending and B.pending true; a false
            // result leaves both unchanged.
            if (CloudDatabase.saveItemsFlagged(this.experiments, true)) {
                for (Experiment experiment : this.experiments) {
                    experiment.pending = true;
                }
            }
            return Unit.INSTANCE;
        }
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
