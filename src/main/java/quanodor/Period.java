/*
 * Turns period text into years, months and days, with weeks folded into days, using a compiled
 * pattern. Text that fails to match, has no parts or holds numbers that do not parse as int yields
 * the shared ZERO. toMillis approximates months as 30 days and years as 365 days. Only the day
 * count can be read from outside.
 */
package quanodor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 由年、月、日组成的时间段
 */
public final class Period {
    private static final long SECONDS_PER_DAY = 86_400;  // 60 * 60 * 24
    private static final long SECONDS_PER_MONTH = 2_592_000;  // 30 * SECONDS_PER_DAY
    private static final long SECONDS_PER_YEAR = 31_536_000;  // 365 * SECONDS_PER_DAY

    public static final Period ZERO = new Period(0, 0, 0);

    
    private static final Pattern PERIOD_PATTERN = Pattern.compile(
        StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE
    );

    private final int years;
    private final int months;
    private final int days;

    
    public static Period parse(CharSequence text) {
        Matcher matcher = PERIOD_PATTERN.matcher(text);
        if (matcher.matches()) {
            // Group 1 is compared with a constant to decide the sign, and groups 2 to 5 are read
            // as the year, month, week and day counts.
            int negate = StringDecryptor.decrypt("").equals(matcher.group(1)) ? -1 : 1;
            String yearMatch = matcher.group(2);
            String monthMatch = matcher.group(3);
            String weekMatch = matcher.group(4);
            String dayMatch = matcher.group(5);
            // A match with none of the four parts still ends in ZERO.
            if (yearMatch != null || monthMatch != null || dayMatch != null || weekMatch != null) {
                try {
                    int years = parseScaledPart(text, yearMatch, negate);
                    int months = parseScaledPart(text, monthMatch, negate);
                    int weeks = parseScaledPart(text, weekMatch, negate);
                    int days = parseScaledPart(text, dayMatch, negate);
                    // Weeks become days: 2 weeks and 3 days give 17 days.
                    days = addExact(days, multiplyExact(weeks, 7));
                    return create(years, months, days);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        return Period.ZERO;
    }

    /**
     * Adds two ints, throwing on overflow
     */
    public static int addExact(int x, int y) {
        int result = x + y;
        // Overflow flips the sign away from both operands: MAX_VALUE + 1 gives MIN_VALUE, so both
        // XORs are negative and the method throws.
        if (((x ^ result) & (y ^ result)) < 0) {
            throw new ArithmeticException(StringDecryptor.decrypt(""));
        }
        return result;
    }

    /**
     * Multiply exact for int to detect overflow
     */
    public static int multiplyExact(int x, int y) {
        // The product is formed in long; if narrowing to int changes it, the true value did not
        // fit.
        long r = (long) x * (long) y;
        int result = (int) r;
        if (result != r) {
            throw new ArithmeticException(StringDecryptor.decrypt(""));
        }
        return result;
    }

    // 溢出时返回 0
    private static int parseScaledPart(CharSequence text, String valueStr, int negate) {
        if (valueStr == null) {
            return 0;
        }
        int result = Integer.parseInt(valueStr);
        try {
            // Multiplying by -1 overflows only for Integer.MIN_VALUE; that part then becomes 0
            // instead of failing.
            result = multiplyExact(result, negate);
        } catch (ArithmeticException ex) {
            result = 0;
        }
        return result;
    }

    
    private static Period create(int years, int months, int days) {
        // An all-zero result returns the shared ZERO rather than a new instance.
        if ((years | months | days) == 0) {
            return ZERO;
        }
        return new Period(years, months, days);
    }

    private Period(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    public final int getDays() {
        return days;
    }

    /**
     * 将此 Period 转换为总毫秒数。
     * 月按 30 天、年按 365 天计算。
     *
     * @return Period 表示的总毫秒数
     */
    public final long toMillis() {
        // Long constants promote the sum to long before the multiplication by 1000: one month is
        // 2,592,000 s, or 2,592,000,000 ms, which would not fit in an int.
        return (years * SECONDS_PER_YEAR + months * SECONDS_PER_MONTH + days * SECONDS_PER_DAY) * 1000;
    }
}
