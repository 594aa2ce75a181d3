/*
 * Static helpers for closing streams without exceptions and for reading a stream into a buffer or
 * a byte array. None of the read methods closes the stream; the caller still owns it and closes
 * it, for example with closeQuietly.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Closing and reading streams. */
public final class StreamUtils2 {
    private StreamUtils2() {
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, so callers can close in a finally block whether or not the stream was
        // ever opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Fills the whole buffer or throws EOFException. */
    public static void readFully(InputStream in, byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int read = in.read(buffer, done, buffer.length - done);
            // The stream ended before the buffer was full, and whatever was read up to then is
            // left in the buffer. An empty buffer returns at once without reading.
            if (read < 0) {
                throw new EOFException();
            }
            done += read;
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8192-byte chunks until the end of the stream; an empty stream gives an empty
        // array.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
