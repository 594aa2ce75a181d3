/*
 * Function that PackManager.loadPacks passes to ApiRequest.request. It forwards the received
 * object to PackManager.handleJson, which parses it with fromServer true, so the cache timestamp
 * is also updated.
 */
package defPackage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class JsonResultHandler extends Lambda implements Function1 {
    public static final JsonResultHandler INSTANCE = new JsonResultHandler();

    @Override
    public Object invoke(Object obj) {
        handleResult(obj);
        return Unit.INSTANCE;
    }

    public final void handleResult(Object it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecryptor.decrypt("GR0="));
        PackManager.handleJson(PackManager.INSTANCE, it);
    }

    JsonResultHandler() {
        super(1);
    }
}
