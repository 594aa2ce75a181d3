/*
 * Base for self-timing events: startTime is taken at construction and getDuration reports the
 * milliseconds elapsed since then.
 */
package quanodor;

public class TimedEvent {

    public long elapsedTime = 0L;
    public long startTime = System.currentTimeMillis();
    public boolean enabled = DeviceIds.isExpired();

    public long getDuration() {
        return System.currentTimeMillis() - startTime;
    }
}
