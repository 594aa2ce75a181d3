package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntTable extends Table {

    public static int addInt(FlatBufferBuilder builder, int mid) {
        builder.f(1);
        addDefault(builder, mid);
        return endTable(builder);
    }

    public static void addDefault(FlatBufferBuilder builder, int mid) {
        builder.c(0, mid, 0);
    }

    public static int createVector(FlatBufferBuilder builder, int[] mid) {
        builder.a(4, mid.length, 4);
        for (int i = mid.length - 1; i >= 0; i--) {
            builder.e(mid[i]);
        }
        return builder.b();
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.e();
    }
}
