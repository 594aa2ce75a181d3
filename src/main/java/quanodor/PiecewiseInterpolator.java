/*
 * Piecewise linear interpolation over evenly spaced stops, which need at least two entries.
 * Example: five stops give step 0.25, and input 0.6 gives position 2 and weight 0.4, so the result
 * is stops[2] + 0.4 × (stops[3] − stops[2]).
 */
package quanodor;

import android.view.animation.Interpolator;

/**
 * 分段线性插值器
 */
abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] stops;

    private final float step;

    protected PiecewiseInterpolator(float[] stops) {
        this.stops = stops;
        step = 1.0f / (stops.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Inputs are clamped to 0 and 1 before this point; min keeps position + 1 inside the
        // array.
        final int position = Math.min((int) (input * (stops.length - 1)), stops.length - 2);

        final float quantized = position * step;
        final float diff = input - quantized;
        final float weight = diff / step;
        return stops[position] + weight * (stops[position + 1] - stops[position]);
    }

}
