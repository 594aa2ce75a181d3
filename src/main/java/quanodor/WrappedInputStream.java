package quanodor;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A response body stream as the readers take it. */
public class WrappedInputStream extends FilterInputStream {
    public WrappedInputStream(InputStream in) {
        super(in);
    }
}
