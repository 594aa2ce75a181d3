/*
 * Wraps a stream and keeps a running count, in bytesRead, of the values returned by its reads and
 * skips.
 */
package quanodor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read or skipped through the wrapped stream.
 */
public class CountingInputStream extends FilterInputStream {
    long bytesRead = 0;
    InputStream wrapped;

    public CountingInputStream(InputStream in) {
        super(in);
        // Reads go straight to this reference, not through FilterInputStream's own delegation.
        this.wrapped = in;
    }

    @Override
    public int read() throws IOException {
        int bytes = wrapped.read();
        // Adds one per call, including a call that returns -1 at end of stream.
        bytesRead++;
        return bytes;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int bytes = wrapped.read(buffer, offset, length);
        bytesRead+=bytes;
        return bytes;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int bytes = wrapped.read(buffer);
        bytesRead+=bytes;
        return bytes;
    }

    @Override
    public long skip(long n) throws IOException {
        // Adds the number of bytes the wrapped stream reports as actually skipped, which may be
        // less than n.
        long bytes = wrapped.skip(n);
        bytesRead+=bytes;
        return bytes;
    }
}
