package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AppEntryBuilder extends Table {
    public static int createEntry(FlatBufferBuilder flatBufferBuilder, int nameOffset, int code, int valueOffset, boolean external) {
        flatBufferBuilder.f(4);
        flatBufferBuilder.c(2, valueOffset, 0);
        flatBufferBuilder.b(1, code, 0);
        flatBufferBuilder.c(0, nameOffset, 0);
        flatBufferBuilder.a(3, external, false);
        return flatBufferBuilder.e();
    }
}
