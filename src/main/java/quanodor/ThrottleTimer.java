/*
 * Tracks named start times on the elapsed-realtime clock, which keeps counting through sleep and
 * ignores wall-clock changes. The concurrent map lets any thread record or read a time.
 */
package quanodor;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/** Named stopwatches: recordTime() starts one, getElapsedSince() reads it (-1 when never started). */
public final class ThrottleTimer {
    private static final ConcurrentHashMap<String, Long> STARTS = new ConcurrentHashMap<>();

    private ThrottleTimer() {
    }

    public static void recordTime(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    public static long getElapsedSince(String name) {
        Long start = STARTS.get(name);
        // Example: a time recorded at 10000 ms and read at 12500 ms gives 2500.
        return start == null ? -1L : SystemClock.elapsedRealtime() - start;
    }
}
