/*
 * Static helpers that write one FlatBuffers table with nine fields (slots 0 to 8), and an int
 * vector, into a FlatBufferBuilder. Each add method must run between startTable and endTable.
 * createRecord wraps that whole sequence and returns the finished table's offset, and
 * createIntVector does the same for a vector.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable4 extends Table {
    /**
     * Writes the value with addOffset, so it is stored as an offset relative to its position. A
     * value equal to the default 0 is skipped unless the builder forces defaults; the other int
     * slots follow the same rule.
     */
    public static void addFirstInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(0, value, 0);
    }

    public static void addSecondInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(1, value, 0);
    }

    public static void addThirdInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(2, value, 0);
    }

    public static void addFirstLong(FlatBufferBuilder flatBufferBuilder, long value) {
        flatBufferBuilder.addLong(3, value, 0L);
    }

    public static void addSecondLong(FlatBufferBuilder flatBufferBuilder, long value) {
        flatBufferBuilder.addLong(4, value, 0L);
    }

    public static void addShortField(FlatBufferBuilder flatBufferBuilder, short value) {
        flatBufferBuilder.addShort(5, value, 0);
    }

    public static void addFourthInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(6, value, 0);
    }

    public static void addFifthInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(7, value, 0);
    }

    public static void addSixthInt(FlatBufferBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(8, value, 0);
    }

    public static int endRecord(FlatBufferBuilder flatBufferBuilder) {
        return flatBufferBuilder.endTable();
    }

    /**
     * Adds the two 8-byte longs first, then the 4-byte fields, then the 2-byte short, so the
     * builder inserts less alignment padding. Slot numbers, not call order, decide where readers
     * find each field.
     */
    public static int createRecord(FlatBufferBuilder flatBufferBuilder, int firstInt, int secondInt, int thirdInt, long firstLong, long secondLong, short shortValue, int fourthInt, int fifthInt, int sixthInt) {
        flatBufferBuilder.startTable(9);
        addSecondLong(flatBufferBuilder, secondLong);
        addFirstLong(flatBufferBuilder, firstLong);
        addSixthInt(flatBufferBuilder, sixthInt);
        addFifthInt(flatBufferBuilder, fifthInt);
        addFourthInt(flatBufferBuilder, fourthInt);
        addThirdInt(flatBufferBuilder, thirdInt);
        addSecondInt(flatBufferBuilder, secondInt);
        addFirstInt(flatBufferBuilder, firstInt);
        addShortField(flatBufferBuilder, shortValue);
        return endRecord(flatBufferBuilder);
    }

    public static int createIntVector(FlatBufferBuilder flatBufferBuilder, int[] values) {
        flatBufferBuilder.startVector(4, values.length, 4);
        // Walks from the last element back because the builder grows from the end of its buffer,
        // which leaves values[0] first when read. An empty array yields an empty vector.
        for (int index = values.length - 1; index >= 0; index--) {
            flatBufferBuilder.addOffset(values[index]);
        }
        return flatBufferBuilder.endVector();
    }
}
