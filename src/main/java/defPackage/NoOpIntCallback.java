/*
 * Kotlin one-argument function that unboxes its argument as an int, does nothing with it and
 * returns Unit; callers share the single INSTANCE.
 */
package defPackage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntCallback extends Lambda implements Function1 {
    public static final NoOpIntCallback INSTANCE = new NoOpIntCallback();

    public final void onIntValue(int i) {
    }

    NoOpIntCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        onIntValue(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
