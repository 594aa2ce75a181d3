package quanodor;

import java.nio.charset.StandardCharsets;

/** Turns a response body into its text. */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    public static String decode(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
