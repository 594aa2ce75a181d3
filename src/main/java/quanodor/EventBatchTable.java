/*
 * Builds the batch in two steps: the offset vector must be finished before createEventBatch starts
 * the table, because FlatBuffers cannot build a vector while a table is open.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

/** Writes an analytics event batch (FlatBuffers table; field 0: the vector of event records). */
public final class EventBatchTable {
    private EventBatchTable() {
    }

    public static int createEventsVector(FlatBufferBuilder builder, int[] records) {
        // The elements are 4-byte offsets with 4-byte alignment.
        builder.startVector(4, records.length, 4);
        // FlatBuffers builds vectors back to front, so adding records c, b, a makes [a, b, c] read
        // back in order.
        for (int i = records.length - 1; i >= 0; i--) {
            builder.addOffset(records[i]);
        }
        return builder.endVector();
    }

    public static int createEventBatch(FlatBufferBuilder builder, int events) {
        builder.startTable(1);
        // Slot 0 with default 0, so an events offset of 0 is left out of the table.
        builder.addOffset(0, events, 0);
        return builder.endTable();
    }
}
