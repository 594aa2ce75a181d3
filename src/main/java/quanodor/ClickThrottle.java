/*
 * Rate-limits clicks with one process-wide timestamp shared by every caller; a click passes only
 * when more than the window (500 ms by default) has elapsed.
 */
package quanodor;

public class ClickThrottle {
    private static long lastTime;

    public static boolean allowClick() {
        return allowClick(500);
    }

    public static boolean allowClick(long delayTime) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastTime) > delayTime) {
            lastTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
