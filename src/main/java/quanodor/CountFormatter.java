/*
 * Turns counts into display strings. format lazily builds one DecimalFormat, which all calls then
 * share through the static formatter field. It prints values under one million with that formatter
 * and prints larger values as whole millions followed by a fixed suffix string. formatShort and
 * formatCompact skip the DecimalFormat and return the count divided down to thousands or millions
 * as a plain integer. Callers reach these through the Companion instance or the static
 * formatCount.
 */
package quanodor;

import java.text.DecimalFormat;

public final class CountFormatter {

    public static final Formatter2 Companion = new Formatter2(null);
    /**
     * Shared by every Companion call and null until the first format call. Calling
     * setFormatter(null) makes the next format call build a new one.
     */
    private static DecimalFormat formatter;
    private static final String PATTERN = StringDecryptor.decrypt("");

    public static final class Formatter2 {

        private Formatter2() {
        }

        public final String format(long value) {
            if (CountFormatter.getFormatter() == null) {
                CountFormatter.setFormatter(new DecimalFormat(StringDecryptor.decrypt("")));
            }
            String result;
            // Negative values also take this branch and are printed in full by the shared
            // formatter.
            if (value < 1000000) {
                DecimalFormat formatter = CountFormatter.getFormatter();
                result = formatter.format(value);
            } else {
                // Integer division drops the remainder, so 2,500,000 gives 2 and 1,999,999 gives 1
                // before the suffix is appended.
                long millions = value / 1000000;
                StringBuilder sb = new StringBuilder();
                DecimalFormat formatter = CountFormatter.getFormatter();
                String formatted = formatter.format(millions);
                sb.append(formatted);
                sb.append(StringDecryptor.decrypt(""));
                result = sb.toString();
            }
            return result;
        }

        public final String formatShort(int count) {
            if (count < 1000) {
                return String.valueOf(count);
            } else if (count < 1000000) {
                // Truncates, so 1,500 returns "1" and 999,999 returns "999". Negative counts are
                // below 1000 and are returned unchanged by the first branch.
                int k = count / 1000;
                return k + "";
            } else {
                int m = count / 1000000;
                return m + "";
            }
        }

        public final String formatCompact(int count) {
            if (count < 1000) {
                return String.valueOf(count);
            } else if (count < 1000000) {
                int k = count / 1000;
                return k + "";
            } else {
                int m = count / 1000000;
                return m + "";
            }
        }

        /**
         * Public constructor that ignores its argument and delegates to the private one.
         */
        public Formatter2(Object defaultConstructorMarker) {
            this();
        }
    }

    public static final DecimalFormat getFormatter() {
        return CountFormatter.formatter;
    }

    public static final void setFormatter(DecimalFormat format) {
        CountFormatter.formatter = format;
    }

    public static final String formatCount(long value) {
        return CountFormatter.Companion.format(value);
    }
}
