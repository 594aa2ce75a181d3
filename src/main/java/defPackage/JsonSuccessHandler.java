/*
 * Second function that PackManager.loadPacks passes to ApiRequest.request. It only checks that the
 * JSONObject it receives is non-null and keeps nothing from it, because parsing happens in
 * JsonResultHandler.
 */
package defPackage;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class JsonSuccessHandler extends Lambda implements Function1 {
    public static final JsonSuccessHandler INSTANCE = new JsonSuccessHandler();

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a JSONObject fails this cast with a ClassCastException.
        handleResponse((JSONObject) obj);
        return Unit.INSTANCE;
    }

    JsonSuccessHandler() {
        super(1);
    }

    public final void handleResponse(JSONObject it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecryptor.decrypt("GR0="));
    }
}
