package quanodor;

import kotlinx.coroutines.CoroutineScope;

@DebugInfo(file = "AllProcessBroadcastReceiver.kt", lines = {}, method = "invokeSuspend", className = "org.cloud.library.core.AllProcessBroadcastReceiver$onFileUpdated$1")
final class OnFileUpdatedCoroutine extends SuspendLambda implements Callback22 {
    final String key;
    private CoroutineScope scope;
    int label;

    OnFileUpdatedCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.key = str;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((OnFileUpdatedCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnFileUpdatedCoroutine coroutine = new OnFileUpdatedCoroutine(this.key, continuation);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation) coroutine;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendHelper.getCoroutineSuspended();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        Kotlin.throwOnFailure(obj);
        CloudBridge.notifyEvent(this.key);
        return Unit.INSTANCE;
    }
}
