/*
 * FlatBuffers helpers for a two-field table, with width in slot 0 and height in slot 1, plus a
 * vector of offsets.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ThumbnailSize extends Table {

    public static int createThumbnailSize(FlatBufferBuilder builder, int width, int height) {
        // Fields are added by slot number, so adding height before width does not change which
        // slot each value is read from.
        builder.startTable(2);
        addHeight(builder, height);
        addWidth(builder, width);
        return endThumbnailSize(builder);
    }

    public static void addWidth(FlatBufferBuilder builder, int width) {
        // addOffset skips a value equal to the default 0 unless the builder forces defaults.
        builder.addOffset(0, width, 0);
    }

    public static void addHeight(FlatBufferBuilder builder, int height) {
        builder.addOffset(1, height, 0);
    }

    public static int createSizeVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // FlatBuffers builds back to front, so adding the elements in reverse leaves data[0] first
        // in the finished vector.
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static int endThumbnailSize(FlatBufferBuilder builder) {
        int o = builder.endTable();
        return o;
    }
}
