/*
 * Serves as the response handler that FilterRepository.fetchFilters passes to ApiRequest.request
 * beside CacheVersionWriter. When invoked with an object, it empties the shared category map and
 * reparses the object as server data.
 */
package com.camera.lite.business.filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class CacheReplacer extends Lambda implements Function1 {
    public static final CacheReplacer instance = new CacheReplacer();

    CacheReplacer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        replaceCache(obj);
        return Unit.INSTANCE;
    }

    public final void replaceCache(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
        // Clearing first drops categories missing from the new response; a response that is not a
        // JSONObject is ignored by parseJson, so the map is then left empty.
        FilterRepository.getFilterMap(FilterRepository.instance).clear();
        FilterRepository.parseJsonFor(FilterRepository.instance, obj);
    }
}
