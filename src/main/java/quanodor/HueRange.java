/*
 * Zero-argument function, shared through INSTANCE, that calls LinearMapFactory.mapRange with the
 * bounds 0 to 100 and 0.4 to 0.8 each time it is invoked.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HueRange extends Lambda implements Function0 {
    public static final HueRange INSTANCE = new HueRange();

    HueRange() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.4f, 0.8f);
    }
}
