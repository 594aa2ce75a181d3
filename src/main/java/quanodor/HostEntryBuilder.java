/*
 * Writes entry tables that hold a key string, an int vector and an int type; DeviceInfoRequest2
 * uses this layout for each record it sends.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class HostEntryBuilder extends Table {
    /**
     * Both offsets must already exist in the buffer. A zero type or zero offset equals the default
     * and is omitted.
     */
    public static int createEntry(FlatBufferBuilder flatBufferBuilder, int keyOffset, int valuesOffset, int type) {
        flatBufferBuilder.startTable(3);
        flatBufferBuilder.addInt(2, type, 0);
        flatBufferBuilder.addOffset(1, valuesOffset, 0);
        flatBufferBuilder.addOffset(0, keyOffset, 0);
        return flatBufferBuilder.endTable();
    }

    public static int createIntVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.startVector(4, data.length, 4);
        // Ints are pushed from the end so that data[0] comes first when read back.
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.addInt(data[length]);
        }
        return flatBufferBuilder.endVector();
    }
}
