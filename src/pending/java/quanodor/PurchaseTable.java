package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PurchaseTable extends Table {

  public static int createTable(FlatBufferBuilder builder, byte mode, byte type, int length, byte flags, int size) {
    builder.f(5);
    addSize(builder, size);
    addLength(builder, length);
    addFlags(builder, flags);
    addType(builder, type);
    addMode(builder, mode);
    return endTable(builder);
  }

  public static void addMode(FlatBufferBuilder builder, byte mode) { builder.a(0, mode, 0); }
  public static void addType(FlatBufferBuilder builder, byte type) { builder.a(1, type, 0); }
  public static void addLength(FlatBufferBuilder builder, int length) { builder.c(2, length, 0); }
  public static void addFlags(FlatBufferBuilder builder, byte flags) { builder.a(3, flags, 0); }
  public static void addSize(FlatBufferBuilder builder, int size) { builder.c(4, size, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.e();
    return o;
  }
}
