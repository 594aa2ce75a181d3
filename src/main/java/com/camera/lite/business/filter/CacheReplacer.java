package com.camera.lite.business.filter;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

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
        Intrinsics.b(obj, StringDecryptor.decrypt(""));
        FilterRepository.getFilterMap(FilterRepository.instance).clear();
        FilterRepository.parseJsonFor(FilterRepository.instance, obj);
    }
}
