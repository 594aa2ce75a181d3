/*
 * Coroutine body that returns the watermark map from
 * WatermarkConfig.WatermarkSwitch.INSTANCE.getWatermarks(). WatermarkListViewLayout.loadWatermarks
 * runs it on the IO dispatcher through withContext and casts the result to a Map for bindData. It
 * runs in one step with no suspension point, so invokeSuspend only ever expects state 0.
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
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(f = "WatermarkListViewLayout.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.cutout.ui.watermark.WatermarkListViewLayout$initData$2$data$1")
final class WatermarkListViewLayout$initData$2$data$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    int state;
    private CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // There is no suspension, so any resumption with a nonzero state is rejected with an
        // exception.
        if (state != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ResultKt.throwOnFailure(obj);
        return WatermarkConfig.WatermarkSwitch.INSTANCE.getWatermarks();
    }

    WatermarkListViewLayout$initData$2$data$1(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WatermarkListViewLayout$initData$2$data$1) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        WatermarkListViewLayout$initData$2$data$1 task = new WatermarkListViewLayout$initData$2$data$1(completion);
        // The receiver scope is stored but never read by invokeSuspend.
        task.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) task;
    }
}
