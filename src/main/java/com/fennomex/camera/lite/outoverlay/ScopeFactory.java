/*
 * A zero-argument Kotlin lambda that supplies OverlayNotifier's lazy scope. invoke delegates to
 * createScope, which returns a new MainScope each time it is called.
 */
package com.fennomex.camera.lite.outoverlay;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the lazily initialized scope of {@link OverlayNotifier}.
 */
final class ScopeFactory
extends Lambda
implements Function0 {

    public final CoroutineScope createScope() {
        return CoroutineScopeKt.MainScope();
    }

    @Override
    public Object invoke() {
        return createScope();
    }

    public static final ScopeFactory INSTANCE = new ScopeFactory();

    ScopeFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
