/*
 * Writes an eight-field FlatBuffers table with FlatBufferBuilder; only builder methods are defined
 * here. Fields 0 and 3 are written as plain ints. The other six are offsets to objects already in
 * the buffer, so those objects must be finished before createTable starts the table.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers 生成的 Table（8 个槽位）。
 */
public final class ParamsTable extends Table {
    /**
     * Adds fields from 7 down to 0, which affects only the byte layout. The returned int is the
     * finished table's offset.
     */
    public static int createTable(FlatBufferBuilder builder, int slot0, int slot1, int slot2, int slot3, int slot4, int slot5, int slot6, int slot7) {
        builder.startTable(8);
        addSlot7(builder, slot7);
        addSlot6(builder, slot6);
        addSlot5(builder, slot5);
        addSlot4(builder, slot4);
        addSlot3(builder, slot3);
        addSlot2(builder, slot2);
        addSlot1(builder, slot1);
        addSlot0(builder, slot0);
        return endTable(builder);
    }

    public static void addSlot0(FlatBufferBuilder builder, int slot0) {
        // A value equal to the default 0 is left out of the buffer unless the builder forces
        // defaults, and it reads back as 0.
        builder.addInt(0, slot0, 0);
    }

    public static void addSlot1(FlatBufferBuilder builder, int slot1) {
        builder.addOffset(1, slot1, 0);
    }

    public static void addSlot2(FlatBufferBuilder builder, int slot2) {
        builder.addOffset(2, slot2, 0);
    }

    public static void addSlot3(FlatBufferBuilder builder, int slot3) {
        builder.addInt(3, slot3, 0);
    }

    public static void addSlot4(FlatBufferBuilder builder, int slot4) {
        builder.addOffset(4, slot4, 0);
    }

    public static void addSlot5(FlatBufferBuilder builder, int slot5) {
        builder.addOffset(5, slot5, 0);
    }

    public static void addSlot6(FlatBufferBuilder builder, int slot6) {
        builder.addOffset(6, slot6, 0);
    }

    public static void addSlot7(FlatBufferBuilder builder, int slot7) {
        builder.addOffset(7, slot7, 0);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
