/*
 * Gives a monotonic millisecond reading for timing intervals, not wall-clock time.
 */
package quanodor;

import java.util.concurrent.TimeUnit;

public final class TimeUtil {

    public static double nowMillis() {
        // Truncates to whole milliseconds, e.g. 1,999,999 ns becomes 1.0.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
