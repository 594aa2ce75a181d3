/*
 * Zero-argument function, shared through INSTANCE, that calls LinearMapFactory.mapRange with 0 to
 * 100 and 4250 to 5750. Those bounds sit 750 on either side of the 5000 pivot used by
 * setTemperature.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TemperatureRange extends Lambda implements Function0 {
    public static final TemperatureRange INSTANCE = new TemperatureRange();

    TemperatureRange() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 4250.0f, 5750.0f);
    }
}
