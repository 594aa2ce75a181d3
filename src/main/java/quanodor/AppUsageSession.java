package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One app's usage in a period: start/end time pairs (seconds) and one state flag per pair, stored as an
 * AppUsageSessionTable (field 0: the times, field 1: the flags).
 */
public class AppUsageSession {
    private final long[] timeRanges;
    private final int[] flags;

    public AppUsageSession(long[] timeRanges, int[] flags) {
        this.timeRanges = timeRanges;
        this.flags = flags;
    }

    public long[] getTimeRanges() {
        return timeRanges;
    }

    public int[] getFlags() {
        return flags;
    }

    public byte[] toFlatBuffer() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        builder.startVector(8, timeRanges.length, 8);
        for (int i = timeRanges.length - 1; i >= 0; i--) {
            builder.addLong(timeRanges[i]);
        }
        int times = builder.endVector();
        builder.startVector(4, flags.length, 4);
        for (int i = flags.length - 1; i >= 0; i--) {
            builder.addInt(flags[i]);
        }
        int states = builder.endVector();
        builder.startTable(2);
        builder.addOffset(1, states, 0);
        builder.addOffset(0, times, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }
}
