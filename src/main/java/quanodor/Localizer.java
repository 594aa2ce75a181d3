package quanodor;

import android.text.BidiFormatter;

/** Makes short texts (sizes, numbers) display the right way round in right-to-left languages. */
public final class Localizer {
    private static final Localizer instance = new Localizer();

    private Localizer() {
    }

    public static Localizer getInstance() {
        return instance;
    }

    public String localize(String text) {
        return text == null ? null : BidiFormatter.getInstance().unicodeWrap(text);
    }
}
