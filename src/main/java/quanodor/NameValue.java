package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class NameValue extends Table {
    public static int createNameValue(FlatBufferBuilder flatBufferBuilder, int nameOffset, int valueOffset) {
        flatBufferBuilder.startTable(2);
        flatBufferBuilder.addOffset(1, valueOffset, 0);
        flatBufferBuilder.addOffset(0, nameOffset, 0);
        return flatBufferBuilder.endTable();
    }
}
