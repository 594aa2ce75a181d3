package quanodor;

/** The clock the config requests are stamped with. */
public final class TimeHelper {
    private TimeHelper() {
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
