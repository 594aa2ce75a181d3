/*
 * Coroutine body run after a file update broadcast. It passes the file key to
 * CloudBridge.notifyEvent and finishes without suspending. create builds a fresh instance with the
 * same key bound to the given scope, and invoke runs that instance with a unit result, so each
 * launch does its work exactly once.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugInfo(file = "AllProcessBroadcastReceiver.kt", lines = {}, method = "invokeSuspend", className = "org.cloud.library.core.AllProcessBroadcastReceiver$onFileUpdated$1")
final class OnFileUpdatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final String key;
    private CoroutineScope scope;
    int label;

    OnFileUpdatedCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.key = str;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((OnFileUpdatedCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnFileUpdatedCoroutine coroutine = new OnFileUpdatedCoroutine(this.key, continuation);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation) coroutine;
    }

    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A label other than 0 means the body was resumed after it had already completed, which is
        // rejected with an exception.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ResultKt.throwOnFailure(obj);
        CloudBridge.notifyEvent(this.key);
        return Unit.INSTANCE;
    }
}
