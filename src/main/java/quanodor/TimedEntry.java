/*
 * Pairs a value with the uptime clock reading taken when it was created.
 */
package quanodor;

import android.os.SystemClock;

public class TimedEntry<T> {
    public final T value;
    public long timestamp;

    public TimedEntry(final T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
