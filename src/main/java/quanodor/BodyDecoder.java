package quanodor;

import java.nio.charset.StandardCharsets;

/** Turns a server response body into its text (UTF-8); nothing is deciphered. */
public final class BodyDecoder {
    private BodyDecoder() {
    }

    public static String decode(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
