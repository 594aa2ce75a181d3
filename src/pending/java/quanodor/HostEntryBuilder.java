package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class HostEntryBuilder extends Table {
    public static int createEntry(FlatBufferBuilder flatBufferBuilder, int keyOffset, int valuesOffset, int type) {
        flatBufferBuilder.f(3);
        flatBufferBuilder.b(2, type, 0);
        flatBufferBuilder.c(1, valuesOffset, 0);
        flatBufferBuilder.c(0, keyOffset, 0);
        return flatBufferBuilder.e();
    }

    public static int createIntVector(FlatBufferBuilder flatBufferBuilder, int[] data) {
        flatBufferBuilder.a(4, data.length, 4);
        for (int length = data.length - 1; length >= 0; length--) {
            flatBufferBuilder.d(data[length]);
        }
        return flatBufferBuilder.b();
    }
}
