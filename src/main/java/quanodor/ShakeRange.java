/*
 * Function that ShakeEffect evaluates lazily for its range: LinearMapFactory.mapRange with input
 * bounds 0 to 100 and output bounds -0.12 to 0.12, centred on zero.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShakeRange extends Lambda implements Function0 {
    public static final ShakeRange INSTANCE = new ShakeRange();

    @Override
    public Object invoke() {
        return getRange();
    }

    public final LinearMap getRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, -0.12f, 0.12f);
    }

    ShakeRange() {
        super(0);
    }
}
