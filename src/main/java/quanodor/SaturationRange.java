/*
 * Zero-argument function, shared through INSTANCE, that calls LinearMapFactory.mapRange with the
 * bounds 0 to 100 and 0.5 to 1.0 each time it is invoked.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SaturationRange extends Lambda implements Function0 {
    public static final SaturationRange INSTANCE = new SaturationRange();

    SaturationRange() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.5f, 1.0f);
    }
}
