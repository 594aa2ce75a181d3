/*
 * Kotlin Function0 that NetworkMonitor's lazy delegate calls once to build the monitor through its
 * public marker constructor.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NetworkMonitorHolder extends Lambda implements Function0 {
    public static final NetworkMonitorHolder INSTANCE = new NetworkMonitorHolder();

    @Override
    public Object invoke() {
        return create();
    }

    public final NetworkMonitor create() {
        return new NetworkMonitor((Object) null);
    }

    NetworkMonitorHolder() {
        // The 0 passed to Lambda is the function's arity, matching the argument-free invoke.
        super(0);
    }
}
