/*
 * Exposes System.nanoTime through a static method for monotonic elapsed-time reads.
 */
package quanodor;

public final class Clock {

    public Clock() {}

    public static long nanoTime() {
        return System.nanoTime();
    }

}
