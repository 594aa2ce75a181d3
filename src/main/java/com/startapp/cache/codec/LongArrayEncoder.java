/*
 * Serializes a LongBitSet to hex. It writes the first getWordCount words as big-endian longs,
 * walking chunks of up to 4096 words each, and then hex-encodes the bytes with HexCodec. No header
 * is written, so the output is the bare word stream in the same layout that BaseDecoder.readLongs
 * reads.
 */
package com.startapp.cache.codec;

import com.startapp.sketch.LongBitSet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import quanodor.StringDecryptor;

/**
 * Magic binary format encoder for LongBitSet
 *
 */
public final class LongArrayEncoder {

    // Instance Members
    private final HexCodec codec = new HexCodec();

    // Static
    public static String encode(LongBitSet longBitSet) {
        // The counter drops by one for each word written, and once it reaches zero the remaining
        // slots are skipped. For example, 4100 words write 4096 from chunk 0 and 4 from chunk 1.
        int words = longBitSet.getWordCount();
        int chunks = longBitSet.getChunkCount();
        ByteArrayOutputStream buf = null;
        try {
            buf = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream(buf);
            for (int chunk = 0; chunk < chunks; ++chunk) {
                long[] array = longBitSet.getChunk(chunk);
                // up to 4096 words per chunk, as long as words remain
                for (int index = 0; index < 4096; ++index) {
                    if (words-- > 0) {
                        os.writeLong(array[index]);
                        continue;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Write failures are rethrown unchecked, with the original exception as the cause.
            throw new RuntimeException(StringDecryptor.decrypt(""), e);
        } finally {
            if (null != buf) {
                try {
                    buf.close();
                } catch (IOException e) {
                    // no need for any action here
                }
            }
        }
        // buf can still be read after close, because closing a ByteArrayOutputStream has no
        // effect.
        return HexCodec.toHex(buf.toByteArray());
    }

}
