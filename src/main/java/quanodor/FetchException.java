package quanodor;

import java.io.IOException;

/** A cloud request that the server answered with an error. */
public class FetchException extends IOException {
    public FetchException(String message) {
        super(message);
    }
}
