/*
 * Writes one five-slot FlatBuffers table holding an id offset, two booleans, a drawable offset and
 * a rotation int. createEntry opens the table, adds every field, closes it and returns the table's
 * offset in the builder.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Builder helpers for a FlatBuffers table with five fields.
 */
public final class EntryTable extends Table {
    /**
     * The id and drawable offsets must point at objects already finished in the builder, because
     * FlatBuffers forbids building another object while this table is open. The 4-byte values are
     * added before the booleans, which keeps alignment padding small.
     */
    public static int createEntry(FlatBufferBuilder builder, int id, boolean inherit, boolean anchored, int drawable, int rotation) {
        builder.startTable(5);
        EntryTable.addRotation(builder, rotation);
        EntryTable.addDrawable(builder, drawable);
        EntryTable.addId(builder, id);
        EntryTable.addAnchored(builder, anchored);
        EntryTable.addInherit(builder, inherit);
        return EntryTable.endEntry(builder);
    }

    public static void addId(FlatBufferBuilder builder, int value) {
        // As with the other add calls, a value equal to its default (0 or false) is left out
        // unless the builder forces defaults, and readers then see the default.
        builder.addOffset(0, value, 0);
    }

    public static void addInherit(FlatBufferBuilder builder, boolean value) {
        builder.addBoolean(1, value, false);
    }

    public static void addAnchored(FlatBufferBuilder builder, boolean value) {
        builder.addBoolean(2, value, false);
    }

    public static void addDrawable(FlatBufferBuilder builder, int value) {
        builder.addOffset(3, value, 0);
    }

    public static void addRotation(FlatBufferBuilder builder, int value) {
        builder.addInt(4, value, 0);
    }

    public static int endEntry(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
