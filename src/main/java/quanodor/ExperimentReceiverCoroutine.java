/*
 * Background job launched when an experiment is stopped: it stores that experiment with a false
 * flag and removes its keys' tags from the database. create builds a fresh copy bound to the same
 * experiment and scope, and invoke runs that copy directly through invokeSuspend.
 */
package quanodor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "ExperimentCenter.kt", l = {}, m = "invokeSuspend", c = "org.cloud.library.experiment.ExperimentCenter$ExperimentMainProcessReceiver$onReceive$1")
final class ExperimentReceiverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final Experiment experiment;
    int label;
    private CoroutineScope scope;

    ExperimentReceiverCoroutine(Experiment experiment, Continuation continuation) {
        super(2, continuation);
        this.experiment = experiment;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ExperimentReceiverCoroutine) (Object) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        ExperimentReceiverCoroutine experimentReceiverCoroutine = new ExperimentReceiverCoroutine(this.experiment, continuation);
        experimentReceiverCoroutine.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) experimentReceiverCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label starts at 0 and is never changed here, so the body runs once without suspending,
        // and any other value throws.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ResultKt.throwOnFailure(result);
        CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
        // listOf wraps the single experiment for the list-based save; false is the counterpart of
        // the true that ExperimentStartCoroutine passes when experiments start.
        CloudDatabase.saveItemsFlagged(CollectionsKt.listOf(this.experiment), false);
        CloudDatabase cloudDatabase2 = CloudDatabase.INSTANCE;
        CloudDatabase.removeTags(this.experiment.keys);
        return Unit.INSTANCE;
    }
}
