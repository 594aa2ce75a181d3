/*
 * Singleton zero-argument Kotlin function whose invoke builds a LinearMap through
 * LinearMapFactory.mapRange with the arguments 0, 100, -2 and 2; ScaleScene uses it as its lazy
 * initializer.
 */
package quanodor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScaleRangeFactory extends Lambda implements Function0 {
    public static final ScaleRangeFactory instance = new ScaleRangeFactory();

    ScaleRangeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createScale();
    }

    public final LinearMap createScale() {
        float f = 100;
        return LinearMapFactory.mapRange(0.0f, f, -2.0f, 2.0f);
    }
}
