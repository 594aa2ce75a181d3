/*
 * Masks bytes with XOR against a single fixed key before passing them to the wrapped stream.
 * Because XOR is its own inverse, writing the masked bytes through the same key again gives back
 * the originals. Both write paths apply the same mask, and FilterOutputStream routes write(byte[])
 * to the ranged write.
 */
package quanodor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Masks every byte written with a one-byte key (the payload format byte). */
public class EncodingOutputStream extends FilterOutputStream {
    private final byte key;

    public EncodingOutputStream(OutputStream out, byte key) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits of b are written, as OutputStream requires. With key 0x0F, 0x41
        // becomes 0x4E.
        out.write((b ^ key) & 0xff);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The bytes are masked into a new array, so the caller's buffer is left as it was.
        byte[] masked = new byte[len];
        for (int i = 0; i < len; i++) {
            masked[i] = (byte) (b[off + i] ^ key);
        }
        out.write(masked, 0, len);
    }
}
