package com.fennomex.camera.lite.outoverlay;

import kotlinx.coroutines.af;
import kotlinx.coroutines.ag;

import quanodor.Function0;
import quanodor.Lambda;

/**
 * Creates the lazily initialized scope of {@link OverlayNotifier}.
 */
final class ScopeFactory
extends Lambda
implements Function0 {

    public final af createScope() {
        return ag.a();
    }

    @Override
    public Object invoke() {
        return createScope();
    }

    public static final ScopeFactory INSTANCE = new ScopeFactory();

    ScopeFactory() {
        super(0);
    }
}
