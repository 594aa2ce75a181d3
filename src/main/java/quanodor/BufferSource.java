package quanodor;

import java.io.IOException;

import okio.BufferedSource;

/** The body of a cloud response as the response parsers read it: a 4-byte header, then the payload. */
public final class BufferSource {
    private final BufferedSource source;

    public BufferSource(BufferedSource source) {
        this.source = source;
    }

    public int readInt() throws IOException {
        return source.readInt();
    }

    public byte readByte() throws IOException {
        return source.readByte();
    }

    public void readFully(byte[] sink) throws IOException {
        source.readFully(sink);
    }

    /** Skips the 4-byte header. */
    public void skip() throws IOException {
        source.skip(4);
    }

    /** Reads past the 4-byte header. */
    public void consumeHeader() throws IOException {
        source.readInt();
    }
}
