package com.camera.lite.business.filter;

import org.json.JSONObject;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class PrefetchJsonWriter extends Lambda implements Function1 {
    public static final PrefetchJsonWriter instance = new PrefetchJsonWriter();

    PrefetchJsonWriter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        putEnabledFlag((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void putEnabledFlag(JSONObject jSONObject) {
        try {
            Intrinsics.b(jSONObject, StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), 1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
