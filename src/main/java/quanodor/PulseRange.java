/*
 * Function that PulseEffect evaluates lazily for its range: LinearMapFactory.mapRange with input
 * bounds 0 to 100 and output bounds 0.8 to 1.2.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PulseRange extends Lambda implements Function0 {
    public static final PulseRange INSTANCE = new PulseRange();

    @Override
    public Object invoke() {
        return getRange();
    }

    public final LinearMap getRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.8f, 1.2f);
    }

    PulseRange() {
        super(0);
    }
}
