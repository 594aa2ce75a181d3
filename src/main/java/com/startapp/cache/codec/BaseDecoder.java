/*
 * Turns a hex string into a LongBitSet. decode converts the hex to bytes with HexCodec, wraps the
 * bytes in a DataInput through createInput, and hands that input to the subclass's parse, which
 * can call readLongs to fill the set's chunks. Subclasses may override createInput to consume a
 * header before parse runs. Any exception during decoding makes decode return null instead of
 * propagating.
 */
package com.startapp.cache.codec;

import com.startapp.sketch.LongBitSet;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

import quanodor.StringDecryptor;

/**
 * Magic binary format decoder for LongBitSet
 *
 */
public abstract class BaseDecoder {

    // Instance Members
    private final HexCodec codec;

    public BaseDecoder() {
        codec = new HexCodec();
    }

    public final LongBitSet decode(String value) {
        try {
            // fromHex returns null for odd-length input, and decode then returns null without
            // calling parse.
            byte[] bytes = codec.fromHex(value);
            LongBitSet result = null;
            if (null != bytes) {
                result = parse(createInput(bytes));
            }
            return result;
        } catch (Exception e) {
            // Only failures whose message contains a particular text are printed to standard
            // error; every other failure is silent, and both kinds return null.
            if (null != e.getMessage() && e.getMessage().contains(StringDecryptor.decrypt(""))) {
                System.err.println(new StringBuilder(StringDecryptor.decrypt("")).append(e.getMessage()).
                        append(StringDecryptor.decrypt("")).append(value).toString());
            }
            return null;
        }
    }

    protected abstract LongBitSet parse(DataInput input) throws IOException;

    /**
     * Fills chunks in order and reads at most totalWords longs in all. For example, totalWords
     * 5000 fills all 4096 slots of chunk 0 and 904 slots of chunk 1, and later slots keep their
     * values. Running out of input makes readLong throw IOException.
     */
    protected static void readLongs(DataInput input, LongBitSet longBitSet, long totalWords) throws IOException {
        int chunkCount = longBitSet.getChunkCount();
        for (int chunk = 0; chunk < chunkCount; ++chunk) {
            long[] array = longBitSet.getChunk(chunk);
            // up to 4096 words per chunk, as long as words remain
            for (int index = 0; index < 4096; ++index) {
                if (totalWords-- > 0) {
                    array[index] = input.readLong();
                    continue;
                }
                break;
            }
        }
    }

    protected DataInput createInput(byte[] binary) {
        ByteArrayInputStream buf = new ByteArrayInputStream(binary);
        return new DataInputStream(buf);
    }
}
