/*
 * Holds one public static int counter, starting at zero, that any code can change directly with no
 * locking.
 */
package quanodor;

public class SessionCounter {
    public static int count = 0;
}
