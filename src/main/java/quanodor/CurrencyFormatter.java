package quanodor;

import java.math.BigDecimal;

/** Turns an amount in micros (as the store gives prices) into its decimal text. */
public final class CurrencyFormatter {
    private final String value;

    private CurrencyFormatter(String value) {
        this.value = value;
    }

    public static CurrencyFormatter format(long micros) {
        return new CurrencyFormatter(BigDecimal.valueOf(micros, 6).stripTrailingZeros().toPlainString());
    }

    public String getValue() {
        return value;
    }
}
