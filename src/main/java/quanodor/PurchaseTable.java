/*
 * Writes a FlatBuffers table with five slots: mode, type and flags as bytes, and length and size
 * as ints, each with default 0. createTable adds the two ints before the bytes, larger fields
 * first, which keeps alignment padding small. Slot indices 0 to 4 fix the layout that readers
 * expect.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PurchaseTable extends Table {

  public static int createTable(FlatBufferBuilder builder, byte mode, byte type, int length, byte flags, int size) {
    // The 5 passed to startTable must cover the highest slot index plus one. Every add must come
    // between this call and endTable.
    builder.startTable(5);
    addSize(builder, size);
    addLength(builder, length);
    addFlags(builder, flags);
    addType(builder, type);
    addMode(builder, mode);
    return endTable(builder);
  }

  /**
   * With the builder's default settings, a value equal to the default 0 is not written and reads
   * back as 0.
   */
  public static void addMode(FlatBufferBuilder builder, byte mode) { builder.addByte(0, mode, 0); }
  public static void addType(FlatBufferBuilder builder, byte type) { builder.addByte(1, type, 0); }
  public static void addLength(FlatBufferBuilder builder, int length) { builder.addInt(2, length, 0); }
  public static void addFlags(FlatBufferBuilder builder, byte flags) { builder.addByte(3, flags, 0); }
  public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(4, size, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
