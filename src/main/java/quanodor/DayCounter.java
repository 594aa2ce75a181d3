package quanodor;

import java.util.concurrent.TimeUnit;

/** Whole days between two times in milliseconds. */
public final class DayCounter {
    public static final DayCounter INSTANCE = new DayCounter();

    private DayCounter() {
    }

    public final long daysBetween(long fromMillis, long toMillis) {
        return TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis);
    }
}
