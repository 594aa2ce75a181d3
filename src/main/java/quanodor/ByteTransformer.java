package quanodor;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** Prepares a request body: gzip, Base64, or a byte mask, one step after another. */
public final class ByteTransformer {
    private final byte[] bytes;

    public ByteTransformer(byte[] bytes) {
        this.bytes = bytes;
    }

    public ByteTransformer compress() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        } catch (IOException e) {
            return this;
        }
        return new ByteTransformer(out.toByteArray());
    }

    public ByteTransformer encode() {
        return new ByteTransformer(Base64.encode(bytes, Base64.NO_WRAP));
    }

    /** XORs the bytes from offset on with the mask. */
    public ByteTransformer transform(int offset, int mask) {
        byte[] out = bytes.clone();
        for (int i = Math.max(offset, 0); i < out.length; i++) {
            out[i] = (byte) (out[i] ^ mask);
        }
        return new ByteTransformer(out);
    }

    public byte[] toBytes() {
        return bytes;
    }
}
