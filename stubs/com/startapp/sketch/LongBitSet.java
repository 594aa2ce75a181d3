// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sketch;

public class LongBitSet {
    public LongBitSet(long p0) {
    }
    public LongBitSet() {
    }
    public static long[] getChunk(int p0) {
        return null;
    }
    public static int getChunkCount() {
        return 0;
    }
    public static int getWordCount() {
        return 0;
    }
}
