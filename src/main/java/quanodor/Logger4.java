/*
 * Logging entry points with empty bodies, so calls have no effect.
 */
package quanodor;

public class Logger4 {
    private static String tag = StringDecryptor.decrypt("");

    public static void log(String tag, String message) {
    }

    public static void logError(Throwable e) {
    }
}
