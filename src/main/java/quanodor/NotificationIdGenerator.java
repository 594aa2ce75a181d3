/*
 * Hands out ids by adding a growing shared counter to the caller's base; for example, base 0 with
 * counter at 3 gives 4.
 */
package quanodor;

public class NotificationIdGenerator {
    public static int counter = 1;

    public static int nextNotificationId(int start) {
        counter++;
        int nextId = counter + start;
        if (nextId < Integer.MAX_VALUE) {
            return nextId;
        }
        counter = 1;
        return counter;
    }

}
