package quanodor;

import kotlin._Assertions;

/**
 * Builds the LinearMap that carries input range onto output range.
 *
 * A degenerate output range maps every input to the output minimum.
 */
public final class LinearMapFactory {
    public static final LinearMap mapRange(float inMin, float inMax, float outMin, float outMax) {
        boolean guardFailed = !(inMin <= inMax && outMin <= outMax);
        if (_Assertions.ENABLED) {
            if (guardFailed) {
                throw new AssertionError(StringDecryptor.decrypt(""));
            }
        }
        float spanOut = outMax - outMin;
        float spanIn = inMax - inMin;
        float ratio = spanOut != 0.0f ? (spanOut / spanIn) : 0.0f;
        float r = outMin - inMin;
        LinearMap toOutputStart = LinearMap.Companion.ofIntercept(r);
        LinearMap toScaled = LinearMap.Companion.ofSlopePivot(ratio, outMin);
        return toOutputStart.compose(toScaled);
    }

}
