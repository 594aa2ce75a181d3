package quanodor;

import kotlin.text.StringsKt;

/** Kotlin text helpers under the name the callers use; kotlin.text does the work. */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** contains with Kotlin's default-argument mask: bit 2 ignoreCase (false). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
