/*
 * Fills a JSONObject for the list request that PrefetchTask makes: invoking it stores the constant
 * 1 under one key, where fetchFilters uses CacheVersionWriter to store its caller's version
 * instead. It holds no state, so one shared instance serves every prefetch.
 */
package com.camera.lite.business.filter;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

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
            Intrinsics.checkParameterIsNotNull(jSONObject, StringDecryptor.decrypt(""));
            // The catch turns the checked JSONException from put into an unchecked throw through
            // sneakyThrow.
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
