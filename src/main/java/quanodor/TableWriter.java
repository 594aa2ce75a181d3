/*
 * Writes a FlatBuffers table of four offset fields, in slots 0 to 3, into a FlatBufferBuilder and
 * returns the table's offset. The objects these offsets point to must be built before createTable,
 * because the builder cannot nest object creation between startTable and endTable.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TableWriter extends Table {

    public static int createTable(FlatBufferBuilder builder,
                                  int first, int second,
                                  int third, int fourth) {
        builder.startTable(4);
        TableWriter.addFourthField(builder, fourth);
        TableWriter.addThirdField(builder, third);
        TableWriter.addSecondField(builder, second);
        TableWriter.addFirstField(builder, first);
        return TableWriter.endTable(builder);
    }

    /**
     * Passing 0 leaves the field out of the table, because addOffset skips a value equal to the
     * default 0.
     */
    public static void addFirstField(FlatBufferBuilder builder, int value) { builder.addOffset(0, value, 0); }

    public static void addSecondField(FlatBufferBuilder builder,
                                      int value) { builder.addOffset(1, value, 0); }

    public static void addThirdField(FlatBufferBuilder builder,
                                     int value) { builder.addOffset(2, value, 0); }

    public static void addFourthField(FlatBufferBuilder builder,
                                      int value) { builder.addOffset(3, value, 0); }

    public static int endTable(FlatBufferBuilder builder) { return builder.endTable(); }
}
