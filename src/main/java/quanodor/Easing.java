/*
 * Cubic easing curves: each method maps elapsed time t within duration d to a value that starts at
 * b and ends at b plus c.
 */
package quanodor;

public final class Easing {

    public static float easeOutCubic(float t, float b, float c, float d) {
        // t is rescaled to t/d - 1, so t = 0 gives -1 and the result b, while t = d gives 0 and
        // the result b + c.
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

    public static float easeInOutCubic(float t, float b, float c, float d) {
        // t is measured in half-durations. Below 1 the first half speeds up from b. Otherwise t -
        // 2 runs from -1 to 0, so t = d gives b + c.
        if ((t /= d / 2) < 1) {
            return c / 2 * t * t * t + b;
        } else {
            return c / 2 * ((t -= 2) * t * t + 2) + b;
        }
    }
}
