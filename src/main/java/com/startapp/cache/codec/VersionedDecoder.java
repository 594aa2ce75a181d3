package com.startapp.cache.codec;

import com.startapp.sketch.LongBitSet;

import java.io.DataInput;
import java.io.IOException;

import quanodor.StringDecryptor;

/**
 * Magic binary format decoder for LongBitSet
 *
 */
public final class VersionedDecoder extends BaseDecoder {

    @Override
    protected final DataInput createInput(byte[] binary) {
        DataInput dataInput = super.createInput(binary);
        try {
            // skip the leading int
            dataInput.readInt();
        } catch (IOException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""), e);
        }
        return dataInput;
    }

    @Override
    protected final LongBitSet parse(DataInput input) throws IOException {
        // parse the n64Blocks
        int blocks = input.readInt();
        long blocksLong = blocks;
        // init empty Long bitset
        LongBitSet longBitSet = new LongBitSet(blocksLong << 6); // blocks << 6 = number of bits
        // and load it up
        readLongs(input, longBitSet, blocksLong);
        return longBitSet;
    }

}
