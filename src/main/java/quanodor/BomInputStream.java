package quanodor;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class BomInputStream extends InputStream {

    private final PushbackInputStream pushback;
    private final Bom bom;
    private boolean skipped = false;

    public BomInputStream(InputStream in) throws NullPointerException, IOException {
        if (in == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        pushback = new PushbackInputStream(in, 4);
        int cnt = 0;
        byte bom4[] = new byte[4];

        cnt = pushback.read(bom4);
        // Longer reads fall through to the checks for shorter marks
        switch (cnt) {
            case 4:
                if (bom4[0] == (byte) 0xff && bom4[1] == (byte) 0xfe && bom4[2] == (byte) 0x00 && bom4[3] == (byte) 0x00) {
                    bom = Bom.UTF_32LE;
                    break;
                }
                if (bom4[0] == (byte) 0x00 && bom4[1] == (byte) 0x00 && bom4[2] == (byte) 0xfe && bom4[3] == (byte) 0xff) {
                    bom = Bom.UTF_32BE;
                    break;
                }
            case 3:
                if (bom4[0] == (byte) 0xef && bom4[1] == (byte) 0xbb && bom4[2] == (byte) 0xbf) {
                    bom = Bom.UTF_8;
                    break;
                }
            case 2:
                if (bom4[0] == (byte) 0xff && bom4[1] == (byte) 0xfe) {
                    bom = Bom.UTF_16LE;
                    break;
                }
                if (bom4[0] == (byte) 0xfe && bom4[1] == (byte) 0xff) {
                    bom = Bom.UTF_16BE;
                    break;
                }
            default:
                bom = Bom.NONE;
                break;
        }

        if (cnt > 0) {
            pushback.unread(bom4, 0, cnt);
        }
    }

    public final synchronized BomInputStream skipBom() throws IOException {
        if (!skipped) {
            pushback.skip(bom.bytes.length);
            skipped = true;
        }
        return this;
    }

    @Override
    public int read() throws IOException {
        return pushback.read();
    }

    @Override
    public int read(byte[] buf) throws IOException, NullPointerException {
        return pushback.read(buf, 0, buf.length);
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException, NullPointerException {
        return pushback.read(buf, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return pushback.skip(n);
    }

    @Override
    public int available() throws IOException {
        return pushback.available();
    }

    @Override
    public void close() throws IOException {
        pushback.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        pushback.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        pushback.reset();
    }

    @Override
    public boolean markSupported() {
        return pushback.markSupported();
    }

    public static final class Bom {

        public static final Bom NONE = new Bom(new byte[0], StringDecryptor.decrypt(""));
        public static final Bom UTF_8 = new Bom(new byte[] {}, StringDecryptor.decrypt(""));
        public static final Bom UTF_16LE = new Bom(new byte[] {}, StringDecryptor.decrypt(""));
        public static final Bom UTF_16BE = new Bom(new byte[] {(byte) 0xfe, (byte) 0xff}, StringDecryptor.decrypt(""));
        public static final Bom UTF_32LE = new Bom(new byte[] {}, StringDecryptor.decrypt(""));
        public static final Bom UTF_32BE = new Bom(new byte[] {}, StringDecryptor.decrypt(""));
        final byte[] bytes;
        private final String name;

        private Bom(byte[] bytes, String name) {
            assert name.length() != 0 : StringDecryptor.decrypt("");
            this.bytes = bytes;
            this.name = name;
        }

        @Override
        public final String toString() {
            return name;
        }
    }
}
