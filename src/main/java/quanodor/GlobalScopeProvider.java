package quanodor;

import kotlinx.coroutines.CoroutineScope;

final class GlobalScopeProvider extends cea implements ccu {
    public static final GlobalScopeProvider INSTANCE = new GlobalScopeProvider();

    GlobalScopeProvider() {
        super(0);
    }

    public final CoroutineScope createScope() {
        return kotlinx.coroutines.ag.a();
    }

    @Override
    public Object invoke() {
        return createScope();
    }
}
