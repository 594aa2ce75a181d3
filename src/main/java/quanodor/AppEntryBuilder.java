package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AppEntryBuilder extends Table {
    public static int createEntry(FlatBufferBuilder flatBufferBuilder, int nameOffset, int code, int valueOffset, boolean external) {
        flatBufferBuilder.startTable(4);
        flatBufferBuilder.addOffset(2, valueOffset, 0);
        flatBufferBuilder.addInt(1, code, 0);
        flatBufferBuilder.addOffset(0, nameOffset, 0);
        flatBufferBuilder.addBoolean(3, external, false);
        return flatBufferBuilder.endTable();
    }
}
