/*
 * Date helpers: a same-calendar-day test that compares two timestamps through two shared static
 * calendars, and a builder for today's timestamp at a given clock time.
 */
package quanodor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat( StringDecryptor.decrypt(""));
    private static Calendar calendarA = new GregorianCalendar();
    private static Calendar calendarB = new GregorianCalendar();

    public static boolean isSameDay(long timeA, long timeB) {
        return isSameFields(timeA, timeB, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns false at the first field that differs; e.g. 23:59 on one day and 00:01 on the next
     * share YEAR and MONTH but differ on DAY_OF_YEAR.
     */
    private static boolean isSameFields(long timeA, long timeB, int... fields) {
        calendarA.setTimeInMillis(timeA);
        calendarB.setTimeInMillis(timeB);
        for (int field : fields) {
            if (calendarA.get(field) != calendarB.get(field)) return false;
        }
        return true;
    }

    public static long getTodayMillisAt(int hourOfDay, int minute, int second) {
        // Starts from now in the default time zone and overwrites only the time fields, so the
        // date stays today; zeroing milliseconds makes equal inputs give equal results.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
