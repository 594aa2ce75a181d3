/*
 * Static facade over a single LogPrinter. Each method checks the printer's level gate and that
 * both strings are non-null, then forwards the call with the matching priority: 3 debug, 4 info, 5
 * warn, 6 error.
 */
package quanodor;

public class Logger2 {
    private static LogPrinter logger = new LogPrinter();

    public static void info(String str, String str2) {
        if (isInfoEnabled() && str != null && str2 != null) {
            logger.logWithTag(4, str, str2);
        }
    }

    public static void warn(String str, String str2) {
        if (isWarnEnabled() && str != null && str2 != null) {
            logger.logWithTag(5, str, str2);
        }
    }

    public static void error(String str, String str2) {
        if (isErrorEnabled() && str != null && str2 != null) {
            logger.logWithTag(6, str, str2);
        }
    }

    public static void debug(String str, String str2) {
        if (isDebugEnabled() && str != null && str2 != null) {
            logger.logWithTag(3, str, str2);
        }
    }

    /**
     * Gated and logged at priority 4. String.format runs only after the gate passes, so arguments
     * are not formatted when logging is off.
     */
    public static void debugFormat(String str, String str2, Object... objArr) {
        if (isInfoEnabled() && str != null && str2 != null) {
            logger.logWithTag(4, str, String.format(str2, objArr));
        }
    }

    private static boolean isErrorEnabled() {
        return logger.isLoggable(6);
    }

    private static boolean isWarnEnabled() {
        return logger.isLoggable(5);
    }

    private static boolean isInfoEnabled() {
        return logger.isLoggable(4);
    }

    private static boolean isDebugEnabled() {
        return logger.isLoggable(3);
    }
}
