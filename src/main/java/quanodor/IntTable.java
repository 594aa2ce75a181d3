/*
 * Static FlatBuffers helpers. One writes a table with a single field whose slot 0 holds an offset;
 * another writes a vector of offsets. Each int passed in is an offset already written to the same
 * builder.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntTable extends Table {

    public static int addInt(FlatBufferBuilder builder, int mid) {
        builder.startTable(1);
        addDefault(builder, mid);
        return endTable(builder);
    }

    public static void addDefault(FlatBufferBuilder builder, int mid) {
        // With default 0, FlatBufferBuilder omits the field when mid is 0, unless the builder
        // forces defaults.
        builder.addOffset(0, mid, 0);
    }

    public static int createVector(FlatBufferBuilder builder, int[] mid) {
        // Elements are 4-byte offsets with 4-byte alignment. FlatBuffers writes back to front, so
        // the loop runs in reverse to keep mid[0] first; for {a, b, c}, c is added first and the
        // vector reads a, b, c.
        builder.startVector(4, mid.length, 4);
        for (int i = mid.length - 1; i >= 0; i--) {
            builder.addOffset(mid[i]);
        }
        return builder.endVector();
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
