/*
 * Supplies, as a no-argument function object, a new coroutine scope that StoryActivitiesManagerKt
 * creates lazily on first use.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScopeKt;

final class GlobalScopeProvider extends Lambda implements Function0 {
    public static final GlobalScopeProvider INSTANCE = new GlobalScopeProvider();

    GlobalScopeProvider() {
        super(0);
    }

    public final CoroutineScope createScope() {
        // MainScope pairs a SupervisorJob with Dispatchers.Main, so each invoke yields a separate
        // scope; the Lazy keeps only one.
        return CoroutineScopeKt.MainScope();
    }

    @Override
    public Object invoke() {
        return createScope();
    }
}
