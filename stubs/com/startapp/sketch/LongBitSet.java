// Stand-in for a StartApp SDK internal (installed-apps sketch): a bit set kept in chunks of 4096 longs.
package com.startapp.sketch;

public class LongBitSet {
    private static final int CHUNK = 4096;
    private final long bits;
    private final long[][] chunks;

    public LongBitSet(long bits) {
        this.bits = bits;
        long words = (bits + 63) >>> 6;
        int count = (int) ((words + CHUNK - 1) / CHUNK);
        chunks = new long[count][CHUNK];
    }

    public void set(long index) {
        long word = index >>> 6;
        chunks[(int) (word / CHUNK)][(int) (word % CHUNK)] |= 1L << (index & 63);
    }

    public long[] getChunk(int chunk) {
        return chunks[chunk];
    }

    public int getChunkCount() {
        return chunks.length;
    }

    public int getWordCount() {
        return (int) ((bits + 63) >>> 6);
    }
}
