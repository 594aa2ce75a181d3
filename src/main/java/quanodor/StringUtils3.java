package quanodor;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin text helpers under the name the callers use; kotlin.text does the work. */
public final class StringUtils3 {
    private StringUtils3() {
    }

    /** split with Kotlin's default-argument mask: bit 2 ignoreCase (false), bit 4 limit (0). */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
