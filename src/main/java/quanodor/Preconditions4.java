/*
 * Null checks that format a message with String.format and then either throw NullPointerException
 * or return false.
 */
package quanodor;

import java.util.IllegalFormatException;

public final class Preconditions4 {
    private static final String debugEnabled = StringDecryptor.decrypt("");

    public static void checkNotNull(Object obj) {
        checkNotNullWithMessage(obj, true, StringDecryptor.decrypt(""), "");
    }

    /**
     * The message is built only when obj is null; throwIfNull decides between throwing and
     * returning false.
     */
    private static boolean checkNotNullWithMessage(Object obj, boolean throwIfNull, String template, Object... messageArgs) {
        if (obj != null) {
            return true;
        }
        String errorMessage = formatMessage(template, messageArgs);
        if (throwIfNull) {
            throw new NullPointerException(errorMessage);
        }
        return false;
    }

    private static String formatMessage(String template, Object... args) {
        String templateStr = String.valueOf(template);
        try {
            return String.format(templateStr, args);
        } catch (IllegalFormatException unused) {
            return templateStr;
        }
    }

    public static final class DebugChecks {
        private static volatile boolean enabled;

        public static boolean isNonNull(Object obj, String str) {
            // Throws only while enabled is true; otherwise a null obj returns false. Because
            // enabled is volatile, a change made on one thread is seen by all threads.
            return checkNotNullWithMessage(obj, enabled, str, "");
        }
    }
}
