package quanodor;

import com.belsaren.quanodor.free.CameraApp;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

@CoroutineDebugInfo(sourceFile = "FollowSocialHelper.kt", lineNumber = 120, methodName = "invokeSuspend", className = "com.fennomex.camera.lite.home.template.helper.FollowSocialHelper$unlockTemplate$1")
final class UnlockTemplateContinuation extends SuspendLambda implements Callback22 {
    Object savedScope;
    int state;
    private CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSuspendHelper.getCoroutineSuspended();
        int currentState = this.state;
        if (currentState != 0) {
            if (currentState != 1) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            CoroutineScope restoredScope = (CoroutineScope) this.savedScope;
            Kotlin.throwOnFailure(result);
        } else {
            Kotlin.throwOnFailure(result);
            CoroutineScope currentScope = this.scope;
            PreferenceUtils.getEditor(CameraApp.Companion.getAppContext()).putBoolean(StringDecryptor.decrypt(""), true).apply();
            this.savedScope = currentScope;
            this.state = 1;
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
        return ((UnlockTemplateContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
        UnlockTemplateContinuation unlockTemplateContinuation = new UnlockTemplateContinuation(completion);
        unlockTemplateContinuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) unlockTemplateContinuation;
    }
}
