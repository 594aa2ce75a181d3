package quanodor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a cloud response body masked the way EncodingOutputStream masks requests: each byte XOR the key. */
public final class DecodingInputStream extends FilterInputStream {
    private final byte key;

    public DecodingInputStream(InputStream in, byte key) {
        super(in);
        this.key = key;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        return b < 0 ? b : (b ^ key) & 0xff;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int count = in.read(buffer, off, len);
        for (int i = 0; i < count; i++) {
            buffer[off + i] = (byte) (buffer[off + i] ^ key);
        }
        return count;
    }
}
