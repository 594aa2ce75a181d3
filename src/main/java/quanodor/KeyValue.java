package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class KeyValue extends Table {
    public static int createKeyValue(FlatBufferBuilder flatBufferBuilder, int keyOffset, int valueOffset) {
        flatBufferBuilder.startTable(2);
        flatBufferBuilder.addOffset(1, valueOffset, 0);
        flatBufferBuilder.addOffset(0, keyOffset, 0);
        return flatBufferBuilder.endTable();
    }
}
