/*
 * Returns the default time zone's current offset from UTC, including daylight saving, in the
 * requested unit.
 */
package quanodor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeZoneOffsetHelper {

    public static long getTimeZoneOffset(TimeUnit timeUnit) {
        Calendar c = Calendar.getInstance();

        int timeOffset = c.getTimeZone().getOffset(c.getTimeInMillis());

        // The conversion truncates: a +5:30 offset of 19800000 ms becomes 5 in HOURS.
        return timeUnit.convert(timeOffset, TimeUnit.MILLISECONDS);
    }
}
