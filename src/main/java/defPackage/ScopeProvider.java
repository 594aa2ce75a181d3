/*
 * Lazy initializer for UserRightInterestManager's coroutine scope; each invoke builds a new
 * MainScope, so the Lazy wrapper is what keeps a single scope.
 */
package defPackage;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScopeProvider extends Lambda implements Function0 {
    public static final ScopeProvider INSTANCE = new ScopeProvider();

    public final CoroutineScope createScope() {
        return CoroutineScopeKt.MainScope();
    }

    ScopeProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createScope();
    }
}
