package quanodor;

import java.nio.charset.Charset;

/** The charset a response body is read with when it names none. */
public final class CharsetDefaults {
    public static final Charset defaultCharset = Charset.forName("UTF-8");

    private CharsetDefaults() {
    }
}
