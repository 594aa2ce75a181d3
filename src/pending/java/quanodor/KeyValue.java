package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class KeyValue extends Table {
    public static int createKeyValue(FlatBufferBuilder flatBufferBuilder, int keyOffset, int valueOffset) {
        flatBufferBuilder.f(2);
        flatBufferBuilder.c(1, valueOffset, 0);
        flatBufferBuilder.c(0, keyOffset, 0);
        return flatBufferBuilder.e();
    }
}
