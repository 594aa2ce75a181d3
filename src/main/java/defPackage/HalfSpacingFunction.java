/*
 * Zero-argument function that returns baseSpacing halved with integer division, for example 15
 * gives 7 and -3 gives -1. invoke boxes the int.
 */
package defPackage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HalfSpacingFunction extends Lambda implements Function0 {
    final int baseSpacing;

    public final int computeHalf() {
        return baseSpacing / 2;
    }

    @Override
    public Object invoke() {
        return computeHalf();
    }

    HalfSpacingFunction(int baseSpacing) {
        // Arity 0 matches Function0.
        super(0);
        this.baseSpacing = baseSpacing;
    }
}
