/*
 * Fills a JSONObject for the list request that FilterRepository.fetchFilters makes: invoking it
 * stores the version number given at construction under one key of that object.
 */
package com.camera.lite.business.filter;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class CacheVersionWriter extends Lambda implements Function1 {
    /**
     * Comes from the fetchFilters parameter; the default-argument path supplies 1.
     */
    final int version;

    CacheVersionWriter(int i) {
        super(1);
        this.version = i;
    }

    @Override
    public final Object invoke(Object obj) {
        putCacheVersion((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void putCacheVersion(JSONObject jSONObject) {
        try {
            Intrinsics.checkParameterIsNotNull(jSONObject, StringDecryptor.decrypt(""));
            // put declares a checked JSONException, which the catch rethrows unchecked through
            // sneakyThrow; a null object fails the parameter check before put runs.
            jSONObject.put(StringDecryptor.decrypt(""), this.version);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
