/*
 * Decides once, at class load, which scheduler backs the default dispatcher, using a system
 * property. It also builds new coroutine contexts by merging a scope's context with an extra one,
 * adding a debug id when debugging is on and the default dispatcher when no interceptor is
 * present. A debug label is formed from the optional coroutine name and the id.
 */
package kotlinx.coroutines;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import quanodor.StringDecryptor;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class z {
    public static final String a = StringDecryptor.decrypt("");
    private static final String c = StringDecryptor.decrypt("");
    /**
     * Fixed during class initialisation: an absent property gives true. True selects
     * DefaultScheduler and false selects CommonPool in a().
     */
    private static final boolean b;

    static {
        // The system property picks the mode; an unrecognised value is rejected.
        String value = kotlinx.coroutines.internal.SystemPropsKt.systemProp(StringDecryptor.decrypt(""));
        boolean enabled;
        if (value == null) {
            enabled = true;
        } else {
            // The hash is checked first and equals confirms the match, so a different string with
            // the same hash still reaches the exception.
            int hashCode = value.hashCode();
            if (hashCode == 0 && value.equals("")) {
                enabled = true;
            } else if (hashCode == 3551 && value.equals(StringDecryptor.decrypt(""))) {
                enabled = true;
            } else if (hashCode == 109935 && value.equals(StringDecryptor.decrypt(""))) {
                enabled = false;
            } else {
                throw new IllegalStateException(StringDecryptor.decrypt("") + value + "");
            }
        }
        b = enabled;
    }

    public static final CoroutineDispatcher a() {
        return (CoroutineDispatcher) (b ? DefaultScheduler.INSTANCE : CommonPool.INSTANCE);
    }

    public static final CoroutineContext a(CoroutineScope scope, CoroutineContext context) {
        CoroutineContext plus = scope.getCoroutineContext().plus(context);
        // Each call takes a fresh id from the global counter; for example, a counter at 4 yields
        // id 5.
        CoroutineContext plus2 = DebugKt.getDEBUG() ? plus.plus(new CoroutineId(DebugKt.getCOROUTINE_ID().incrementAndGet())) : plus;
        // The default dispatcher is added only when the merged context is not already that
        // dispatcher and holds no interceptor, so an explicit dispatcher is kept.
        return (plus == Dispatchers.getDefault() || plus.get(ContinuationInterceptor.Key) != null) ? plus2 : plus2.plus(Dispatchers.getDefault());
    }

    public static final String a(CoroutineContext context) {
        String str;
        if (!DebugKt.getDEBUG()) {
            return null;
        }
        CoroutineId idElement = context.get(CoroutineId.Key);
        if (idElement == null) {
            return null;
        }
        CoroutineName nameElement = context.get(CoroutineName.Key);
        // Without a name element, a fixed fallback name is used; the name and id are joined with
        // no separator, so name "worker" with id 7 gives "worker7".
        return ((nameElement == null || (str = nameElement.getName()) == null) ? StringDecryptor.decrypt("") : str) + "" + idElement.getId();
    }
}
