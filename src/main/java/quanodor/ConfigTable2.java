/*
 * Builds a FlatBuffers table of 17 fields in a FlatBufferBuilder. Each add method writes one field
 * into a fixed slot with a default, and createConfig opens the table, adds every field, closes it
 * and returns the table's offset. Unless the builder forces defaults, it omits any field equal to
 * its default (false, 0 or 0L), and readers then see that default.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ConfigTable2 extends Table {
    public static void addEnabled(FlatBufferBuilder b, boolean enabled) {
        b.addBoolean(1, enabled, false);
    }

    public static void addTimestamp(FlatBufferBuilder b, long timestamp) {
        b.addLong(7, timestamp, 0L);
    }

    public static void addLongB(FlatBufferBuilder b, long longB) {
        b.addLong(15, longB, 0L);
    }

    public static void addModeByte(FlatBufferBuilder b, byte modeByte) {
        b.addByte(2, modeByte, 0);
    }

    public static void addIdA(FlatBufferBuilder b, int idA) {
        b.addInt(9, idA, 0);
    }

    public static void addFlagD(FlatBufferBuilder b, boolean flagD) {
        b.addBoolean(13, flagD, false);
    }

    public static void addIndex(FlatBufferBuilder b, int index) {
        b.addInt(16, index, 0);
    }

    public static void addLongA(FlatBufferBuilder b, long longA) {
        b.addLong(14, longA, 0L);
    }

    /**
     * The offset slots (0, 4, 5, 6 and 11) must point to objects already created in this builder,
     * because FlatBuffers cannot create other objects while a table is open.
     */
    public static void addOffsetA(FlatBufferBuilder b, int offsetA) {
        b.addOffset(4, offsetA, 0);
    }

    public static void addOffsetB(FlatBufferBuilder b, int offsetB) {
        b.addOffset(5, offsetB, 0);
    }

    public static void addOffsetC(FlatBufferBuilder b, int offsetC) {
        b.addOffset(6, offsetC, 0);
    }

    public static void addIdB(FlatBufferBuilder b, int idB) {
        b.addInt(10, idB, 0);
    }

    public static void addFlagsByte(FlatBufferBuilder b, byte flagsByte) {
        b.addByte(3, flagsByte, 0);
    }

    public static void addFlagC(FlatBufferBuilder b, boolean flagC) {
        b.addBoolean(12, flagC, false);
    }

    public static void addCount(FlatBufferBuilder b, int count) {
        b.addOffset(0, count, 0);
    }

    public static void addLevel(FlatBufferBuilder b, int level) {
        b.addOffset(11, level, 0);
    }

    public static void addShortValue(FlatBufferBuilder b, short shortValue) {
        b.addShort(8, shortValue, 0);
    }

    public static int createConfig(FlatBufferBuilder b,
                                   int count,
                                   boolean enabled,
                                   byte modeByte,
                                   byte flagsByte,
                                   int offsetA,
                                   int offsetB,
                                   int offsetC,
                                   long timestamp,
                                   short shortValue,
                                   int idA,
                                   int idB,
                                   int level,
                                   boolean flagC,
                                   boolean flagD,
                                   long longA,
                                   long longB,
                                   int index) {
        // startTable takes the slot count, 17 for slots 0 to 16. Every object referenced by an
        // offset must be finished before this call.
        b.startTable(17);
        // Fields go in from 8-byte longs down to 1-byte booleans and bytes, which keeps alignment
        // padding small. Slot numbers, not this add order, decide where readers find each field.
        addLongB(b, longB);
        addLongA(b, longA);
        addTimestamp(b, timestamp);
        addIndex(b, index);
        addLevel(b, level);
        addIdB(b, idB);
        addIdA(b, idA);
        addOffsetC(b, offsetC);
        addOffsetB(b, offsetB);
        addOffsetA(b, offsetA);
        addCount(b, count);
        addShortValue(b, shortValue);
        addFlagD(b, flagD);
        addFlagC(b, flagC);
        addFlagsByte(b, flagsByte);
        addModeByte(b, modeByte);
        addEnabled(b, enabled);
        // endTable writes the vtable and returns the table offset, which is passed to finish or
        // stored in a parent table.
        return endConfig(b);
    }

    public static int endConfig(FlatBufferBuilder b) {
        return b.endTable();
    }
}
