/*
 * Coroutine body run by FollowSocialHelper.unlockTemplate: it writes a true preference flag,
 * suspends for 2000 ms, then posts a CodedEvent with code 15 on the event bus. state records the
 * resume point: 0 before the delay and 1 after it.
 */
package quanodor;

import com.belsaren.quanodor.free.CameraApp;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(f = "FollowSocialHelper.kt", l = 120, m = "invokeSuspend", c = "com.fennomex.camera.lite.home.template.helper.FollowSocialHelper$unlockTemplate$1")
final class UnlockTemplateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    Object savedScope;
    int state;
    private CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int currentState = this.state;
        if (currentState != 0) {
            if (currentState != 1) {
                // Any state other than 0 or 1 means the body was resumed after it finished, and
                // that is rejected.
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            CoroutineScope restoredScope = (CoroutineScope) this.savedScope;
            // Rethrows a failed resume, such as the scope being cancelled during the delay, so the
            // event is not posted.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            CoroutineScope currentScope = this.scope;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the flag is visible before the delay starts.
            PreferenceUtils.getEditor(CameraApp.Companion.getContext()).putBoolean(StringDecryptor.decrypt(""), true).apply();
            this.savedScope = currentScope;
            this.state = 1;
            // state is set to 1 before delaying so that the resume lands in the branch above; if
            // delay finishes without suspending, control falls through and posts the event
            // directly.
            if (DelayKt.delay(2000L, this) == suspended) {
                return suspended;
            }
        }
        EventBusHelper.post(new EventBusHelper.CodedEvent(15));
        return Unit.INSTANCE;
    }

    UnlockTemplateContinuation(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((UnlockTemplateContinuation) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Builds a fresh instance for each launch and takes the launching CoroutineScope as value.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
        UnlockTemplateContinuation unlockTemplateContinuation = new UnlockTemplateContinuation(completion);
        unlockTemplateContinuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) unlockTemplateContinuation;
    }
}
