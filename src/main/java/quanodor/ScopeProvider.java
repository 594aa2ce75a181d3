/*
 * Function0 singleton whose every invoke returns a new MainScope, with its own SupervisorJob on
 * the main dispatcher, separate from the scopes of other callers.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScopeProvider extends Lambda implements Function0 {
    public static final ScopeProvider INSTANCE = new ScopeProvider();

    @Override
    public Object invoke() {
        return getScope();
    }

    public final CoroutineScope getScope() {
        return CoroutineScopeKt.MainScope();
    }

    ScopeProvider() {
        super(0);
    }
}
