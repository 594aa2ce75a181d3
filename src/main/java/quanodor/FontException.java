package quanodor;

import java.io.IOException;

/** A request payload that could not be built. */
public class FontException extends IOException {
    public FontException(String message) {
        super(message);
    }
}
